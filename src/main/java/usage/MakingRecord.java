/*
 * Gson-mapped record holding ids, a type, a duration, confirmation fields, a registration date and
 * a list of per-app entries built from the nested MakingApp class.
 */
package usage;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class MakingRecord {

    /**
     * This is a static nested class, so its instances need no enclosing MakingRecord; each holds a
     * package name and a time string.
     */
    public static class MakingApp {
        @SerializedName("packageName")
        public String packageName;
        @SerializedName("time")
        public String time;
    }

    /**
     * The JSON keys id and idx fill two separate fields, recordId and recordIdx.
     */
    @SerializedName("id")
    public String recordId;
    @SerializedName("idx")
    public String recordIdx;
    @SerializedName("makeIdx")
    public String makeIdx;
    @SerializedName("type")
    public String type;
    @SerializedName("duration")
    public String duration;
    /**
     * This list stays null when the application key is absent, because it has no initializer.
     */
    @SerializedName("application")
    public ArrayList<MakingApp> applications;
    @SerializedName("confirmStatus")
    public String confirmStatus;
    @SerializedName("confirm")
    public String confirm;
    @SerializedName("regDate")
    public String regDate;
    @SerializedName("weekend")
    public String weekend;
}
