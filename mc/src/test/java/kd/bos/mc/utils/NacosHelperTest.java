/*
 * Runs NacosHelper against one local stub Nacos server that is started for the whole class with
 * user "nacos" and password "nacos-pass". helper builds an mc_nacos_entity record that points at
 * the server, stores the password encoded with Encrypters and hands the record to NacosHelper.
 * test() is checked to connect and then leave no probe config behind. deploy() is checked to turn
 * a common_conf tree, with the values an environment overrides, into one config per data id. With
 * a wrong password, both calls must throw NacosException and must leave no Nacos client worker
 * thread running.
 */
package kd.bos.mc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.alibaba.nacos.api.exception.NacosException;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.encrypt.Encrypters;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.NacosServer;

public class NacosHelperTest {

    /**
     * A single server serves every test, so what one test writes stays there for the next; the
     * tests use separate namespaces, dev and cluster1.
     */
    private static NacosServer nacos;

    @BeforeClass
    public static void startServer() throws Exception {
        nacos = new NacosServer(0, "nacos", "nacos-pass");
    }

    @AfterClass
    public static void stopServer() {
        nacos.close();
    }

    private static NacosHelper helper(String namespace, String password) {
        DynamicObject data = BusinessDataServiceHelper.newDynamicObject("mc_nacos_entity");
        // The URL comes from the running server and ends with a slash, so NacosHelper has to
        // accept a trailing slash.
        data.set("url", nacos.getUrl() + "/");
        data.set("namespace", namespace);
        data.set("username", "nacos");
        // Stored encoded, so NacosHelper has to decode it before logging in.
        data.set("password", Encrypters.encode(password));
        return new NacosHelper(data);
    }

    /**
     * Saves one common_conf tree node. Parent 0 marks a root, whose number becomes the group (here
     * "mc" or "db"); leaf nodes carry values.
     */
    private static DynamicObject node(long id, String number, long parent, boolean isleaf, String value) {
        DynamicObject node = BusinessDataServiceHelper.newDynamicObject("common_conf");
        node.set("id", id);
        node.set("number", number);
        node.set("parent", parent);
        node.set("isleaf", isleaf);
        node.set("value", value);
        SaveServiceHelper.save(new DynamicObject[]{node});
        return node;
    }

    /** A client that was not shut down keeps its worker thread running. */
    private static void assertClientShutDown() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The thread name serves as the failure message, so a leaked client shows up by name.
            assertFalse(thread.getName(), thread.getName().startsWith("com.alibaba.nacos.client.Worker"));
        }
    }

    @Test
    public void testWritesAndRemovesProbe() throws Exception {
        helper("dev", "nacos-pass").test();
        // The probe written under key mc.test.nacos in group prop must be gone after a successful
        // test().
        assertNull(nacos.getConfig("dev", "prop", "mc.test.nacos"));
        try {
            helper("dev", "wrong").test();
            fail("a wrong password must fail");
        } catch (NacosException e) {
            // The server rejects the wrong login with code 403, and the helper must pass it on as
            // the NacosException's error code.
            assertEquals(403, e.getErrCode());
        }
        assertClientShutDown();
    }

    @Test
    public void deployPublishesEachPropDirectory() throws Exception {
        // Tree under mc: prop holds the leaves a.b, empty and multi, plus the directory
        // log.properties with level. "other" sits directly under mc, outside prop, so it must not
        // be published.
        node(1, "mc", 0, false, "");
        node(2, "prop", 1, false, "");
        DynamicObject common = node(3, "a.b", 2, true, "1");
        node(4, "empty", 2, true, "");
        node(5, "multi", 2, true, "x\ny");
        node(6, "log.properties", 2, false, "");
        node(7, "level", 6, true, "INFO");
        node(8, "other", 1, true, "not published");
        // a prop directory that holds only a .properties directory
        node(9, "db", 0, false, "");
        node(10, "prop", 9, false, "");
        node(11, "jdbc.properties", 10, false, "");
        node(12, "url", 11, true, "jdbc:h2");

        DynamicObject clusterValue = BusinessDataServiceHelper.newDynamicObject("mc_environment_conf");
        clusterValue.set("confproperty", common);
        // Overrides node 3, so a.b is published as 2 instead of its node value 1.
        clusterValue.set("value", "2");
        DynamicObjectCollection confentry = new DynamicObjectCollection();
        confentry.add(clusterValue);
        DynamicObject env = BusinessDataServiceHelper.newDynamicObject("mc_environment_entity");
        env.set("confentry", confentry);
        SaveServiceHelper.save(new DynamicObject[]{env});

        // the second deploy finds its namespace already there
        for (int i = 0; i < 2; i++) {
            // Expected in mc/prop.properties: the empty value as {nil}, and the multi-line leaf
            // and the .properties directory listed in complex.dataids and published as data ids of
            // their own.
            helper("cluster1", "nacos-pass").deploy(env.getLong("id"));
            assertEquals("a.b=2\nempty={nil}\ncomplex.dataids=log.properties,multi",
                    nacos.getConfig("cluster1", "mc", "prop.properties"));
            assertEquals("level=INFO", nacos.getConfig("cluster1", "mc", "log.properties"));
            assertEquals("x\ny", nacos.getConfig("cluster1", "mc", "multi"));
            assertEquals("complex.dataids=jdbc.properties", nacos.getConfig("cluster1", "db", "prop.properties"));
            assertEquals("url=jdbc:h2", nacos.getConfig("cluster1", "db", "jdbc.properties"));
            // Five configs: three in group mc and two in group db. Still five after the second
            // deploy, so writing again must not add duplicates.
            assertEquals(5, nacos.getConfigs().size());
        }
        try {
            // Deploy with a wrong password must throw, and the catch block still checks that the
            // client was shut down.
            helper("cluster1", "wrong").deploy(env.getLong("id"));
            fail("a wrong password must fail");
        } catch (NacosException e) {
            assertClientShutDown();
        }
    }
}
