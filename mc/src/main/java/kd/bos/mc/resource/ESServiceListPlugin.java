/*
 * List plugin for ES log services that runs its own delete flow: the delete button accepts exactly
 * one selected row and asks for confirmation. On a confirmed Yes it deletes the record unless a
 * data center still refers to it, logs the outcome and refreshes the list. The reference check
 * looks both at the data center eslogids field and at the esCluster key inside each data center's
 * eslogarchiveinfo JSON.
 */
package kd.bos.mc.resource;

import com.alibaba.fastjson.JSONObject;

import java.util.EventObject;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.list.BillList;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mc.utils.Tools;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.util.StringUtils;

public class ESServiceListPlugin extends AbstractListPlugin {

    private static final String BUTTON_DEL = "tbldel";

    @Override
    public void registerListener(EventObject e){
        addItemClickListeners(BUTTON_DEL);
    }

    @Override
    public void itemClick(ItemClickEvent evt) {

        // The confirm listener uses BUTTON_DEL as its callback id, which confirmCallBack matches
        // to tell this dialog apart.
        if (BUTTON_DEL.equals(evt.getItemKey())) {
            BillList billList   = (BillList)this.getControl("billlistap");

            ListSelectedRowCollection selectedRows = billList.getSelectedRows();
            if (selectedRows.isEmpty()) {
                // 请选择要删除的数据
                this.getView().showTipNotification("请选择要删除的数据");
            } else if(selectedRows.size() == 1){
                ConfirmCallBackListener confirmCallBackListener = new ConfirmCallBackListener(BUTTON_DEL,this);
                // 您确认要删除该数据吗？
                this.getView().showConfirm("您确认要删除该数据吗？", MessageBoxOptions.YesNo, confirmCallBackListener);
            }else{
                // 不支持批量删除
                this.getView().showTipNotification("不支持批量删除");
            }
        }
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        if (!MessageBoxResult.Yes.equals(messageBoxClosedEvent.getResult())) {
            return;
        }

        if (BUTTON_DEL.equals(messageBoxClosedEvent.getCallBackId())) {
            BillList billList   = (BillList)this.getControl("billlistap");

            ListSelectedRowCollection selectedRows = billList.getSelectedRows();
            // The selection is read again in the callback; if it is empty by then nothing is
            // deleted.
            if (selectedRows.isEmpty()) {
                return;
            }
            long fid = (Long) selectedRows.get(0).getPrimaryKeyValue();
            if (isDataCenterAssociated(fid)) {
                this.getView().showErrorNotification("已有数据中心关联ES日志，不可删除");
                Tools.addLog("mc_eslog_entity", "删除", "删除失败，已有数据中心关联");
            } else {
                DeleteServiceHelper.delete("mc_eslog_entity", new QFilter[]{new QFilter("id", "=", fid)});
                this.getView().showSuccessNotification("删除成功");
                Tools.addLog("mc_eslog_entity", "删除", "删除成功");
            }
            // Runs after either outcome, so the list reflects the deletion and the failed row is
            // no longer selected.
            billList.clearSelection();
            billList.refresh();
        }
    }

    /**
     * Returns true if the eslogids query finds a match, else scans every data center whose archive
     * info is not null.
     */
    private static boolean isDataCenterAssociated(long id) {
        boolean used = QueryServiceHelper.exists("mc_datacenter_entity",
                new QFilter[]{new QFilter("eslogids", "like", String.valueOf(id))});
        if (used) {
            return true;
        }
        DynamicObjectCollection dcs = QueryServiceHelper.query("mc_datacenter_entity", "eslogarchiveinfo",
                new QFilter[]{new QFilter("eslogarchiveinfo", "is not null", null)});
        if (dcs.isEmpty()) {
            return false;
        }

        for (DynamicObject dc : dcs) {
            JSONObject esLogArchiveInfo;
            String info = dc.getString("eslogarchiveinfo");
            if (StringUtils.isEmpty(info)) {
                continue;
            }
            try {
                esLogArchiveInfo = JSONObject.parseObject(info);
            } catch (Exception ignored) {
                esLogArchiveInfo = new JSONObject();
            }
            if (Objects.isNull(esLogArchiveInfo.get("esCluster"))) {
                continue;
            }

            // For example archive info {"esCluster": 42} blocks deleting the record with id 42.
            if (id == esLogArchiveInfo.getLong("esCluster")) {
                return true;
            }
        }
        return false;
    }
}
