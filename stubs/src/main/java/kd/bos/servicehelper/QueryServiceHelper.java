/* Stand-in for the host platform's queries: one in-memory store of records per entity name. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    private static final Map<String, List<DynamicObject>> STORE = new ConcurrentHashMap<>();

    /** The stored records of one entity, as the save and delete services change them. */
    public static List<DynamicObject> records(String entityName) {
        return STORE.computeIfAbsent(entityName, k -> new ArrayList<>());
    }

    /** Copies of the matching records, each holding the selected fields. */
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject data : records(entityName)) {
            if (matches(data, filters)) {
                DynamicObject row = new DynamicObject(data.getDataEntityType());
                for (String field : selectFields.split(",")) {
                    row.set(field.trim(), data.get(field.trim()));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    public static DynamicObject queryOne(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectCollection rows = query(entityName, selectFields, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean exists(String entityName, QFilter[] filters) {
        return records(entityName).stream().anyMatch(data -> matches(data, filters));
    }

    public static boolean matches(DynamicObject data, QFilter[] filters) {
        if (filters != null) {
            for (QFilter filter : filters) {
                if (!filter.test(data)) {
                    return false;
                }
            }
        }
        return true;
    }
}
