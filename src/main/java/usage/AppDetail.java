/*
 * Gson-mapped details for one app: each string field reads the JSON key of the same name, and the
 * review key is read as a nested AppReviewGrade object.
 */
package usage;

import com.google.gson.annotations.SerializedName;

public class AppDetail {
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("version")
    public String version;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("category")
    public String category;
    @SerializedName("installDate")
    public String installDate;
    @SerializedName("usage")
    public String usage;
    @SerializedName("review")
    public AppReviewGrade review;
}
