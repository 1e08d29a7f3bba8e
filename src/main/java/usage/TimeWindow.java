/*
 * Start and end time strings read from the JSON keys sTime and eTime.
 */
package usage;

import com.google.gson.annotations.SerializedName;

public class TimeWindow {
    @SerializedName("sTime")
    public String startTime;
    @SerializedName("eTime")
    public String endTime;
}
