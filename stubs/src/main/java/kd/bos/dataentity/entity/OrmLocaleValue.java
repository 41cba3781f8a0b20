/* Stand-in for the host platform's multi-language text; it keeps the current locale's text only. */
package kd.bos.dataentity.entity;

public class OrmLocaleValue {

    private String localeValue;

    public String getLocaleValue() {
        return localeValue;
    }

    public void setLocaleValue(String localeValue) {
        this.localeValue = localeValue;
    }
}
