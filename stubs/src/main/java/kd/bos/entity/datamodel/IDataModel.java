/* Stand-in for the host platform's form model: the record on the form and whether the user changed it. */
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;

public class IDataModel {

    private final DynamicObject dataEntity;

    private boolean dataChanged;

    public IDataModel(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    public DynamicObject getDataEntity() {
        return dataEntity;
    }

    /** A String set on a multi-language field sets its current-locale text. */
    public void setValue(String name, Object value) {
        Object old = dataEntity.get(name);
        if (old instanceof OrmLocaleValue && (value == null || value instanceof String)) {
            ((OrmLocaleValue) old).setLocaleValue((String) value);
        } else {
            dataEntity.set(name, value);
        }
        dataChanged = true;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }
}
