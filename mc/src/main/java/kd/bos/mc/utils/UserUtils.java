package kd.bos.mc.utils;

import java.util.Objects;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class UserUtils {

    /**
     * True when the current user's record in the user maintenance (mc_new_user) marks an administrator.
     */
    public static boolean isAdmin() {
        long userId = RequestContext.getOrCreate().getCurrUserId();
        DynamicObject user = QueryServiceHelper.queryOne("mc_new_user", "id,isadmin",
                new QFilter[]{new QFilter("id", "=", userId)});
        return Objects.nonNull(user) && user.getBoolean("isadmin");
    }

    /**
     * The guard link is shown only when the mc.guard.show system flag is true.
     */
    public static boolean isShowGuard() {
        return CommonUtils.getSystemBoolean("mc.guard.show");
    }
}
