/*
 * Describes a patch category as a numeric code with a display name, plus a rootSign string and a
 * selectPatches list that callers fill in; four shared constants cover the predefined codes 1 to
 * 4.
 */
package kd.bos.mc.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PatchType implements Serializable {

    private static final long serialVersionUID = 280712629557162516L;

    public static final PatchType WHOLE = new PatchType(1, "全量补丁");

    public static final PatchType STEP = new PatchType(2, "分应用补丁");

    public static final PatchType URGENCY = new PatchType(3, "紧急补丁");

    public static final PatchType LANG = new PatchType(4, "多语言补丁");

    private int code;

    private String name;

    private String rootSign;

    private List<String> selectPatches;

    /**
     * Leaves rootSign and selectPatches null, unlike the two-argument constructor, so callers
     * using this one must set both before reading them.
     */
    public PatchType() {
        super();
    }

    public PatchType(int code, String name) {
        super();
        this.code = code;
        this.name = name;
        this.rootSign = "";
        // Capacity zero only sizes the backing array; the list still grows when entries are added.
        this.selectPatches = new ArrayList<>(0);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRootSign() {
        return rootSign;
    }

    public void setRootSign(String rootSign) {
        this.rootSign = rootSign;
    }

    public List<String> getSelectPatches() {
        return selectPatches;
    }

    public void setSelectPatches(List<String> selectPatches) {
        this.selectPatches = selectPatches;
    }

}
