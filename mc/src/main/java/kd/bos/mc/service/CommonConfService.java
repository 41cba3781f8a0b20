package kd.bos.mc.service;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;

/**
 * The configuration tree shared by all clusters (环境公共配置项).
 */
public class CommonConfService {

    private static final String ENTITY = "common_conf";

    private static final String FIELDS = "id,number,parent,isleaf,value";

    public static DynamicObject getNode(long id) {
        return QueryServiceHelper.queryOne(ENTITY, FIELDS, new QFilter[]{new QFilter("id", "=", id)});
    }

    /**
     * Every node, each with its path: the numbers of its ancestors from the root, each behind a "/", so a root's
     * path is empty and the path of a node under "a/prop" is "/a/prop".
     */
    public static DynamicObjectCollection get4Deploy() {
        DynamicObjectCollection nodes = QueryServiceHelper.query(ENTITY, FIELDS, null);
        Map<Long, DynamicObject> nodeMap = nodes.stream().collect(Collectors.toMap(n -> n.getLong("id"), n -> n));
        for (DynamicObject node : nodes) {
            node.set("path", getPath(nodeMap, node.getLong("parent")));
        }
        return nodes;
    }

    private static String getPath(Map<Long, DynamicObject> nodeMap, long parentId) {
        DynamicObject parent = nodeMap.get(parentId);
        if (Objects.isNull(parent)) {
            return StringUtils.getEmpty();
        }
        return getPath(nodeMap, parent.getLong("parent")) + "/" + parent.getString("number");
    }
}
