/*
 * Runs the management centre's form, list and save plugins, NacosHelper and ExcelExporter in one
 * process, printing what each step leaves behind. The steps share the record store, the current
 * user and the two local ES servers, so the order matters: the ES service is saved before the list
 * deletes it, and the common_conf tree and the cluster are saved before the deploy reads them. At
 * the end, the operation log lists what the save, delete and test steps wrote.
 */
package kd.bos.mc.example;

import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.encrypt.Encrypters;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.list.BillList;
import kd.bos.mc.common.tool.export.ExcelExporter;
import kd.bos.mc.main.PageMenuManager;
import kd.bos.mc.resource.ESLogFormPlugin;
import kd.bos.mc.resource.ESLogSavePlugin;
import kd.bos.mc.resource.ESServiceListPlugin;
import kd.bos.mc.utils.NacosHelper;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import stubs.EsServer;
import stubs.NacosServer;

/**
 * Does the host platform's part, and no more: starts the Nacos and ES replacements on free loopback ports, puts a
 * few records into the stand-in's store and runs each job once as a user would, printing what it gives.
 */
public class Example {

    public static void main(String[] args) throws Throwable {
        // Try-with-resources closes all three servers, even when a step throws; later steps reach
        // them only through getPort and getUrl.
        try (NacosServer nacos = new NacosServer(0, "nacos", "nacos-pass");
             EsServer es1 = new EsServer(0, "elastic", "es-pass", "7.10.2");
             EsServer es2 = new EsServer(0, "elastic", "es-pass", "7.10.2")) {
            // The admin and the platform version must be stored, and the current user set, before
            // the menu is built, because the menu depends on both.
            DynamicObject admin = record("mc_new_user", "isadmin", true);
            SaveServiceHelper.save(new DynamicObject[]{admin, record("mc_selfconf", "bosversion", "5.0.003")});
            RequestContext.getOrCreate().setCurrUserId(admin.getLong("id"));

            System.out.println("== Menu of an administrator");
            new PageMenuManager().getAppItems().forEach(System.out::println);

            System.out.println("== ES service form: urls typed, test pressed");
            // The name starts as an empty locale value because typing the number fills it in.
            DynamicObject es = record("mc_eslog_entity", "name", new OrmLocaleValue());
            // With a username set, the connection test sends basic auth from this user and the
            // typed password.
            es.set("username", "elastic");
            ESLogFormPlugin form = new ESLogFormPlugin();
            IFormView formView = new IFormView(new IDataModel(es));
            form.setView(formView);
            form.registerListener(new EventObject(form));
            // Each type call sets the model value and then fires propertyChanged, as a real edit
            // does. Two comma-separated urls make the form mark the record as a cluster.
            type(form, "number", "es_cluster");
            type(form, "urls", "127.0.0.1:" + es1.getPort() + ",127.0.0.1:" + es2.getPort());
            type(form, "password", "es-pass");
            // bar_test is the test button; its outcome is added to the view's notifications, which
            // are printed next.
            form.itemClick(new ItemClickEvent(form, "bar_test"));
            System.out.println(formView.getNotifications());

            System.out.println("== Save operation");
            ESLogSavePlugin save = new ESLogSavePlugin();
            // Mirrors the host's save operation: the before hook may cancel with a message, and
            // only when it does not are the record saved and the after hook run.
            BeforeOperationArgs before = new BeforeOperationArgs(new DynamicObject[]{es});
            save.beforeExecuteOperationTransaction(before);
            if (!before.isCancel()) {
                SaveServiceHelper.save(new DynamicObject[]{es});
                save.afterExecuteOperationTransaction(
                        new AfterOperationArgs(Collections.singletonList(new ExtendedDataEntity(es))));
            }
            // A null filter returns the saved service, whose password is printed to show that it
            // is stored encoded.
            DynamicObject stored = QueryServiceHelper.queryOne("mc_eslog_entity", "id,number,password", null);
            System.out.println("cancel message: " + before.getCancelMessage() + "; stored: " + stored.getString("number")
                    + " with password " + stored.getString("password"));

            System.out.println("== ES service list: the service deleted after confirming");
            ESServiceListPlugin list = new ESServiceListPlugin();
            BillList billList = new BillList();
            // The list plugin finds its grid under the key billlistap. The view needs no model
            // here.
            IFormView listView = new IFormView(null);
            listView.putControl("billlistap", billList);
            list.setView(listView);
            list.registerListener(new EventObject(list));
            billList.getSelectedRows().add(new ListSelectedRow(es.getLong("id")));
            // tbldel only asks for confirmation; closeConfirm with Yes gives the answer that
            // carries out the deletion.
            list.itemClick(new ItemClickEvent(list, "tbldel"));
            listView.closeConfirm(MessageBoxResult.Yes);
            System.out.println(listView.getNotifications() + "; services left: "
                    + QueryServiceHelper.records("mc_eslog_entity").size());

            System.out.println("== Nacos: connection tested, cluster configuration deployed");
            // Builds a common_conf tree: mc (1) > prop (2) > timeout, log.properties (4) > level,
            // and region under prop. get4Deploy then gives timeout the path "/mc/prop" and level
            // the path "/mc/prop/log.properties".
            conf(1, "mc", 0, false, "");
            conf(2, "prop", 1, false, "");
            conf(3, "timeout", 2, true, "30");
            conf(4, "log.properties", 2, false, "");
            conf(5, "level", 4, true, "INFO");
            // The cluster's own row overrides the region node, so "eu" replaces the common value
            // "cn" for this cluster.
            DynamicObject clusterValue = record("mc_environment_conf", "confproperty", conf(6, "region", 2, true, "cn"));
            clusterValue.set("value", "eu");
            DynamicObjectCollection confentry = new DynamicObjectCollection();
            confentry.add(clusterValue);
            DynamicObject env = record("mc_environment_entity", "confentry", confentry);
            SaveServiceHelper.save(new DynamicObject[]{env});
            DynamicObject nacosData = record("mc_nacos_entity", "url", nacos.getUrl());
            nacosData.set("namespace", "cluster1");
            nacosData.set("username", "nacos");
            // The Nacos password is stored encoded, as a saved record would hold it.
            nacosData.set("password", Encrypters.encode("nacos-pass"));
            NacosHelper helper = new NacosHelper(nacosData);
            helper.test();
            helper.deploy(env.getLong("id"));
            nacos.getConfigs().forEach((key, content) -> System.out.println(key + ":\n  " + content.replace("\n", "\n  ")));

            System.out.println("== Excel export");
            // Closing the exporter removes its temporary file, so the URL returned by exportExcel
            // is the only output left.
            try (ExcelExporter exporter = new ExcelExporter("ES")) {
                // Row 0 holds the headers and row 1 the values.
                exporter.createCells(Arrays.asList("编码", "版本"), 0);
                exporter.createCells(Arrays.asList("es_cluster", "7.10.2"), 1);
                System.out.println(exporter.exportExcel(new MainEntityType("mc_eslog_entity", "mc"), "es.xlsx"));
            }

            System.out.println("== Operation log");
            QueryServiceHelper.query("mc_log_operation", "formid,operation,message", null).forEach(log ->
                    System.out.println(log.getString("operation") + " " + log.getString("message")));
        }
    }

    /**
     * Returns a new, unsaved record of the entity with one field set.
     */
    private static DynamicObject record(String entityName, String field, Object value) {
        DynamicObject data = BusinessDataServiceHelper.newDynamicObject(entityName);
        data.set(field, value);
        return data;
    }

    /** The user types a value into a field of the form. */
    private static void type(ESLogFormPlugin form, String field, Object value) {
        form.getModel().setValue(field, value);
        form.propertyChanged(new PropertyChangedArgs(field, value));
    }

    /**
     * Saves the node at once, with its id set explicitly, so that the cluster row and the deploy
     * can refer to it by that id.
     */
    private static DynamicObject conf(long id, String number, long parent, boolean isleaf, String value) {
        DynamicObject node = record("common_conf", "id", id);
        node.set("number", number);
        node.set("parent", parent);
        node.set("isleaf", isleaf);
        node.set("value", value);
        SaveServiceHelper.save(new DynamicObject[]{node});
        return node;
    }
}
