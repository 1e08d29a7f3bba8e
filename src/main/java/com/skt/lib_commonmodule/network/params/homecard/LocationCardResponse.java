/*
 * Models the location home card and turns its "data" object into display values: an icon chosen by
 * zone, an address line and type flags. Each helper checks locationData for null first, so the
 * card can still be shown when the server sends no location. Zone and type codes are compared by
 * calling equals on the literal, so a null code gives false.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import com.skt.lib_commonmodule.util.StringUtil;

import app.home.card.CardConstants;
import app.res.DrawableRes;
import app.res.StringRes;

public class LocationCardResponse extends HomeCardResponse{

    public class LocationInfo{
        @SerializedName("locationDate")     public String locationDate;     // 위치 조회 날짜
        @SerializedName("zone")             public String zone;             // 구역 코드. Z001:안심, Z004:위급
        @SerializedName("buildingName")     public String buildingName;     // 빌딩명
        @SerializedName("jibun")            public String jibun;            // 지번주소
        @SerializedName("roadName")         public String roadName;         // 도로명주소
        @SerializedName("locationParents")  public String locationParents;
        @SerializedName("type")             public String type;             // 위치 타입
    }

    @SerializedName("data")  public LocationInfo locationData;

    private final String valueOn = "1";
    private final String valueOff = "0";

    public LocationCardResponse(){
        super();
    }

    @Override
    public int getType() {
        return CardConstants.CardFlag.LOCATION.getValue();
    }

    /**
     * 위치 데이터가 없는 경우가 있기 때문에 null 검사가 필요하다.
     * */
    public String getLocationDate(){
        // Gives "" only when there is no data object; a data object without locationDate gives
        // null.
        return locationData != null ? locationData.locationDate : "";
    }

    //긴급/안심/일반 구역별 아이콘
    public int getIconRes() {
        if(locationData != null){
            if (isEmergency()){
                return DrawableRes.pc_ic_location_emgc;
            }
            else if (isSafeZone()) {
                return DrawableRes.pc_ic_location_safe;
            }
        }
        return DrawableRes.pc_ic_location;
    }

    /**
     * 화면에 표시할 주소 문구를 반환한다.
     */
    public String getDisplayAddress(Context context){
        String address = "";

        // The do/while(true) serves only as a block to break out of at the first matching rule.
        // The last check below always holds, so the loop never runs a second pass.
        do{
            if(locationData == null){
                break;
            }

            // An empty road name gives the not-found message; past this point roadName is known to
            // be non-empty.
            if(TextUtils.isEmpty(locationData.roadName)){
                address = context.getString(StringRes.child_not_location_load_name);
                break;
            }

            // A road name containing both "도로명주소" and "없음" falls back to the jibun address, or to
            // the not-found message when jibun is blank.
            if(!TextUtils.isEmpty(locationData.roadName) && locationData.roadName.contains("도로명주소") && locationData.roadName.contains("없음")) {
                address = StringUtil.isNullOrBlank(locationData.jibun) ?  context.getString(StringRes.child_not_location_load_name) : String.format(context.getString(StringRes.pcl_location_list_poi), locationData.jibun);
                break;
            }

            // A road name equal to the localized address-failure string gives the
            // conversion-failed message.
            if(!TextUtils.isEmpty(locationData.roadName) && context.getString(StringRes.pcl_location_fail_address).equals(locationData.roadName)){
                address = context.getString(StringRes.child_not_location_convert_load_name);
                break;
            }

            // A building name wins over the road name; for example, roadName "A로 1" with
            // buildingName "B" is formatted with "B".
            if(!TextUtils.isEmpty(locationData.buildingName)) {
                address = String.format(context.getString(StringRes.pcl_location_list_poi), locationData.buildingName);
                break;
            }

            if (!TextUtils.isEmpty(locationData.roadName)) {
                address = String.format(context.getString(StringRes.pcl_location_list_poi), locationData.roadName);
                break;
            }
        }while (true);

        return address;
    }

    /**
     * 긴급 구역 여부
     */
    public Boolean isEmergency(){
        return (locationData != null && ("L003".equals(locationData.type) || "Z004".equals(locationData.zone)));
    }

    /**
     * 긴급 구역/안전 구역 여부
     */
    public Boolean isSafeZone(){
        return (locationData != null && ("Z001".equals(locationData.zone) || "Z004".equals(locationData.zone)));
    }

    /**
     * 위치 타입이 L008 인지 여부
     */
    public Boolean isBuildingType(){
        return (locationData != null && "L008".equals(locationData.type));
    }
}
