/*
 * Gson model for one safe zone: id, name, center, radius, mode, entry setting and geocoded
 * address, all as strings. mMode holds "1" unless the JSON supplies a mode key.
 */
package safety.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class SafeZoneInfo implements Serializable {
    // 안심존 고유번호
    @SerializedName("idx")
    public String mIdx = null;
    // 안심존 명
    @SerializedName("name")
    public String mName = null;
    // 위도
    @SerializedName("lat")
    public String mLat = null;
    // 경도
    @SerializedName("lon")
    public String mLon = null;
    // 반경
    @SerializedName("area")
    public String mArea = null;
    // 모드
    @SerializedName("mode")
    public String mMode = "1";
    // 안심존 계정 설정 정보
    @SerializedName("entry")
    public String mEntry = null;
    // 지오코딩된 주소 정보
    @SerializedName("address")
    public String mAddress = null;
    
    /**
     * Builds a new instance field by field. Since strings are immutable, later changes to the
     * copy's fields never affect this object.
     */
    @Override
    public SafeZoneInfo clone() {
        SafeZoneInfo obj = new SafeZoneInfo();
        obj.mIdx = mIdx;
        obj.mName = mName;
        obj.mLat = mLat;
        obj.mLon = mLon;
        obj.mArea = mArea;
        obj.mMode = mMode;
        obj.mEntry = mEntry;
        obj.mAddress = mAddress;
        return obj;
    }
}
