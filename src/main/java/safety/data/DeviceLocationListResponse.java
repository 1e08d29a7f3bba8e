package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * 위치 정보 셋팅 데이터
 */
public class DeviceLocationListResponse extends BaseResponse implements Serializable {
    // 장치명(사용자명)
    @SerializedName("name")
    public String mName = null;
    // MDN
    @SerializedName("mdn")
    public String mMdn = null;
    // 설정등록위치정보목록
    @SerializedName("location")
    public ArrayList<DeviceLocation> mLocationList = null;
}
