package usage;

import com.google.gson.annotations.SerializedName;

/**
 * One of the child's most used apps today; usage is in minutes, as the string the server sends.
 */
public class RepUsageMainTop3AppItem {
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("version")
    public String version;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("usage")
    public String usage;
    @SerializedName("review")
    public AppReviewGrade review;
}
