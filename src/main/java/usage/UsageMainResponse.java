package usage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * The usage report's main screen: today's totals, the categories, the top apps, the recent
 * installs, the age group's top-5 lists and the week/month comparison.
 */
public class UsageMainResponse extends BaseResponse {
    @SerializedName("updateTime")
    public String updateTime;
    @SerializedName("usageDay")
    public RepUsageMainCompareDay usageDay;
    @SerializedName("usageCategoryList")
    public List<CategoryUsage> usageCategoryList;
    @SerializedName("applicationUsage")
    public List<RepUsageMainTop3AppItem> applicationUsage;
    @SerializedName("latestInstallApp")
    public List<RepUsageMainInstalledAppItem> latestInstallApp;
    @SerializedName("usageGirl")
    public List<RepUsageMainSimpleAppInfo> usageGirl;
    @SerializedName("usageBoy")
    public List<RepUsageMainSimpleAppInfo> usageBoy;
    @SerializedName("usageComparison")
    public List<Object> usageComparison;
}
