package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import d9.c_2;

public class SafeZoneList extends BaseResponse implements Serializable {
    // Device ID
    @c_2("id")
    public String mId = null;
    // 안심존 리스트
    @c_2("zone")
    public ArrayList<SafeZoneInfo> mLocationZoneList = null;
    
    /**
     * Starts with an empty list rather than null, so adding zones needs no null check.
     */
    public SafeZoneList() {
        mLocationZoneList = new ArrayList<SafeZoneInfo>();
    }
}
