package safety.data;

import java.io.Serializable;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

/**
 * 위치 정보 셋팅 데이터
 */
public class DeviceLocationResponse extends BaseResponse implements Serializable {
    // 단말구분
    @SerializedName("type")
    public String mType = null;
    // 단말 수신상태
    @SerializedName("transmission")
    public String mTransmission = null;
    // 단말 후행신호 구분
    @SerializedName("measurement")
    public String mMeasurement = null;
    // ID
    @SerializedName("id")
    public String mId = null;
    // 위도
    @SerializedName("lat")
    public String mLat = null;
    // 경도
    @SerializedName("lon")
    public String mLon = null;
    // 단말 위치 보정 거리
    @SerializedName("error")
    public String mError = null;
    // 단말이 속해있는 위치기반 안심존 ID
    @SerializedName("zone")
    public String mZone = null;
    // 단말 배터리 수준
    @SerializedName("battery")
    public String mBattery = null;
    // 당말 측위 시각
    @SerializedName("date")
    public String mDate = null;
    // 단말에 위치 요청 시각
    @SerializedName("requestDate")
    public String mRequestDate = null;
    // 단말로부터 위치응답 수신 시각
    @SerializedName("responseDate")
    public String mResponseDate = null;
}
