package kd.bos.mc.utils;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.util.StringUtils;

public class Tools {

    /** The entity listed by the operation log menu entry mc_log_operation_list. */
    private static final String ENTITY_OPERATION_LOG = "mc_log_operation";

    /**
     * Compares dotted versions part by part as numbers, so "5.0.003" is after "5.0.002" and "5.10" after "5.9". A
     * missing or non-numeric part counts as 0.
     */
    public static int compareVersion(String v1, String v2) {
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int result = Long.compare(versionPart(parts1, i), versionPart(parts2, i));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        return i < parts.length && StringUtils.isNumeric(parts[i]) ? Long.parseLong(parts[i]) : 0L;
    }

    /**
     * Saves one operation log record for the current user.
     */
    public static void addLog(String formId, String operation, String message) {
        DynamicObject log = BusinessDataServiceHelper.newDynamicObject(ENTITY_OPERATION_LOG);
        log.set("formid", formId);
        log.set("operation", operation);
        log.set("message", message);
        log.set("user", RequestContext.getOrCreate().getCurrUserId());
        log.set("time", new Date());
        SaveServiceHelper.save(new DynamicObject[]{log});
    }
}
