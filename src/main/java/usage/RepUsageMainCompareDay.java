package usage;

import com.google.gson.annotations.SerializedName;

/**
 * Today's and yesterday's total usage in minutes, as the strings the server sends.
 */
public class RepUsageMainCompareDay {
    @SerializedName("today")
    public String today;
    @SerializedName("yesterday")
    public String yesterday;
}
