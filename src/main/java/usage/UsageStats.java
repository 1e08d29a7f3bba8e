/*
 * Gson-mapped usage statistics with date, update time, average and usage strings. application
 * holds untyped elements, so Gson fills it with its generic maps, lists, numbers and strings.
 */
package usage;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class UsageStats {
    @SerializedName("usageDate")
    public String usageDate;
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("updatesAvg")
    public String updatesAvg;
    @SerializedName("usages")
    public String usages;
    @SerializedName("application")
    public ArrayList<Object> application = new ArrayList<>();
}
