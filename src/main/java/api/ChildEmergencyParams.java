/*
 * Gson-mapped body that pairs a child id with a nested emergency block holding a status, an mdn
 * and notification settings for sound and sms. The nested objects start non-null, so callers can
 * fill in fields without creating them first.
 */
package api;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class ChildEmergencyParams extends BaseResponse {
    @SerializedName("childId")
    public String childId = null;

    @SerializedName("emergency")
    public EmergencyInfo emergency = new EmergencyInfo();
    public class EmergencyInfo {
        @SerializedName("status")
        public String status = null;

        @SerializedName("mdn")
        public String mdn = null;

        @SerializedName("noti")
        public NotiInfo noti = new NotiInfo();
        public class NotiInfo {
            @SerializedName("sound")
            public String sound = null;

            @SerializedName("sms")
            public String sms = null;
        }
    }
}
