package kd.bos.mc.utils;

import kd.bos.servicehelper.license.LicenseServiceHelper;

public class TmpLicenseUtils {

    private static final String GROUP_DEV_OPS = "mc_devops";

    /**
     * Whether the licence grants the operations and maintenance group, as the host's licence check answers.
     */
    public static boolean hasDevOpsRight() {
        return LicenseServiceHelper.hasGroupLicence(GROUP_DEV_OPS);
    }
}
