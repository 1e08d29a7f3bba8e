package safety.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * One reported position of a device. Every field is a string that starts as null, so callers check
 * for null before parsing.
 */
public class DeviceLocation implements Serializable {
    // idx
    @SerializedName("idx")
    public String mIdx = null;
    // 수신장치 타입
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
    // 최근 수신된 위치 관련 도로명 주소 정보
    @SerializedName("roadName")
    public String mRoadName = null;
    // 최근 수신된 위치 관련 건물명
    @SerializedName("buildingName")
    public String mBuildingName = null;
    // 최근 수신된 위치 지번주소 정보
    @SerializedName("jibun")
    public String jibun = null;
    // 지오코딩 정보
    @SerializedName("address")
    public String mAddress = null;
    /**
     * Here zone is a nested SafeZoneInfo object, while DeviceLocationResponse carries zone as a
     * plain string ID.
     */
    @SerializedName("zone")
    public SafeZoneInfo mSafeZoneInfo = null;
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
