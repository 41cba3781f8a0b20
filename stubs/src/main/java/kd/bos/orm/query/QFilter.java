/* Stand-in for the host platform's query filter, tested against records of the in-memory store. */
package kd.bos.orm.query;

import java.util.regex.Pattern;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public boolean test(DynamicObject data) {
        String actual = data.getString(property);
        // This stub accepts only "=", "like" and "is not null" and throws on any other operator,
        // while the platform's filter also has others such as ">" and "in".
        switch (cp) {
            case "=":
                return actual != null && actual.equals(String.valueOf(value));
            case "like":
                return actual != null && Pattern.matches(likeToRegex(String.valueOf(value)), actual);
            case "is not null":
                return actual != null;
            default:
                throw new UnsupportedOperationException(cp);
        }
    }

    /** SQL LIKE: % any run, _ one character, everything else literal. */
    private static String likeToRegex(String like) {
        StringBuilder regex = new StringBuilder();
        for (char c : like.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return regex.toString();
    }
}
