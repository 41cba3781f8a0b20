package kd.bos.mc.service;

import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * The clusters (集群管理, mc_environment_entity).
 */
public class EnvironmentService {

    /**
     * One cluster's own configuration values: the rows of its confentry, each with the common_conf node it
     * overrides (confproperty) and its value. Empty for an unknown cluster.
     */
    public static DynamicObjectCollection getClusterConfigs(long envId) {
        DynamicObject env = QueryServiceHelper.queryOne("mc_environment_entity", "id,confentry",
                new QFilter[]{new QFilter("id", "=", envId)});
        Object confentry = Objects.isNull(env) ? null : env.get("confentry");
        return Objects.isNull(confentry) ? new DynamicObjectCollection() : (DynamicObjectCollection) confentry;
    }
}
