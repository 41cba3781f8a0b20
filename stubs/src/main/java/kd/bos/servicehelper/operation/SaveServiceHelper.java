/* Stand-in for the host platform's save service: stores copies in the in-memory store, giving new records an id. */
package kd.bos.servicehelper.operation;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.QueryServiceHelper;

public class SaveServiceHelper {

    private static final AtomicLong IDS = new AtomicLong(100000);

    public static void save(DynamicObject[] dataEntities) {
        for (DynamicObject data : dataEntities) {
            if (data.getLong("id") == 0) {
                data.set("id", IDS.incrementAndGet());
            }
            DynamicObject copy = new DynamicObject(data.getDataEntityType());
            data.getPropertyNames().forEach(name -> copy.set(name, data.get(name)));
            List<DynamicObject> records = QueryServiceHelper.records(data.getDataEntityType().getName());
            records.removeIf(old -> old.getLong("id") == data.getLong("id"));
            records.add(copy);
        }
    }
}
