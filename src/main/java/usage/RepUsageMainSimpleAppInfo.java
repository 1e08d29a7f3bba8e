package usage;

import com.google.gson.annotations.SerializedName;

/**
 * An app of the boys' or girls' top-5 list of the child's age group.
 */
public class RepUsageMainSimpleAppInfo {
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("version")
    public String version;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
}
