package usage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * The usage of a day, week or month tab: the sums per period, the apps used and the latest date.
 */
public class UsageResponse extends BaseResponse {
    @SerializedName("latestDate")
    public String latestDate;
    @SerializedName("usageSumList")
    public ArrayList<UsageSum> usageSumList;
    @SerializedName("usageAppList")
    public ArrayList<AppDetail> usageAppList;
}
