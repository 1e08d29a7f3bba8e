package usage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The usage of one day, week or month: its date (and the week's Monday), its total, the usage per
 * category and the age group's average.
 */
public class UsageSum {
    @SerializedName("date")
    public String date;
    @SerializedName("mondayOfWeek")
    public String mondayOfWeek;
    @SerializedName("usageCategoryList")
    public ArrayList<CategoryUsage> usageCategoryList;
    @SerializedName("usage")
    public Long usage;
    @SerializedName("usageAvg")
    public long usageAvg;
}
