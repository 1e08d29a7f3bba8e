package safety.data;

import java.io.Serializable;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import d9.c_2;

/**
 * 위치 정보 셋팅 데이터
 */
public class DeviceLocationResponse extends BaseResponse implements Serializable {
    // 단말구분
    @c_2("type")
    public String mType = null;
    // 단말 수신상태
    @c_2("transmission")
    public String mTransmission = null;
    // 단말 후행신호 구분
    @c_2("measurement")
    public String mMeasurement = null;
    // ID
    @c_2("id")
    public String mId = null;
    // 위도
    @c_2("lat")
    public String mLat = null;
    // 경도
    @c_2("lon")
    public String mLon = null;
    // 단말 위치 보정 거리
    @c_2("error")
    public String mError = null;
    // 단말이 속해있는 위치기반 안심존 ID
    @c_2("zone")
    public String mZone = null;
    // 단말 배터리 수준
    @c_2("battery")
    public String mBattery = null;
    // 당말 측위 시각
    @c_2("date")
    public String mDate = null;
    // 단말에 위치 요청 시각
    @c_2("requestDate")
    public String mRequestDate = null;
    // 단말로부터 위치응답 수신 시각
    @c_2("responseDate")
    public String mResponseDate = null;
}
