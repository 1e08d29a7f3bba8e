package cb;

import com.google.gson.annotations.SerializedName;

/**
 * The app's total, used and remaining time in milliseconds, as the strings the server sends.
 */
public class RatingStats {
    @SerializedName("totalMillis")
    public String totalMillis;
    @SerializedName("usedMillis")
    public String usedMillis;
    @SerializedName("remainMillis")
    public String remainMillis;
}
