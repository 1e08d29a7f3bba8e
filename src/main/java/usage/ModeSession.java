/*
 * Gson-mapped mode session with idx, type, mode, durations and the start, end and registration
 * dates, all as strings. displayName has no annotation, so its key follows Gson's naming policy.
 */
package usage;

import com.google.gson.annotations.SerializedName;

public class ModeSession {
    @SerializedName("idx")
    public String idx;
    @SerializedName("type")
    public String type;
    @SerializedName("duration")
    public String duration;
    @SerializedName("durationRemain")
    public String durationRemain;
    @SerializedName("sDate")
    public String startDate;
    @SerializedName("eDate")
    public String endDate;
    @SerializedName("mode")
    public String mode;
    @SerializedName("regDate")
    public String regDate;
    public String displayName;
}
