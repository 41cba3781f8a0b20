/*
 * Drives the ES service list plug-in the way a user would, through the stub view. openList empties
 * the three record stores, saves one ES log record and one data center, puts a BillList under
 * "billlistap" into a view without a model, and then lets the plug-in register its listeners.
 * pressDelete selects rows and clicks "tbldel". closeConfirm then answers the open confirmation,
 * which hands the answer to the plug-in's confirmCallBack. Each test reads the result from the
 * stored records, the view's notifications, the operation log and the list's selection and refresh
 * state.
 */
package kd.bos.mc.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.list.BillList;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.junit.Before;
import org.junit.Test;

public class ESServiceListPluginTest {

    private ESServiceListPlugin plugin;

    private BillList billList;

    /**
     * Id of the ES log record saved in openList; stored() and every delete press look for it.
     */
    private long esId;

    /** The host's part: the list with its records, the plug-in's listeners registered. */
    @Before
    public void openList() {
        // The stores are emptied first because their contents carry over from one test to the
        // next; keepsServiceInUse also clears one of them part-way through.
        QueryServiceHelper.records("mc_eslog_entity").clear();
        QueryServiceHelper.records("mc_datacenter_entity").clear();
        QueryServiceHelper.records("mc_log_operation").clear();
        DynamicObject es = BusinessDataServiceHelper.newDynamicObject("mc_eslog_entity");
        SaveServiceHelper.save(new DynamicObject[]{es});
        // The id is read after the save, so any id the save assigns is picked up.
        esId = es.getLong("id");
        // Every test starts with this data center, whose archive info is not JSON.
        // deletesUnusedServiceAfterYes expects the delete to succeed, so this record must not
        // count as using esId.
        dataCenter("1,2", "not json");

        plugin = new ESServiceListPlugin();
        billList = new BillList();
        // getModel() on this view returns null, so the list plug-in has to work through the view
        // and its controls.
        IFormView view = new IFormView(null);
        view.putControl("billlistap", billList);
        plugin.setView(view);
        // setView must come first. This call is where "tbldel" is expected to land in the view's
        // item click keys, and pressDelete asserts that.
        plugin.registerListener(new EventObject(plugin));
    }

    /**
     * Saves a data center that can point at an ES log in two ways: through the comma-separated
     * eslogids, or through esCluster in the JSON archive info. keepsServiceInUse tries each one.
     */
    private static void dataCenter(String eslogids, String eslogarchiveinfo) {
        DynamicObject dc = BusinessDataServiceHelper.newDynamicObject("mc_datacenter_entity");
        dc.set("eslogids", eslogids);
        dc.set("eslogarchiveinfo", eslogarchiveinfo);
        SaveServiceHelper.save(new DynamicObject[]{dc});
    }

    /** The user selects rows and presses delete; returns what was shown. */
    private List<String> pressDelete(Long... ids) {
        // Rows are added to whatever is already selected and are not cleared here, so a test that
        // presses twice must clear the selection itself.
        Arrays.stream(ids).forEach(id -> billList.getSelectedRows().add(new ListSelectedRow(id)));
        assertTrue(plugin.getView().getItemClickKeys().contains("tbldel"));
        plugin.itemClick(new ItemClickEvent(plugin, "tbldel"));
        // Returns the view's live list, which keeps growing with every press and answer in the
        // same test.
        return plugin.getView().getNotifications();
    }

    private boolean stored() {
        return QueryServiceHelper.records("mc_eslog_entity").stream().anyMatch(es -> es.getLong("id") == esId);
    }

    private String lastLog() {
        List<DynamicObject> logs = QueryServiceHelper.records("mc_log_operation");
        // Fails with an index error when the log is empty, so noneSeveralOrNo checks for an empty
        // log directly.
        DynamicObject log = logs.get(logs.size() - 1);
        return log.getString("operation") + ":" + log.getString("message");
    }

    @Test
    public void deletesUnusedServiceAfterYes() {
        // Before the answer, the confirmation is the only notification; after Yes, the result sits
        // at index 1.
        assertEquals(Arrays.asList("confirm: 您确认要删除该数据吗？"), pressDelete(esId));
        plugin.getView().closeConfirm(MessageBoxResult.Yes);
        assertFalse(stored());
        assertEquals("success: 删除成功", plugin.getView().getNotifications().get(1));
        assertEquals("删除:删除成功", lastLog());
        // A successful delete must leave the list with nothing selected and refreshed.
        assertTrue(billList.getSelectedRows().isEmpty());
        assertTrue(billList.isRefreshed());
    }

    @Test
    public void keepsServiceInUse() {
        // First case: esId is listed in eslogids and the archive info is null.
        dataCenter(String.valueOf(esId), null);
        pressDelete(esId);
        plugin.getView().closeConfirm(MessageBoxResult.Yes);
        assertTrue(stored());
        assertEquals("error: 已有数据中心关联ES日志，不可删除", plugin.getView().getNotifications().get(1));
        assertEquals("删除:删除失败，已有数据中心关联", lastLog());

        QueryServiceHelper.records("mc_datacenter_entity").clear();
        // Second case: eslogids is empty and esId appears only as esCluster in the JSON archive
        // info.
        dataCenter("", "{\"esCluster\": " + esId + "}");
        pressDelete(esId);
        plugin.getView().closeConfirm(MessageBoxResult.Yes);
        assertTrue(stored());
        // Index 3 because the list now holds confirm, error, confirm and then this error.
        assertEquals("error: 已有数据中心关联ES日志，不可删除", plugin.getView().getNotifications().get(3));
    }

    @Test
    public void noneSeveralOrNo() {
        // With no row selected, only a tip is shown and no confirmation follows.
        assertEquals(Arrays.asList("tip: 请选择要删除的数据"), pressDelete());
        // Index 1, after the earlier tip: two selected rows give a tip that batch delete is not
        // supported.
        assertEquals("tip: 不支持批量删除", pressDelete(esId, esId + 1).get(1));
        billList.clearSelection();
        pressDelete(esId);
        plugin.getView().closeConfirm(MessageBoxResult.No);
        assertTrue(stored());
        // The two tips plus one confirmation; answering No adds no notification, no refresh and no
        // log entry.
        assertEquals(3, plugin.getView().getNotifications().size());
        assertFalse(billList.isRefreshed());
        assertTrue(QueryServiceHelper.records("mc_log_operation").isEmpty());
    }
}
