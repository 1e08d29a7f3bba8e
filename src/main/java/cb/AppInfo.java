/*
 * Gson fills the public fields from the JSON keys named in each @SerializedName: the report object
 * goes into Report, stats into Stats and ratingStats into the package's RatingStats class. A key
 * the server leaves out keeps its field null.
 */
package cb;

import com.google.gson.annotations.SerializedName;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * The app detail screen's data of one app: its report, its state and its time statistics.
 */
public class AppInfo extends BaseResponse {
    @SerializedName("report")
    public Report report;
    @SerializedName("stats")
    public Stats stats;
    @SerializedName("ratingStats")
    public RatingStats ratingStats;

    public static class Report {
        @SerializedName("code")
        public String code;
        @SerializedName("title")
        public String title;
        @SerializedName("subject")
        public String subject;
        @SerializedName("description")
        public String description;
        /**
         * The times and the duration stay as the server's strings, and nothing in these classes
         * parses or checks them.
         */
        @SerializedName("startTime")
        public String startTime;
        @SerializedName("endTime")
        public String endTime;
        @SerializedName("duration")
        public String duration;
    }

    public static class Stats {
        @SerializedName("enabled")
        public String enabled;
    }
}
