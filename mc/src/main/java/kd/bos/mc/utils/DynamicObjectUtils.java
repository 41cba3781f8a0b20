package kd.bos.mc.utils;

import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;

public class DynamicObjectUtils {

    /**
     * Copies each property of src into tar, skipping the ignored names and putting a renamed property under its
     * new name.
     */
    public static void copy(DynamicObject src, DynamicObject tar, Set<String> ignored, Map<String, String> renamed) {
        for (String name : src.getPropertyNames()) {
            if (!ignored.contains(name)) {
                tar.set(renamed.getOrDefault(name, name), src.get(name));
            }
        }
    }
}
