/*
 * Describes one validation check by number, display name and description; the static constants are
 * the predefined checks. They are grouped under headings that mirror the ValidateCategory groups,
 * but nothing in this type records which group a check belongs to. Some numbers carry their group
 * as a prefix, such as machine_ or component_, while others, such as upgrade_config, do not.
 */
package kd.bos.mc.common.entity.validate;

import java.io.Serializable;

public class ValidateType implements Serializable {
    private static final long serialVersionUID = 3416315540216703866L;

    /**
     * The three fields have package access, so classes in this package can change them without
     * going through the setters.
     */
    String number;

    String name;

    String description;

    /* 环境检测 */

    public static final ValidateType TYPE_SKY_SERVICE = new ValidateType("sky_service", "获取苍穹服务", "检查苍穹服务是否可用");

    /* 配置信息检测 */

    public static final ValidateType TYPE_UPGRADE_CONFIG = new ValidateType("upgrade_config", "集群高级配置",
            "检查升级选项配置");

    public static final ValidateType TYPE_UPGRADE_STEP = new ValidateType("upgrade_step", "补丁可执行步骤检测",
            "检查补丁存在的可执行步骤是否和升级选项匹配");

    public static final ValidateType TYPE_APP_STOCK_CONFIG = new ValidateType("app_stock_config", "应用仓库配置",
            "检查集群应用仓库配置是否正确");
    public static final ValidateType TYPE_RS_STOCK_CONFIG = new ValidateType("rs_stock_config", "静态资源仓库配置",
            "检查集群静态资源仓库配置是否正确");

    /* 补丁检测 */

    public static final ValidateType TYPE_PATCH_CONTENT = new ValidateType("patch_content", "补丁内容检测",
            "解析补丁中是否有待升级的内容");
    public static final ValidateType TYPE_PATCH_PROFILE = new ValidateType("patch_profile", "补丁概要检测", "检查补丁文件内容格式");
    public static final ValidateType TYPE_VERSION_DEPEND = new ValidateType("version_depend", "版本依赖",
            "检查当前环境是否满足该补丁依赖的版本");

    /* 机器检测 */

    public static final ValidateType TYPE_MACHINE_PATCH = new ValidateType("machine_patch", "补丁仓库机器检测",
            "检查补丁机器连接是否正常、路径映射是否正确及验权");
    public static final ValidateType TYPE_MACHINE_APPSTORE = new ValidateType("machine_appstore", "应用仓库机器检测",
            "检查应用仓库机器连接是否正常、路径映射是否正确及验权");
    public static final ValidateType TYPE_MACHINE_RS = new ValidateType("machine_rs", "静态资源机器检测",
            "检查静态资源机器连接是否正常及验权");

    /* 组件检测 */

    public static final ValidateType TYPE_COMPONENT_ZOOKEEPER_CONNECT = new ValidateType("component_zk_connect",
            "zookeeper连接检测", "检查zookeeper配置是否正确、连接是否正常");
    /**
     * Numbers here are shortened forms of the constant names, for example
     * TYPE_COMPONENT_ZOOKEEPER_CONNECT has number component_zk_connect, so look these checks up by
     * number rather than deriving it from the constant name.
     */
    public static final ValidateType TYPE_COMPONENT_REDIS_CONNECT = new ValidateType("component_redis_connect",
            "redis连接检测", "检查redis配置是否正确、连接是否正常");
    public static final ValidateType TYPE_COMPONENT_MESSAGE_QUEUE_CONNECT = new ValidateType("component_mq_connect",
            "消息队列组件连接检测", "检查mq配置是否正确、连接是否正常");

    /* 分库检测 */

    public static final ValidateType TYPE_DATABASE_PROCEDURE = new ValidateType("database_procedure", "存储过程检测",
            "检查数据库是否缺失必要的存储过程");

    /**
     * Nothing here enforces unique numbers, so a new constant must not reuse an existing number if
     * numbers serve as lookup keys.
     */
    public ValidateType(String number, String name, String description) {
        super();
        this.number = number;
        this.name = name;
        this.description = description;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
