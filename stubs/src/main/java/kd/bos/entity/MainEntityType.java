/* Stand-in for the host platform's entity metadata: its name and the app it belongs to. */
package kd.bos.entity;

public class MainEntityType {

    private final String name;

    private final String appId;

    public MainEntityType(String name, String appId) {
        this.name = name;
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public String getAppId() {
        return appId;
    }
}
