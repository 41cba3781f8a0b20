/*
 * Builds the left-hand navigation tree of the management console as a flat JSON array, where each
 * node points to its parent by parentId and an empty parentId marks a top-level group. Every node
 * is made by createMenu, which also records the node's open type in a static formId-to-type map
 * that getOpenType reads later. getAppItems starts from the fixed common menu, then adds the guard
 * link, the admin-only resource and key entries, or only the shared config entry for users with
 * the dev-ops right.
 */
package kd.bos.mc.main;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.mc.upgrade.self.SelfParamsHelper;
import kd.bos.mc.utils.CommonUtils;
import kd.bos.mc.utils.TmpLicenseUtils;
import kd.bos.mc.utils.Tools;
import kd.bos.mc.utils.UserUtils;

public class PageMenuManager {


    /**
     * Shared by every instance and filled only as a side effect of createMenu; it must be declared
     * above MODULE_COMMON because static fields initialize in order, and initModuleCommon already
     * writes into it.
     */
    private static final Map<String, String> TYPE_MAP = new ConcurrentHashMap<>();

    public static final String TYPE_LIST = "LIST";
    public static final String TYPE_ENTITY = "ENTITY";
    public static final String TYPE_MODAL = "MODAL";
    public static final String TYPE_LINK = "LINK";

    /**
     * Lowest BOS version that gets the newer third-party app form in loadTrdApp.
     */
    private static final String VERSION_NEW_TRD_APPS = "5.0.003";
    /**
     * Built once when the class loads, so the common entries and their open types are registered
     * before any instance exists.
     */
    private static final JSONArray MODULE_COMMON = initModuleCommon();

    /**
     * Instance state: each call to getAppItems appends to this same array, so a second call on one
     * instance repeats every entry.
     */
    private JSONArray appMenu = new JSONArray();

    /**
     * The order of the adds is the menu order; the common entries come first because the admin
     * entries hang under groups defined there, such as "11" and "12".
     */
    public JSONArray getAppItems() {

        //初始化左侧目录
        appMenu.addAll(MODULE_COMMON);

        if (UserUtils.isShowGuard()) {
            appMenu.add(createMenu("4", "4", "苍穹卫士", "", "", TYPE_LINK));
        }

        //初始化后台运维
        if (UserUtils.isAdmin()) {
            loadAdminMenu();
        }else if (TmpLicenseUtils.hasDevOpsRight()){
            // Non-admins with the dev-ops right get only this entry; it carries the same ENTITY
            // type as the admin copy, so TYPE_MAP stays consistent whichever branch ran first.
            appMenu.add(createMenu("common_conf", "common_conf", "环境公共配置项", "2", "", TYPE_ENTITY));
        }

        return appMenu;
    }

    /**
     * Returns null for a formId that no createMenu call has registered.
     */
    public static String getOpenType(String formId) {
        return TYPE_MAP.get(formId);
    }

    private void loadAdminMenu() {

        appMenu.add(createMenu("common_conf", "common_conf", "环境公共配置项", "2", "", TYPE_ENTITY));

        appMenu.add(createMenu("mc_zookeeper_entity", "mc_zookeeper_entity", "Zookeeper管理", "11", ""));

        appMenu.add(createMenu("mc_redis_entity", "mc_redis_entity", "Redis管理", "11", ""));

        appMenu.add(createMenu("mc_nacos_entity", "mc_nacos_entity", "Nacos管理", "11", ""));

        if (CommonUtils.getSystemBoolean("mc.kms.config")){
            appMenu.add(createMenu("mc_kms_config", "mc_kms_config", "密钥配置", "12", "", TYPE_MODAL));
        }

        // Group node "13" sits under "1" and is the parent of the third-party app entry added by
        // loadTrdApp.
        appMenu.add(createMenu("13", "13", "接口权限管理", "1", ""));
        loadTrdApp();

        appMenu.add(createMenu("5", "5", "密钥管理", "", "kdfont kdfont-anquanrenzheng"));
        appMenu.add(createMenu("mc_kms_entity", "mc_kms_entity", "苍穹密钥", "5", ""));

    }

    private void loadTrdApp() {
        // For example, a BOS version of 5.0.003 or later (compareVersion result 0 or more) gets
        // openapi_3rdapps, and an earlier one such as 5.0.002 gets open_3rdapps; both appear under
        // the same label.
        if (Tools.compareVersion(SelfParamsHelper.getInstance().getBosVersion(), VERSION_NEW_TRD_APPS) >= 0) {
            appMenu.add(createMenu("openapi_3rdapps", "openapi_3rdapps", "第三方应用管理", "13", ""));
            return;
        }
        appMenu.add(createMenu("open_3rdapps", "open_3rdapps", "第三方应用管理", "13", ""));
    }

    /**
     * Defaults to TYPE_LIST, so only entries that open as an entity, modal or link pass a type.
     */
    private static JSONObject createMenu(String id, String formId, String menuName, String parentId, String imageUrl) {
        return createMenu(id, formId, menuName, parentId, imageUrl, TYPE_LIST);
    }

    private static JSONObject createMenu(String id, String formId, String menuName, String parentId, String imageUrl, String type) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        obj.put("name", menuName);
        obj.put("formid", formId);
        obj.put("imageUrl", imageUrl);
        obj.put("parentId", parentId);
        obj.put("type", type);
        // putIfAbsent keeps the first type registered for a formId, so a later createMenu with a
        // different type for the same formId leaves the map unchanged.
        TYPE_MAP.putIfAbsent(formId, type);
        return obj;
    }

    private static JSONArray initModuleCommon() {
        JSONArray items = new JSONArray();
        items.add(createMenu("mc_environment_entity", "mc_environment_entity", "集群管理", "", "kdfont kdfont-lirunfenpei"));
        items.add(createMenu("mc_tenants", "mc_tenants", "租户列表", "", "kdfont kdfont-xiezuochuli"));

        items.add(createMenu("1", "1", "组件维护", "", "kdfont kdfont-yingyongguanli"));
        items.add(createMenu("11", "11", "资源管理", "1", ""));
        items.add(createMenu("mc_dbconnection_entity", "mc_dbconnection_entity", "数据库管理", "11", ""));
        items.add(createMenu("mc_machine_entity", "mc_machine_entity", "机器管理", "11", ""));
        items.add(createMenu("mc_eslog_entity", "mc_eslog_entity", "ES服务管理", "11", ""));
        items.add(createMenu("mc_olap_entity", "mc_olap_entity", "多维数据库管理", "11", ""));

        items.add(createMenu("12", "12", "加密管理", "1", ""));
        items.add(createMenu("mc_password_coder", "mc_password_coder", "加密工具", "12", "", TYPE_MODAL));

        items.add(createMenu("2", "2", "基础数据维护", "", "kdfont kdfont-gongyingshangpeizhi"));
        items.add(createMenu("mc_dbkey_entity", "mc_dbkey_entity", "分库标识维护", "2", ""));
        items.add(createMenu("routekey_entity", "routekey_entity", "数据库路由表维护", "2", ""));
        items.add(createMenu("mc_datacenter_db_rule", "mc_datacenter_db_rule", "数据中心分库模板", "2", ""));


        items.add(createMenu("3", "3", "系统管理", "", "kdfont kdfont-shezhi"));
        items.add(createMenu("mc_selfconf", "mc_selfconf", "管理中心配置", "3", "", TYPE_ENTITY));
        items.add(createMenu("mc_about", "mc_about", "关于", "3", "", TYPE_MODAL));
        items.add(createMenu("mc_new_user", "mc_new_user", "用户维护", "3", ""));
        items.add(createMenu("mc_log_operation_list", "mc_log_operation_list", "操作日志", "3", ""));
        return items;
    }
}
