/*
 * Names the upload-check parameter keys, check type codes, cache keys, result fields, tree and
 * button names, and status colours, all as public static final strings with no state or behaviour.
 * path, patchType, dcIds, product and upgradeMode equal the UpgradeFlowConst PARAM_ values of the
 * same names. ACTION_UPGRADE_VALIDATE and BTN_NEXT share a name with a constant there but hold
 * another string.
 */
package kd.bos.mc.common.constant;

/**
 * @Description：上传校验所有参数—其中涉及到各check js的统一
 */
public class ValidateParamConst {
	/**
	 * 上传参数常量
	 */
	public static final String PARAM_CLUSTER_ID = "clusterId";
	public static final String PARAM_PATH = "path";
	public static final String PARAM_PATCH_TYPE = "patchType";
	public static final String PARAM_DC_IDS = "dcIds";
	/**
	 * strDcId and dcIds are distinct keys, so a value stored under one is not visible under the
	 * other.
	 */
	public static final String PARAM_DC_ID_STR = "strDcId";
	public static final String PARAM_PRODUCT = "product";
	/**
	 * executeSteps is a separate key from UpgradeFlowConst.PARAM_UPDATE_STEPS ("updateSteps").
	 */
	public static final String PARAM_EXECUTE_STEPS = "executeSteps";
	public static final String PARAM_RESTART_ENV = "restartEnv";
	public static final String PARAM_UPGRADE_MODE= "upgradeMode";
	/**
	 * 上传校验类型
	 */
	public static final String TYPE_ACCESS_TOKEN = "access_token";
	public static final String TYPE_SKY_SERVICE = "sky_service";
	public static final String TYPE_UPGRADE_CONFIG = "upgrade_config";
	public static final String TYPE_UPGRADE_STEP = "upgrade_step";
	public static final String TYPE_APP_STOCK_CONFIG = "app_stock_config";
	public static final String TYPE_RS_STOCK_CONFIG = "rs_stock_config";
	public static final String TYPE_PATCH_CONTENT = "patch_content";
	public static final String TYPE_PATCH_PROFILE = "patch_profile";
	public static final String TYPE_VERSION_DEPEND = "version_depend";
	public static final String TYPE_MACHINE_PATCH = "machine_patch";
	public static final String TYPE_MACHINE_APPSTORE = "machine_appstore";
	public static final String TYPE_MACHINE_RS = "machine_rs";
	/**
	 * The value shortens the constant name (zk, and mq in the line after next), so searching the
	 * name's long words will not find the stored string.
	 */
	public static final String TYPE_COMPONENT_ZOOKEEPER_CONNECT = "component_zk_connect";
	public static final String TYPE_COMPONENT_REDIS_CONNECT = "component_redis_connect";
	public static final String TYPE_COMPONENT_MESSAGE_QUEUE_CONNECT = "component_mq_connect";
	public static final String TYPE_DATABASE_PROCEDURE = "database_procedure";
	/**
	 * Unlike the component codes, this value spells its constant name out in full, in lower case.
	 */
	public static final String TYPE_DEPENDENCY_THIRD_PARTY_PACKAGE = "dependency_third_party_package";
	
	/**
	 * 返回结果常量
	 */
	public static final String RESULT_STATE = "result_state";
    /**
     * RESULT_STATE and RESULT_DETAIL carry a result_ prefix, so they differ from KEY_STATE
     * ("state") and ENTRY_DETAIL ("detail").
     */
    public static final String RESULT_DETAIL = "result_detail";

    /**
     * Differs from UpgradeFlowConst.ACTION_UPGRADE_VALIDATE, which appends CloseCallback to this
     * same word.
     */
    public static final String ACTION_UPGRADE_VALIDATE = "UpgradeValidate";
    /**
     * 缓存进度条进程id
     */
    public static final String CACHE_PROGRESS = "cache_progress";
    /**
     * 缓存进度条内容
     */
    public static final String CACHE_PROGRESS_DESC = "cache_progress_desc";
    /**
     * 缓存是否开始
     */
    public static final String CACHE_IS_START = "cache_is_start";
    /**
     * 缓存是否结束
     */
    public static final String CACHE_IS_FINISHED = "cache_is_finished";
    /**
     * 缓存返回数据
     */
    public static final String CACHE_RETURN_DATA = "cache_return_data";
    /**
     * 实体常量
     */
    public static final String ENTRY_DETAIL = "detail";
    /**
     * 字段常量
     * The seq, number, item, result, description, solution and state keys hold the same strings as
     * the matching KEY_ constants in UpgradeFlowConst.
     */
    public static final String KEY_SEQ = "seq";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_ITEM = "item";
    public static final String KEY_RESULT = "result";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_SOLUTION = "solution";
    public static final String KEY_STATE = "state";
    /**
     * results is a different key from KEY_RESULT; one trailing letter separates them.
     */
    public static final String KEY_RESULTS = "results";
    /**
     * 树图常量
     */
    public static final String TREE_VIEW_TYPE = "type";
    /**
     * 按钮常量
     * BTN_NEXT here is "next", not "btn_next" as in UpgradeFlowConst.
     */
    public static final String BTN_NEXT = "next";
    /**
     * retry, like next, has no btn_ prefix.
     */
    public static final String BTN_RETRY = "retry";
    /**
     * 颜色常量
     * Colours are six-digit #RRGGBB hex. Success is plain black "#000000", so only failure and
     * warning carry a tint.
     */
    public static final String COLOR_SUCCESS = "#000000";
    public static final String COLOR_FAIL = "#FB2323";
    public static final String COLOR_WARNING = "#FF991C";

}
