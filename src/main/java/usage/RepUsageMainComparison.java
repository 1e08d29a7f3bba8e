package usage;

import com.google.gson.annotations.SerializedName;

/**
 * The app whose usage changed most against the latest week ("W") or month ("M"); comparison is
 * "1" more, "0" less or "2" equal.
 */
public class RepUsageMainComparison {
    @SerializedName("type")
    public String type;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("comparison")
    public String comparison;
}
