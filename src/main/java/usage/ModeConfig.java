/*
 * Response body that bundles mode state: session history, the current selection, a sleep window,
 * promise info, a default index, supervision modes and a blackList string. Every nested object and
 * list is pre-built, so a missing key leaves an empty value rather than null.
 */
package usage;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

public class ModeConfig extends BaseResponse {

    @SerializedName("history")
    public ArrayList<ModeSession> history = new ArrayList<>();
    @SerializedName("selection")
    public ModeSession selection = new ModeSession();
    @SerializedName("sleep")
    public TimeWindow sleep = new TimeWindow();
    @SerializedName("promise")
    public PromiseInfo promise = new PromiseInfo();
    @SerializedName("defaultIdx")
    public String defaultIdx;
    @SerializedName("supervision")
    public ArrayList<AppMode> supervision = new ArrayList<>();
    @SerializedName("blackList")
    public String blackList;
}
