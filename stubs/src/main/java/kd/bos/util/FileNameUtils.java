/* Stand-in for the host platform's naming of exported files. */
package kd.bos.util;

public class FileNameUtils {

    public static String getExportFileName(String tenantId, String accountId, String appId, String tag, String fileName) {
        return String.join("/", tenantId, accountId, appId, tag, fileName);
    }
}
