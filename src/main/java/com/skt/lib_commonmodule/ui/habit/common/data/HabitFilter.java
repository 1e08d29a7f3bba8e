/*
 * Holds filter choices for habits: three sets (label, code, tag) and one current value for each.
 * The class is not Serializable.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import java.util.HashSet;

public class HabitFilter {

    /**
     * The getters return these sets themselves, so callers change their entries directly. No
     * setters replace them.
     */
    HashSet<String> labelSet = new HashSet<>();
    HashSet<String> codeSet = new HashSet<>();
    HashSet<String> tagSet = new HashSet<>();

    /**
     * Each single selection starts empty rather than null.
     */
    String label = "";
    String code = "";
    String tag = "";

    public String getLabel() {
        return label;
    }

    public HashSet<String> getLabelSet() {
        return labelSet;
    }

    public String getCode() {
        return code;
    }

    public HashSet<String> getCodeSet() {
        return codeSet;
    }

    public String getTag() {
        return tag;
    }

    public HashSet<String> getTagSet() {
        return tagSet;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
