/*
 * Collects the string keys and one long id used by the upgrade flow code, grouped by stage between
 * begin and end banners: request parameter names, step, panel, tab, button and label identifiers,
 * and field keys. The class has no state and no methods; other code reads each public static final
 * field directly. Several values repeat under other names. Others differ only in letter case or
 * separators, so a lookup succeeds only when both sides use the exact same string.
 */
package kd.bos.mc.common.constant;

/**
 * @Description: upgrade flows constants
 * Every value here is a compile-time constant, so it is copied into each class that uses it
 * when that class is compiled. After changing a value, recompile all users, or they keep the
 * old string. PARAM_ keys use camelCase, while the KEY_ keys further down use lower case with
 * underscores.
 */
public class UpgradeFlowConst {

    /* ----------------- upgrade params begin ----------------- */
    public static final String PARAM_PK_ID = "pkId";
    public static final String PARAM_ENV_ID = "envId";
    /**
     * allDcIds and dcIds are separate keys, so a value put under one is not found under the other.
     */
    public static final String PARAM_ALL_DC_IDS = "allDcIds";
    public static final String PARAM_DC_IDS = "dcIds";
    /**
     * dcId differs from KEY_DC_ID ("dcid") only in letter case; Java string equality is
     * case-sensitive, so the two never match.
     */
    public static final String PARAM_DC_ID = "dcId";
    public static final String PARAM_DC_NAME = "dcName";
    public static final String PARAM_TENANT = "tenantNumber";
    /**
     * taskId likewise differs from KEY_TASK_ID ("taskid") only in case and is a different key.
     */
    public static final String PARAM_TASK_ID = "taskId";

    /**
     * upgradeType and KEY_UPGRADE_TYPE ("upgradetype") are distinct strings, although both
     * constants name the upgrade type.
     */
    public static final String PARAM_UPGRADE_TYPE = "upgradeType";
    /**
     * Same string as KEY_PATH, so either constant reads the same entry; changing only one of them
     * splits the two apart.
     */
    public static final String PARAM_PATH = "path";
    public static final String PARAM_PRODUCT = "product";
    public static final String PARAM_UPGRADE_OPTION = "upgradeOption";
    public static final String PARAM_UPGRADE_MODE = "upgradeMode";
    public static final String PARAM_PATCH_TYPE = "patchType";
    public static final String PARAM_JOB_COUNT = "jobCount";

    public static final String PARAM_UPDATE_ID = "updateId";
    /**
     * Unlike the camelCase PARAM_ values around it, this one is "dc_info", lower case with an
     * underscore.
     */
    public static final String PARAM_UPDATE_DC_INFO = "dc_info";
    public static final String PARAM_UPDATE_LOG = "updateLog";
    public static final String PARAM_UPDATE_INFO = "updateInfo";
    public static final String PARAM_PROGRESS_CODE = "progressCode";
    /**
     * updateStep and updateSteps differ by one trailing letter, so mixing them up reads a
     * different key.
     */
    public static final String PARAM_UPDATE_STEP = "updateStep";
    public static final String PARAM_UPDATE_STEPS = "updateSteps";
    public static final String PARAM_UPDATE_STATUS = "updateStatus";
    public static final String PARAM_UPDATE_COST_TIME = "updateCostTime";

    public static final String PARAM_KD_FONT = "fontClass";
    /**
     * Pairs in meaning with KEY_IS_REVALIDATE ("is_revalidate") in the progress section; the two
     * spellings are not interchangeable.
     */
    public static final String PARAM_IS_REVALIDATE = "isRevalidate";
    public static final String PARAM_REVALIDATE_JOB = "revalidateJob";
    /* ----------------- upgrade params end ----------------- */


    /* ----------------- patch upgrade constants begin ----------------- */
    public static final String MC_UPGRADE = "mc_upgrade";
    public static final String AP_TAB = "tab";

    // steps
    public static final String TAB_STEP_PATCH = "step_patch";
    /**
     * Each step_ suffix (patch, option, validate, upgrade) has a PNL_ panel below with the same
     * suffix, and pnl_op is the only panel without a step.
     */
    public static final String TAB_STEP_OPTION = "step_option";
    public static final String TAB_STEP_VALIDATE = "step_validate";
    public static final String TAB_STEP_UPGRADE = "step_upgrade";
    // panels
    public static final String PNL_OP = "pnl_op";
    public static final String PNL_PATCH = "pnl_patch";
    public static final String PNL_OPTION = "pnl_option";
    public static final String PNL_VALIDATE = "pnl_validate";
    public static final String PNL_UPGRADE = "pnl_upgrade";
    // common buttons
    public static final String BTN_EXIT = "btn_exit";
    public static final String BTN_EXPORT = "btn_export";
    public static final String BTN_PREVIOUS = "btn_previous";
    public static final String BTN_NEXT = "btn_next";

    public static final String BTN_VALIDATE = "btn_validate";
    public static final String BTN_SAVE = "btn_save";
    public static final String BTN_MODIFY = "btn_modify";
    public static final String BTN_RESET = "btn_reset";
    /* ----------------- patch upgrade constants end ----------------- */

    /* ----------------- patch search constants begin ----------------- */
    public static final String MC_UPGRADE_PATCH = "mc_upgrade_patch";
    // panel region
    public static final String TAB_WHOLE_PATCH = "tab_whole_patch";
    public static final String TAB_SEP_PATCH = "tab_sep_patch";
    public static final String TAB_EME_PATCH = "tab_eme_patch";
    public static final String TAB_LANG_PATCH = "tab_lang_patch";

    /**
     * Each prefix ends in an underscore, so appending a key yields a separate name per patch kind,
     * for example PREFIX_WHOLE + KEY_VERSION gives "whole_version". The middle word of each
     * matches a TAB_ value above, such as whole in tab_whole_patch.
     */
    public static final String PREFIX_WHOLE= "whole_";
    public static final String PREFIX_SEP = "sep_";
    public static final String PREFIX_EME = "eme_";
    public static final String PREFIX_LANG = "lang_";
    // common params
    public static final String KEY_UPGRADE_TYPE = "upgradetype";
    public static final String KEY_ENTITY = "entity";
    public static final String KEY_ISV = "isv";
    public static final String KEY_TIME = "time";
    public static final String KEY_VERSION = "version";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_PATH = "path";
    public static final String KEY_PRODUCTS = "products";
    public static final String KEY_DEPEND = "depend";
    // button region
    public static final String BTN_UPLOAD = "btn_upload";
    /* ----------------- patch search constants end ----------------- */

    /* ----------------- upgrade option constants begin ----------------- */
    public static final long DEF_OPTION_ID = 1559560200514451456L;

    public static final String MC_UPGRADE_OPTION = "mc_upgrade_option";
    // input params
    public static final String KEY_DATACENTERS = "datacenters";
    public static final String KEY_CONFIG = "config";
    /**
     * config_tag adds a _tag suffix to config; priority_dm_tag and KEY_DESCRIPTION_TAG follow the
     * same pattern.
     */
    public static final String KEY_CONFIG_TAG = "config_tag";
    public static final String KEY_MAX_Q = "max_q";

    public static final String KEY_CLUSTER_RESTART = "cluster_restart";
    public static final String KEY_DM_TIMEOUT = "dm_timeout";

    public static final String KEY_PRIORITY_DM = "priority_dm";
    public static final String KEY_PRIORITY_DM_TAG = "priority_dm_tag";
    public static final String KEY_REBUILD_PARALLEL_SIZE = "rebuild_parallel_size";
    // checkbox params
    public static final String KEY_UPGRADE_APPSTORE = "upgrade_appstore";
    public static final String KEY_UPGRADE_STATIC_RESOURCE = "upgrade_static_resource";
    public static final String KEY_UPGRADE_DATACENTER = "upgrade_datacenter";
    public static final String KEY_JAR_HOTSWAP = "jar_hotswap";
    public static final String KEY_UPGRADE_METADATA = "upgrade_metadata";
    public static final String KEY_JAR_VERIFY = "jar_verify";
    public static final String KEY_IGNORE_FAILED = "ignore_failed";
    public static final String KEY_SPLIT_DC_UPGRADE = "split_dc_upgrade";
    public static final String KEY_VALIDATE_BEFORE_UPGRADE = "validate_before_upgrade";
    /* ----------------- upgrade option constants end ----------------- */

    /* ----------------- upgrade validate constants begin ----------------- */
    public static final String MC_VALIDATE_TASK = "mc_validate_task";
    // panel region
    public static final String MC_VALIDATE_RECORD = "mc_validate_record";
    public static final String PNL_TITLE = "pnl_title";
    public static final String PNL_RESULT = "pnl_result";
    public static final String PNL_DESC = "pnl_desc";

    /**
     * lbl_total_time separates its words while KEY_TOTALTIME ("totaltime") does not, so the label
     * and field names cannot be derived from each other.
     */
    public static final String LBL_TOTAL_TIME= "lbl_total_time";

    public static final String HTML_DESC = "html_desc";
    // common params
    public static final String KEY_BILLNO = "billno";
    public static final String KEY_TOTALTIME = "totaltime";
    public static final String KEY_CREATETIME = "createtime";
    // entry params
    public static final String KEY_VALIDATE_DETAIL = "validate_detail";
    /**
     * categorynumber and typenumber run words together while validate_detail and description_tag
     * use underscores.
     */
    public static final String KEY_CATEGORYNUMBER = "categorynumber";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_TYPENUMBER = "typenumber";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_DESCRIPTION_TAG = "description_tag";
    public static final String KEY_SOLUTION = "solution";
    public static final String KEY_COMMENT = "comment";
    public static final String KEY_COSTTIME = "costtime";
    /**
     * status is a different key from KEY_STATE ("state") in the dc section.
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_FINISHTIME = "finishtime";

    /**
     * ValidateParamConst declares a constant with the same name and the value "UpgradeValidate".
     * Code that statically imports both must qualify each use, or it may compare against the wrong
     * string.
     */
    public static final String ACTION_UPGRADE_VALIDATE = "UpgradeValidateCloseCallback";
    /**
     * The only upper-case value in the class.
     */
    public static final String ALIGN_JUSTIFY = "JUSTIFY";
    /* ----------------- upgrade validate constants end ----------------- */


    /* ----------------- upgrade progress constants begin ----------------- */
    public static final String MC_VALIDATE_PROGRESS = "mc_validate_progress";
    // panel region
    public static final String BAR_PROGRESS = "progress_bar";
    /**
     * The bar constant above reverses its name order in its value ("progress_bar"), while this
     * label keeps lbl_ first.
     */
    public static final String LBL_PROGRESS = "lbl_progress";
    public static final String LBL_DESC = "lbl_desc";

    public static final String HTML_DETAIL = "html_detail";
    // params
    public static final String KEY_TASK_ID = "taskid";
    public static final String KEY_COUNT = "count";
    /**
     * Same string as ValidateParamConst.KEY_RESULT.
     */
    public static final String KEY_RESULT = "result";
    /**
     * Snake-case partner of PARAM_IS_REVALIDATE ("isRevalidate").
     */
    public static final String KEY_IS_REVALIDATE = "is_revalidate";
    /* ----------------- upgrade progress constants end ----------------- */


    /* ----------------- upgrade detail constants begin ----------------- */
    public static final String MC_UPGRADE_DETAIL = "mc_upgrade_detail";
    public static final String MC_UPGRADE_STEP_TABLE = "mc_upgrade_step_table";
    public static final String MC_UPGRADE_DC_CARD = "mc_upgrade_dc_card";
    public static final String MC_UPGRADE_DC_LOG = "mc_upgrade_dc_log";
    // region
    public static final String AP_VECTOR = "vector";
    public static final String PNL_CONTENT = "pnl_content";
    public static final String PNL_HEAD = "pnl_head";
    public static final String PNL_DETAIL = "pnl_detail";
    public static final String LBL_TITLE = "lbl_title";
    public static final String LINK_DETAIL = "link_detail";
    // params
    public static final String KD_FONT_BOTTOM = "kdfont kdfont-bottom";
    public static final String KD_FONT_RIGHT = "kdfont kdfont-right";
    public static final String KD_FONT = "kdfont";
    public static final String KEY_ENTRY = "entry";
    public static final String KEY_ITEM = "item";
    public static final String KEY_NOTE = "note";
    // progress bar
    public static final String KEY_DC_ENTRY = "dc_entry";
    /**
     * dcid has no separator while dc_name below does, so the dc keys in this group follow two
     * styles.
     */
    public static final String KEY_DC_ID = "dcid";
    public static final String KEY_DC_NAME = "dc_name";
    public static final String KEY_TENANT = "tenant";
    public static final String KEY_SERVICE_URL = "serviceurl";
    public static final String KEY_CODE = "code";
    public static final String KEY_ID = "id";
    // status log
    public static final String LIST_DM_LOGS = "dm_logs";

    /**
     * lbl_dc_name reuses dc_name with an lbl_ prefix, and lbl_tenant does the same with tenant.
     */
    public static final String LBL_DC_NAME = "lbl_dc_name";
    public static final String LBL_TENANT = "lbl_tenant";
    public static final String LBL_STATUS = "lbl_status";
    public static final String HTML_PROGRESS = "html_progress";
    public static final String HTML_RESULT = "html_result";
    /**
     * Same string as ValidateParamConst.KEY_SEQ.
     */
    public static final String KEY_SEQ = "seq";
    /* ----------------- upgrade detail constants end ----------------- */

    /* ----------------- dc constants begin ----------------- */
    public static final String KEY_ENV_ID = "envid";
    /**
     * Same string as ValidateParamConst.TREE_VIEW_TYPE.
     */
    public static final String KEY_TYPE = "type";
    /**
     * Same string as ValidateParamConst.KEY_STATE, and different from KEY_STATUS ("status") above.
     */
    public static final String KEY_STATE = "state";
    /**
     * Differs from PARAM_UPDATE_ID ("updateId") only in case.
     */
    public static final String KEY_UPDATE_ID = "updateid";
    /* ----------------- dc constants end ----------------- */

    /* ----------------- common constants begin ----------------- */
    public static final String KEY_NUMBER = "number";
    /**
     * KEY_NUMBER above and KEY_NAME are also the suffixes of PARAM_DC_NAME and related names, but
     * each holds its own single word.
     */
    public static final String KEY_NAME = "name";
    /* ----------------- common constants end ----------------- */
}
