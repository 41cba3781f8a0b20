/* Stand-in for the host platform's licence check. No licence server can be had here: it always refuses. */
package kd.bos.servicehelper.license;

public class LicenseServiceHelper {

    public static boolean hasGroupLicence(String groupNumber) {
        return false;
    }
}
