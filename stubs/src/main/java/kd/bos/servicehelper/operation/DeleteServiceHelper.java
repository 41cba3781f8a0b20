/* Stand-in for the host platform's delete service over the in-memory store. */
package kd.bos.servicehelper.operation;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class DeleteServiceHelper {

    public static void delete(String entityName, QFilter[] filters) {
        QueryServiceHelper.records(entityName).removeIf(data -> QueryServiceHelper.matches(data, filters));
    }
}
