package kd.bos.mc.upgrade.self;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;

/**
 * Reads the management centre's own configuration record (mc_selfconf) each time a value is asked for.
 */
public class SelfParamsHelper {

    private static final SelfParamsHelper INSTANCE = new SelfParamsHelper();

    public static SelfParamsHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The platform version, or an empty string while none is configured.
     */
    public String getBosVersion() {
        DynamicObject conf = QueryServiceHelper.queryOne("mc_selfconf", "bosversion", null);
        String version = Objects.isNull(conf) ? null : conf.getString("bosversion");
        return Objects.isNull(version) ? StringUtils.getEmpty() : version;
    }
}
