/*
 * Names a group of validation checks by an internal number string and a display name; the static
 * constants are the predefined groups. Since equals is not overridden, two instances match only by
 * reference, so compare getNumber() values when an instance may have been built or deserialized
 * separately.
 */
package kd.bos.mc.common.entity.validate;

import java.io.Serializable;

public class ValidateCategory implements Serializable {

    private static final long serialVersionUID = -7917010261162717490L;

    public static final ValidateCategory CATEGORY_ENVIRONMENT = new ValidateCategory("EnvironmentValidate",
            "环境检测");
    public static final ValidateCategory CATEGORY_CONFIG = new ValidateCategory("ConfigValidate", "配置信息检测");
    public static final ValidateCategory CATEGORY_PATCH = new ValidateCategory("PatchValidate", "补丁信息检测");
    public static final ValidateCategory CATEGORY_MACHINE = new ValidateCategory("MachineValidate", "机器信息检测");
    public static final ValidateCategory CATEGORY_COMPONENT = new ValidateCategory("ComponentValidate", "组件信息检测");
    public static final ValidateCategory CATEGORY_DATABASE = new ValidateCategory("DatabaseValidate", "分库信息检测");

    private String number;

    private String name;

    /**
     * Number and name are stored as given; neither is checked for null or for clashing with an
     * existing constant.
     */
    public ValidateCategory(String number, String name) {
        this.number = number;
        this.name = name;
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

}
