/*
 * Gson-mapped short form of an app: package name, display name, default type code and version, all
 * as strings.
 */
package usage;

import com.google.gson.annotations.SerializedName;

public class AppSummary {
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("name")
    public String name;
    @SerializedName("defaultType")
    public String defaultType;
    @SerializedName("version")
    public String version;
}
