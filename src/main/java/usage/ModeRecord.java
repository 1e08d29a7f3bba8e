/*
 * Record of one mode entry: id, type, mode and a time range read from the nested time object.
 * promise has no annotation, so its key follows Gson's naming policy. Both nested objects start
 * non-null.
 */
package usage;

import com.google.gson.annotations.SerializedName;

public class ModeRecord {
    @SerializedName("id")
    public String recordId;
    @SerializedName("type")
    public String type;
    @SerializedName("mode")
    public String mode;
    @SerializedName("time")
    public TimeRange timeRange = new TimeRange();

    public static class TimeRange {
        @SerializedName("sDate")
        public String startDate;
        @SerializedName("eDate")
        public String endDate;
        @SerializedName("duration")
        public String duration;
    }

    public PromiseInfo promise = new PromiseInfo();
}
