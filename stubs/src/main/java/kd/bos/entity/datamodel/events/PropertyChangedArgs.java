/* Stand-in for the host platform's property change event: the changed property and its new value. */
package kd.bos.entity.datamodel.events;

public class PropertyChangedArgs {

    private final Property property;

    private final ChangeData[] changeSet;

    public PropertyChangedArgs(String name, Object newValue) {
        this.property = new Property(name);
        this.changeSet = new ChangeData[]{new ChangeData(newValue)};
    }

    public Property getProperty() {
        return property;
    }

    public ChangeData[] getChangeSet() {
        return changeSet;
    }

    public static class Property {

        private final String name;

        Property(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class ChangeData {

        private final Object newValue;

        ChangeData(Object newValue) {
            this.newValue = newValue;
        }

        public Object getNewValue() {
            return newValue;
        }
    }
}
