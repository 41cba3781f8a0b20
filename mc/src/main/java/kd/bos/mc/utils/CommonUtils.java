package kd.bos.mc.utils;

public class CommonUtils {

    /** The password that a form shows in place of the stored one. */
    private static final String MASKED_PASSWORD = "******";

    /**
     * True when the JVM system property of that name is "true".
     */
    public static boolean getSystemBoolean(String key) {
        return Boolean.parseBoolean(System.getProperty(key));
    }

    /**
     * True for the masked password shown on a form, which stands for the stored password rather than a typed one.
     */
    public static boolean isCipherText(String password) {
        return MASKED_PASSWORD.equals(password);
    }
}
