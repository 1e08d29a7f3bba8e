/*
 * Gson fills each string field from the JSON key in its SerializedName; a missing key leaves that
 * field null.
 */
package usage;

import com.google.gson.annotations.SerializedName;

/**
 * An app that the child installed recently.
 */
public class RepUsageMainInstalledAppItem {
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("version")
    public String version;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
}
