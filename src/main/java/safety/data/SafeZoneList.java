/*
 * Holds a device id and its safe zones. The constructor starts the list empty, so an instance
 * built in code, or from JSON without a zone key, has an empty list rather than null.
 */
package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class SafeZoneList extends BaseResponse implements Serializable {
    // Device ID
    @SerializedName("id")
    public String mId = null;
    // 안심존 리스트
    @SerializedName("zone")
    public ArrayList<SafeZoneInfo> mLocationZoneList = null;
    
    public SafeZoneList() {
        mLocationZoneList = new ArrayList<SafeZoneInfo>();
    }
}
