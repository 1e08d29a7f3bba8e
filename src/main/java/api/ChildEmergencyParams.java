package api;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import d9.c_2;

public class ChildEmergencyParams extends BaseResponse {
    @c_2("childId")
    public String childId = null;

    /**
     * Nested objects start non-null, so a new instance can be read through without null checks.
     */
    @c_2("emergency")
    public EmergencyInfo emergency = new EmergencyInfo();
    /**
     * These inner classes are non-static, so each holds its enclosing instance.
     */
    public class EmergencyInfo {
        @c_2("status")
        public String status = null;

        @c_2("mdn")
        public String mdn = null;

        @c_2("noti")
        public NotiInfo noti = new NotiInfo();
        public class NotiInfo {
            @c_2("sound")
            public String sound = null;

            @c_2("sms")
            public String sms = null;
        }
    }
}
