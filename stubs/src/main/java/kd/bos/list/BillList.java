/* Stand-in for the host platform's list control: the rows the user selected, and whether it was refreshed. */
package kd.bos.list;

import kd.bos.entity.datamodel.ListSelectedRowCollection;

public class BillList {

    private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();

    private boolean refreshed;

    public ListSelectedRowCollection getSelectedRows() {
        return selectedRows;
    }

    public void clearSelection() {
        selectedRows.clear();
    }

    public void refresh() {
        refreshed = true;
    }

    public boolean isRefreshed() {
        return refreshed;
    }
}
