/*
 * Operation plugin for the ES log save: before the transaction it runs ESLogFormPlugin.validate
 * with save set, which checks the record, tests the connection and writes the encrypted password
 * back, and cancels the save on any failure. After the transaction it writes a save entry to the
 * operation log.
 */
package kd.bos.mc.resource;

import java.net.ConnectException;
import java.util.List;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.mc.utils.Tools;

public class ESLogSavePlugin extends AbstractOperationServicePlugIn {

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs args) {
        try {
            // Only the first data entity is validated, so the check assumes a single record per
            // save.
            ESLogFormPlugin.validate(args.getDataEntities()[0], true);
        } catch (ConnectException e) {
            args.setCancelMessage("连接失败，详情请查看操作日志");
            args.setCancel(true);
        } catch (Exception e) {
            args.setCancelMessage(e.getMessage());
            args.setCancel(true);
        }
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        List<ExtendedDataEntity> selectedRows = e.getSelectedRows();
        // Logs the number of the first selected row only.
        ExtendedDataEntity selectedRow = selectedRows.get(0);

        String number = (String) selectedRow.getValue("number");
        Tools.addLog("mc_eslog_entity", "保存", String.format("编号%s,保存成功", number));
    }

}
