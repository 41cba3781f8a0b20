/*
 * Builds the application menu under different host states and compares its item ids, in order.
 * menuIds resets the stores, saves one user and one version, sets the current user and the
 * mc.kms.config and mc.guard.show flags, then reads the id of each item. The cases show what the
 * admin flag, the platform version and each flag add to the common items.
 */
package kd.bos.mc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

import org.junit.After;
import org.junit.Test;

public class PageMenuManagerTest {

    /**
     * Items every user gets, in menu order, numeric ids included; the other cases append to this
     * list.
     */
    private static final List<String> COMMON = Arrays.asList("mc_environment_entity", "mc_tenants", "1", "11",
            "mc_dbconnection_entity", "mc_machine_entity", "mc_eslog_entity", "mc_olap_entity", "12",
            "mc_password_coder", "2", "mc_dbkey_entity", "routekey_entity", "mc_datacenter_db_rule", "3",
            "mc_selfconf", "mc_about", "mc_new_user", "mc_log_operation_list");

    /** The host's part: the current user, the stored platform version and the system flags. */
    private static List<String> menuIds(boolean admin, String bosVersion, boolean kmsConfig, boolean guard) {
        // Clearing both stores keeps the user and version lookups from finding records left by an
        // earlier call.
        QueryServiceHelper.records("mc_new_user").clear();
        QueryServiceHelper.records("mc_selfconf").clear();
        DynamicObject user = BusinessDataServiceHelper.newDynamicObject("mc_new_user");
        user.set("isadmin", admin);
        DynamicObject conf = BusinessDataServiceHelper.newDynamicObject("mc_selfconf");
        conf.set("bosversion", bosVersion);
        SaveServiceHelper.save(new DynamicObject[]{user, conf});
        // The user id is read after the save, which gives the record its id.
        RequestContext.getOrCreate().setCurrUserId(user.getLong("id"));
        System.setProperty("mc.kms.config", String.valueOf(kmsConfig));
        System.setProperty("mc.guard.show", String.valueOf(guard));

        List<String> ids = new ArrayList<>();
        new PageMenuManager().getAppItems().forEach(item -> ids.add(((JSONObject) item).getString("id")));
        return ids;
    }

    private static List<String> common(String... more) {
        List<String> ids = new ArrayList<>(COMMON);
        ids.addAll(Arrays.asList(more));
        return ids;
    }

    /**
     * Clears the system flags so they do not reach other test classes in the same JVM.
     */
    @After
    public void clearFlags() {
        System.clearProperty("mc.kms.config");
        System.clearProperty("mc.guard.show");
    }

    @Test
    public void administratorMenu() {
        assertEquals(common("common_conf", "mc_zookeeper_entity", "mc_redis_entity", "mc_nacos_entity",
                "mc_kms_config", "13", "openapi_3rdapps", "5", "mc_kms_entity"),
                menuIds(true, "5.0.003", true, false));
        // The first item is the cluster list, with every field the client receives.
        JSONObject item = (JSONObject) new PageMenuManager().getAppItems().get(0);
        assertEquals(JSONObject.parseObject("{\"formid\":\"mc_environment_entity\",\"id\":\"mc_environment_entity\","
                + "\"imageUrl\":\"kdfont kdfont-lirunfenpei\",\"name\":\"集群管理\",\"parentId\":\"\",\"type\":\"LIST\"}"),
                item);
        assertEquals("ENTITY", PageMenuManager.getOpenType("common_conf"));
        assertEquals("MODAL", PageMenuManager.getOpenType("mc_kms_config"));
        assertEquals("MODAL", PageMenuManager.getOpenType("mc_about"));
        assertEquals("LIST", PageMenuManager.getOpenType("mc_tenants"));
        // An id that no menu item has gives null rather than a default type.
        assertNull(PageMenuManager.getOpenType("mc_never_built"));
    }

    @Test
    public void menuBranches() {
        // Version 5.0.002 gives open_3rdapps, while 5.0.003 and 5.0.10 give openapi_3rdapps, so
        // the parts compare as numbers (10 > 3). Without mc.kms.config, mc_kms_config is left out.
        assertEquals(common("common_conf", "mc_zookeeper_entity", "mc_redis_entity", "mc_nacos_entity",
                "13", "open_3rdapps", "5", "mc_kms_entity"), menuIds(true, "5.0.002", false, false));
        assertEquals(common("common_conf", "mc_zookeeper_entity", "mc_redis_entity", "mc_nacos_entity",
                "13", "openapi_3rdapps", "5", "mc_kms_entity"), menuIds(true, "5.0.10", false, false));
        // A non-admin gets only the common items: mc.kms.config alone adds nothing.
        assertEquals(COMMON, menuIds(false, "5.0.003", true, false));
        // mc.guard.show adds item 4 even for a non-admin, and 4 opens as a link.
        assertEquals(common("4"), menuIds(false, "5.0.003", false, true));
        assertEquals("LINK", PageMenuManager.getOpenType("4"));
    }
}
