package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import d9.c_2;

/**
 * 위치정보 설정 단말 요청 데이터
 */
public class LocationSchedule implements Serializable {
    // 설정 타입
    @c_2("type")
    public String mType = null;
    // 설정 구분
    @c_2("mode")
    public String mMode = null;
    // 일정 ID
    @c_2("id")
    public String mId = null;
    // 위치 요청 간격
    @c_2("interval")
    public String mInterval = null;
    // 수신 시작 시간
    @c_2("sTime")
    public String mSTime = null;
    // 수신 종료 시간
    @c_2("eTime")
    public String mETime = null;
    // 설정된 요일
    @c_2("weeks")
    public ArrayList<String> mWeek = null;
    // 단말 정보
    @c_2("device")
    public String mDevice = null;
}
