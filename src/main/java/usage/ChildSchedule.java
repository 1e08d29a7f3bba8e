/*
 * Response body holding a child id and the start and end times read from the sTime and eTime keys.
 */
package usage;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

public class ChildSchedule extends BaseResponse {
    @SerializedName("sTime")
    public String startTime;
    @SerializedName("eTime")
    public String endTime;
    @SerializedName("childId")
    public String childId;
}
