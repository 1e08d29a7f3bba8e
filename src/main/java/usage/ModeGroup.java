/*
 * Serializable group of apps under one mode, identified by id, idx and a type code. name has no
 * @SerializedName, so Gson derives its key from the field name.
 */
package usage;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ModeGroup implements Serializable {
    public static final String TYPE_FOCUS = "MM01";
    public static final String TYPE_FREE = "MM02";
    /**
     * This promise code differs from AppMode.TYPE_PROMISE, so the two classes' promise types are
     * not interchangeable.
     */
    public static final String TYPE_PROMISE = "MM10";

    @SerializedName("id")
    public String id;
    @SerializedName("idx")
    public String idx;
    @SerializedName("type")
    public String mType;
    public String name;

    @SerializedName("application")
    public ArrayList<AppInfo> application = new ArrayList<>();
}
