package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * 위치정보 설정 단말 요청 데이터
 */
public class LocationSchedule implements Serializable {
    // 설정 타입
    @SerializedName("type")
    public String mType = null;
    // 설정 구분
    @SerializedName("mode")
    public String mMode = null;
    // 일정 ID
    @SerializedName("id")
    public String mId = null;
    // 위치 요청 간격
    @SerializedName("interval")
    public String mInterval = null;
    // 수신 시작 시간
    @SerializedName("sTime")
    public String mSTime = null;
    // 수신 종료 시간
    @SerializedName("eTime")
    public String mETime = null;
    // 설정된 요일
    @SerializedName("weeks")
    public ArrayList<String> mWeek = null;
    // 단말 정보
    @SerializedName("device")
    public String mDevice = null;
}
