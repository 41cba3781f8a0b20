/*
 * Drives ESLogFormPlugin and ESLogSavePlugin as the host would, against two local ES servers:
 * typing into fields, pressing the test button, saving, reopening and copying. The helpers share
 * the record store and the operation log, which are cleared before each test. The checks cover the
 * fields derived from the urls, the masked and encoded password, the connection results and the
 * validation messages.
 */
package kd.bos.mc.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.encrypt.Encrypters;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.form.IFormView;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.EsServer;

public class ESLogFormPluginTest {

    private static EsServer es1;

    private static EsServer es2;

    /**
     * The servers are started once for the class and shared by all tests; they answer with version
     * 7.10.2 and accept only elastic/es-pass.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        es1 = new EsServer(0, "elastic", "es-pass", "7.10.2");
        es2 = new EsServer(0, "elastic", "es-pass", "7.10.2");
    }

    @AfterClass
    public static void stopServers() {
        es1.close();
        es2.close();
    }

    /**
     * Each test starts with no services and no log entries, so the assertions on counts and on log
     * order hold.
     */
    @Before
    public void clearStore() {
        QueryServiceHelper.records("mc_eslog_entity").clear();
        QueryServiceHelper.records("mc_log_operation").clear();
    }

    /** The host's part: a form opened on a record, its listeners registered. */
    private static ESLogFormPlugin open(DynamicObject data) {
        ESLogFormPlugin plugin = new ESLogFormPlugin();
        plugin.setView(new IFormView(new IDataModel(data)));
        plugin.registerListener(new EventObject(plugin));
        return plugin;
    }

    /** The user types a value into a field. */
    private static void type(ESLogFormPlugin plugin, String field, Object value) {
        plugin.getModel().setValue(field, value);
        plugin.propertyChanged(new PropertyChangedArgs(field, value));
    }

    /** The user presses the test button; returns the last notification shown. */
    private static String pressTest(ESLogFormPlugin plugin) {
        // The plugin must have registered tbmain as a click target; otherwise the button click
        // would not reach it.
        assertTrue(plugin.getView().getItemClickKeys().contains("tbmain"));
        plugin.itemClick(new ItemClickEvent(plugin, "bar_test"));
        // Only the last notification is returned, because a form keeps every message it has shown.
        List<String> shown = plugin.getView().getNotifications();
        return shown.get(shown.size() - 1);
    }

    /** The host's save operation; returns the cancel message, or null when saved. */
    private static String save(DynamicObject data) {
        ESLogSavePlugin operation = new ESLogSavePlugin();
        BeforeOperationArgs before = new BeforeOperationArgs(new DynamicObject[]{data});
        operation.beforeExecuteOperationTransaction(before);
        if (before.isCancel()) {
            return before.getCancelMessage();
        }
        SaveServiceHelper.save(new DynamicObject[]{data});
        operation.afterExecuteOperationTransaction(
                new AfterOperationArgs(Collections.singletonList(new ExtendedDataEntity(data))));
        return null;
    }

    private static ESLogFormPlugin newForm(String number, String urls, String password) {
        DynamicObject data = BusinessDataServiceHelper.newDynamicObject("mc_eslog_entity");
        data.set("name", new OrmLocaleValue());
        data.set("username", "elastic");
        // Port 9200 is preset; a url whose port is not a number leaves it there.
        data.set("port", 9200);
        ESLogFormPlugin plugin = open(data);
        type(plugin, "number", number);
        type(plugin, "urls", urls);
        type(plugin, "password", password);
        return plugin;
    }

    private static List<String> logs() {
        List<String> logs = new ArrayList<>();
        QueryServiceHelper.query("mc_log_operation", "operation,message", null)
                .forEach(log -> logs.add(log.getString("operation") + ":" + log.getString("message")));
        return logs;
    }

    @Test
    public void testButtonShowsServerVersion() {
        ESLogFormPlugin plugin = newForm("es_01", "http://127.0.0.1:" + es1.getPort(), "es-pass");
        DynamicObject data = plugin.getModel().getDataEntity();
        assertEquals("es_01", ((OrmLocaleValue) data.get("name")).getLocaleValue());
        assertFalse(data.getBoolean("iscluster"));
        assertEquals("127.0.0.1", data.getString("host"));
        assertEquals(es1.getPort(), data.getLong("port"));

        assertEquals("success: 连接成功。当前ES服务版本：7.10.2。", pressTest(plugin));
        // The test does not change the plain password on the form; it is encoded only on save.
        assertEquals("es-pass", data.getString("password"));
    }

    @Test
    public void saveStoresEncodedPasswordAndReopenedRecordTestsWithIt() {
        ESLogFormPlugin plugin = newForm("es_01", "127.0.0.1:" + es1.getPort(), "es-pass");
        assertNull(save(plugin.getModel().getDataEntity()));
        // A save writes one log entry whose message names the number.
        assertEquals(Collections.singletonList("保存:编号es_01,保存成功"), logs());

        DynamicObject stored = QueryServiceHelper.queryOne("mc_eslog_entity",
                "id,number,name,username,password,urls,iscluster,host,port,createstrategy", null);
        assertEquals("es-pass", Encrypters.decode(stored.getString("password")));
        assertNotEquals("es-pass", stored.getString("password"));

        // urls is cleared so the check below shows it being rebuilt from the stored host and port
        // when the data is loaded.
        stored.set("urls", null);
        ESLogFormPlugin reopened = open(stored);
        reopened.afterLoadData(new EventObject(reopened));
        reopened.afterBindData(new EventObject(reopened));
        // The form shows the mask instead of the encoded password and does not count this as a
        // change.
        assertEquals("******", stored.getString("password"));
        assertEquals("127.0.0.1:" + es1.getPort(), stored.getString("urls"));
        assertFalse(reopened.getModel().isDataChanged());
        // With the password masked, the test uses the stored password and still connects.
        assertEquals("success: 连接成功。当前ES服务版本：7.10.2。", pressTest(reopened));

        // saved again with the password still masked, the stored one is kept
        assertNull(save(stored));
        assertEquals("es-pass", Encrypters.decode(QueryServiceHelper.queryOne("mc_eslog_entity", "password",
                new QFilter[]{new QFilter("id", "=", stored.getLong("id"))}).getString("password")));

        // A copied record starts without a password, so the copy does not carry the original's.
        reopened.afterCopyData(new EventObject(reopened));
        assertNull(stored.get("password"));
    }

    @Test
    public void refusedOrUnreachableServerShowsErrorAndLogs() throws Exception {
        // A wrong password makes the server refuse the request, which the form shows as a
        // connection failure.
        ESLogFormPlugin plugin = newForm("es_01", "127.0.0.1:" + es1.getPort(), "wrong");
        assertEquals("error: 连接失败，详情请查看操作日志。", pressTest(plugin));
        // Save runs the same connection test, so a failing server cancels the save with the same
        // message and stores no record.
        assertEquals("连接失败，详情请查看操作日志", save(plugin.getModel().getDataEntity()));
        assertTrue(logs().get(0).startsWith("测试连接:连接失败："));
        assertTrue(QueryServiceHelper.records("mc_eslog_entity").isEmpty());

        // The port is bound and released at once, so nothing is listening on it when it is used
        // below.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        type(plugin, "password", "es-pass");
        // One good address and one closed one still fail, because the test requires every address
        // to answer.
        type(plugin, "urls", "127.0.0.1:" + es1.getPort() + ",127.0.0.1:" + closedPort);
        assertEquals("error: 连接失败，详情请查看操作日志。", pressTest(plugin));
    }

    @Test
    public void clusterOfTwoServers() {
        String urls = "127.0.0.1:" + es1.getPort() + ",127.0.0.1:" + es2.getPort();
        ESLogFormPlugin plugin = newForm("es_01", urls, "es-pass");
        DynamicObject data = plugin.getModel().getDataEntity();
        // Two addresses mark the record as a cluster and leave host empty, since no single host
        // applies.
        assertTrue(data.getBoolean("iscluster"));
        assertNull(data.get("host"));
        assertEquals("success: 连接成功。当前ES服务版本：7.10.2。", pressTest(plugin));
    }

    @Test
    public void urlsAndNumberBranches() {
        // The port "abc" is not a number, so only the host is taken and the port stays 9200.
        ESLogFormPlugin plugin = newForm("es_01", "es-host:abc", "es-pass");
        DynamicObject data = plugin.getModel().getDataEntity();
        assertEquals("es-host", data.getString("host"));
        assertEquals(9200, data.getLong("port"));

        // A later number does not replace the name that the first number filled in.
        type(plugin, "number", "es_02");
        assertEquals("es_01", ((OrmLocaleValue) data.get("name")).getLocaleValue());
    }

    @Test
    public void validateRulesShowTipsOrCancelSave() {
        ESLogFormPlugin plugin = newForm("es_01", "127.0.0.1:" + es1.getPort(), "es-pass");
        DynamicObject data = plugin.getModel().getDataEntity();
        // An index creation strategy that is not JSON is reported as a tip before any connection
        // is made.
        data.set("createstrategy", "{not json");
        assertEquals("tip: 索引创建策略只能为JSON格式，请检查。", pressTest(plugin));
        data.set("createstrategy", "{\"number_of_shards\": 1}");

        // With iscluster on, each urls value is checked for emptiness, a missing port and a port
        // that is not a number or is above 65535.
        data.set("iscluster", true);
        String[][] rules = {
            {"", "tip: 地址为空，请检查。"},
            {"127.0.0.1:9200,es-host", "tip: 地址[es-host]未填入端口，请检查。"},
            {"127.0.0.1:9200,es-host:abc", "tip: 端口格式不正确，请检查。"},
            {"127.0.0.1:9200,es-host:65536", "tip: 端口格式不正确，请检查。"},
        };
        for (String[] rule : rules) {
            data.set("urls", rule[0]);
            assertEquals(rule[1], pressTest(plugin));
        }
        data.set("iscluster", false);
        data.set("urls", "127.0.0.1:" + es1.getPort());

        // Save refuses an empty number and one with anything but letters and digits. Neither case
        // stores a record or writes a log entry.
        data.set("number", "");
        assertEquals("编码不能为空，请检查。", save(data));
        data.set("number", "es-01");
        assertEquals("编码仅包含英文+数字组合，请检查。", save(data));
        assertTrue(QueryServiceHelper.records("mc_eslog_entity").isEmpty());
        assertTrue(logs().isEmpty());
    }
}
