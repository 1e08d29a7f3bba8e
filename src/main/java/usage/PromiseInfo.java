/*
 * Gson-mapped promise holding id, type, duration, weekend and complete strings, plus a
 * MakingRecord read from the making key, which is null when that key is absent.
 */
package usage;

import com.google.gson.annotations.SerializedName;

public class PromiseInfo {
    @SerializedName("id")
    public String promiseId;
    @SerializedName("type")
    public String promiseType;
    @SerializedName("duration")
    public String duration;
    @SerializedName("weekend")
    public String weekend;
    @SerializedName("complete")
    public String complete;
    @SerializedName("making")
    public MakingRecord makingRecord;
}
