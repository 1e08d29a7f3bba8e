package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import d9.c_2;

/**
 * 위치 정보 셋팅 데이터
 */
public class DeviceInfo2 extends BaseResponse implements Serializable {
    // 장치명(사용자명)
    @c_2("name")
    public String mName = null;
    // MDN
    @c_2("mdn")
    public String mMdn = null;
    // 설정등록위치정보목록
    @c_2("location")
    public ArrayList<DeviceLocation> mLocationList = null;
}
