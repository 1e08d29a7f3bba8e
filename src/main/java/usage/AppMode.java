/*
 * Describes one mode: an index, a type code, a name and its app list. The mode checks compare type
 * against the three code constants, and getLogAppModeData builds a short log fragment from the
 * identifying fields.
 */
package usage;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.util.StringUtil;

public class AppMode implements Serializable {
    public static final String TYPE_FOCUS = "MM01";
    public static final String TYPE_FREE = "MM02";
    /**
     * This value differs from ModeGroup.TYPE_PROMISE, so a type that matches here will not match
     * that constant.
     */
    public static final String TYPE_PROMISE = "MM06";
    @SerializedName("idx")
    public String idx;
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    @SerializedName("application")
    public ArrayList<AppInfo> application = new ArrayList<>();

    /**
     * Appends only the fields that are neither null nor blank, each with a leading space, so the
     * builder is empty when all three are blank. The builder itself is returned so the caller can
     * keep appending.
     */
    public StringBuilder getLogAppModeData() {
        StringBuilder sb = new StringBuilder();

        if (!StringUtil.isNullOrBlank(idx))
            sb.append(" Mode Idx: " + idx);
        if (!StringUtil.isNullOrBlank(type))
            sb.append(" type: " + type);
        if (!StringUtil.isNullOrBlank(name))
            sb.append(" name: " + name);
        return sb;
    }

    /**
     * The constant is on the left of equals, so a null type returns false instead of throwing.
     */
    public boolean isFocusMode() {
        return TYPE_FOCUS.equals(type) ? true : false;
    }

    public boolean isFreeMode() {
        return TYPE_FREE.equals(type) ? true : false;
    }

    public boolean isPromiseMode() {
        return TYPE_PROMISE.equals(type) ? true : false;
    }
}
