/*
 * Turns DeviceLocation records into what location screens show: a tint color resource, a marker
 * icon, a title string, and a measurement icon with its label, each chosen from the record's type,
 * measurement and safe-zone codes. It also formats timestamp strings whose leading characters hold
 * year, month, day, hour and minute. It converts a TMap POI search result into a SafeZoneInfo with
 * a shortened name and a fixed 500 area, and tests whether such a place overlaps a mode-"1" zone
 * of a SafeZoneList. All members are static and keep no state between calls.
 */
package app.location.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;

import safety.data.DeviceLocation;
import safety.data.SafeZoneInfo;
import safety.data.SafeZoneList;

import util2.ZemCrashlyticsLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 위치 표시(아이콘, 색상, 제목, 시간)와 POI-안심존 변환에 쓰는 유틸리티.
 */
public final class LocationPlaceUtils {

    /**
     * Three conditions are tested in priority order and the first match wins: type L003, then a
     * safe zone whose entry is Z001, then measurement M007. An L003 record inside a Z001 zone
     * therefore still gets the L003 color, while a null location or no match keeps color_ffffff.
     */
    public static int getZoneColorRes(DeviceLocation deviceLocation) {
        int colorRes = R.color.color_ffffff;
        if (deviceLocation != null) {
            if ("L003".equals(deviceLocation.mType)) {
                colorRes = R.color.color_11ff7857;
            } else if (deviceLocation.mSafeZoneInfo != null &&
                    "Z001".equals(deviceLocation.mSafeZoneInfo.mEntry)) {
                colorRes = R.color.color_113aaeb5;
            } else if ("M007".equals(deviceLocation.mMeasurement)) {
                colorRes = R.color.color_4ce2e3e6;
            }
        }
        return colorRes;
    }

    /**
     * Splits the first eight characters as 4, 2 and 2 and joins them with dots, so "12345678"
     * becomes "1234.56.78". Characters after the eighth are ignored, and a shorter string throws
     * StringIndexOutOfBoundsException.
     */
    public static String formatDateDot(String strDate) {
        return String.format("%s.%s.%s", strDate.substring(0, 4), strDate.substring(4, 6), strDate.substring(6, 8));
    }

    /**
     * Reads the hour from characters 8–9 and the minute from 10–11. With minute "30", hour "00"
     * gives "오전 12:30", "09" gives "오전 09:30", "12" gives "오후 12:30" and "15" gives "오후 03:30". A
     * non-numeric hour throws NumberFormatException.
     */
    public static String formatTimeAmPm(String strTimestamp) {
        String amPm, hourMinute;

        //12시간제로 출력
        int intH = Integer.parseInt(strTimestamp.substring(8, 10));
        hourMinute = strTimestamp.substring(10, 12);

        if (intH < 12) {
            amPm = "오전";
        } else {
            amPm = "오후";
        }

        // Hour 0 becomes 12, hours 1–12 are shown as they are, and 13 and above drop 12. The < 13
        // bound is what keeps noon from turning into 00.
        if (intH == 0) {
            hourMinute = "12:" + hourMinute;
        } else if (intH < 13) {
            hourMinute = String.format("%02d:", intH) + hourMinute;
        } else {
            hourMinute = String.format("%02d:", intH - 12) + hourMinute;
        }

        return String.format("%s %s", amPm, hourMinute);
    }

    /**
     * Takes the first match: a null location or blank type gives the normal icon, then L003, then
     * measurement M007, then types L008, L001, and L006 or L007, with any other type falling back
     * to normal. Because M007 is tested before the later types, an M007 record of type L008 gets
     * the M007 icon.
     */
    public static Drawable getZoneIcon(Context context, DeviceLocation deviceLocation) {
        Drawable res;
        if (deviceLocation == null || StringUtil.isNullOrBlank(deviceLocation.mType)) {
            res = context.getDrawable(R.drawable.p_ic_lc_nor);
        } else if ("L003".equals(deviceLocation.mType)) {
            res = context.getDrawable(R.drawable.p_ic_lc_emg);
        } else if ("M007".equals(deviceLocation.mMeasurement)) {
            res = context.getDrawable(R.drawable.p_ic_lc_lbs);
        } else if ("L008".equals(deviceLocation.mType)) {
            res = context.getDrawable(R.drawable.p_ic_lc_kidsend);
        } else if ("L001".equals(deviceLocation.mType)) {
            res = context.getDrawable(R.drawable.p_ic_lc_search);
        } else if ("L006".equals(deviceLocation.mType)
                || "L007".equals(deviceLocation.mType)) {
            res = context.getDrawable(R.drawable.p_ic_lc_search);
        } else {
            res = context.getDrawable(R.drawable.p_ic_lc_nor);
        }
        return res;
    }

    /**
     * deviceLocation must be non-null, since its fields are read without a check. A road name
     * equal to one of two failure strings sends the record down a fallback path; otherwise the
     * best available name goes into a title template that differs for M007.
     */
    public static String getZoneTitle(Context context, DeviceLocation deviceLocation) {
        String strTitle;
        String mBuildingName;

        // The road-name failure string is compared untrimmed and the address failure string after
        // trim(), so only the second match tolerates surrounding spaces.
        if (!TextUtils.isEmpty(deviceLocation.mRoadName)
                && (context.getString(R.string.pcl_location_fail_roadname).equals(deviceLocation.mRoadName)
                || context.getString(R.string.pcl_location_fail_address).equals(deviceLocation.mRoadName.trim()))) {
            // On the failure path, a non-blank jibun wins and uses the normal template. Next, an
            // M007 record formats the failure text itself with the LBS error template. Otherwise
            // the failure text is returned raw, with no template.
            if (!StringUtil.isNullOrBlank(deviceLocation.jibun)) {
                mBuildingName = deviceLocation.jibun;
                strTitle = String.format(context.getString(R.string.pcl_location_info_poi), mBuildingName);
                return strTitle;
            }

            if ("M007".equals(deviceLocation.mMeasurement)) {
                mBuildingName = deviceLocation.mRoadName;
                strTitle = String.format(context.getString(R.string.pcl_location_info_error_poi_lbs), mBuildingName);
                return strTitle;
            }

            strTitle = deviceLocation.mRoadName;
            return strTitle;
        }

        // Takes the first non-empty value of building name, road name and address. When all three
        // are empty, the template receives an empty string instead of failing.
        if (!TextUtils.isEmpty(deviceLocation.mBuildingName)) {
            mBuildingName = deviceLocation.mBuildingName;
        } else if (!TextUtils.isEmpty(deviceLocation.mRoadName)) {
            mBuildingName = deviceLocation.mRoadName;
        } else if (!TextUtils.isEmpty(deviceLocation.mAddress)) {
            mBuildingName = deviceLocation.mAddress;
        } else {
            mBuildingName = "";
        }

        if ("M007".equals(deviceLocation.mMeasurement)) {
            strTitle = String.format(context.getString(R.string.pcl_location_info_poi_lbs), mBuildingName);
            return strTitle;
        }

        strTitle = String.format(context.getString(R.string.pcl_location_info_poi), mBuildingName);
        return strTitle;
    }

    /**
     * Splits the POI name on single spaces and scans the tokens once, keeping the first token
     * ending in 시, the first ending in 로 or 번길, and the first ending in 동. A 로, 번길 or 동 token also
     * takes the token that follows it. For example, "가나시 다라구 마바로 12" yields the place name "마바로
     * 12".
     */
    public static SafeZoneInfo createPlaceFromPoi(TMapPOIItem itemPOI) {
        SafeZoneInfo locationPlaceInfo = new SafeZoneInfo();

        String[] strArray = itemPOI.getPOIName().split(" ");
        String partSi = null;
        String partLoad = null;
        String partDong = null;
        int i;
        for (i = 0; i < strArray.length; i++) {
            if (partSi == null && strArray[i].endsWith("시")) {
                partSi = strArray[i];
            }
            if (partLoad == null && strArray[i].endsWith("로")) {
                // The following token is joined only when it exists and is neither empty, as a
                // double space in the name produces, nor the literal text "null".
                if (strArray.length - 1 > i && (strArray[i + 1] != null && !strArray[i + 1].equalsIgnoreCase("") && !strArray[i + 1].equalsIgnoreCase("null"))) {
                    partLoad = strArray[i] + " " + strArray[i + 1];
                } else {
                    partLoad = strArray[i];
                }
            }
            if (partLoad == null && strArray[i].endsWith("번길")) {
                if (strArray.length - 1 > i && (strArray[i + 1] != null && !strArray[i + 1].equalsIgnoreCase("") && !strArray[i + 1].equalsIgnoreCase("null"))) {
                    partLoad = strArray[i] + " " + strArray[i + 1];
                } else {
                    partLoad = strArray[i];
                }
            }
            if (partDong == null && strArray[i].endsWith("동")) {
                if (strArray.length - 1 > i && (strArray[i + 1] != null && !strArray[i + 1].equalsIgnoreCase("") && !strArray[i + 1].equalsIgnoreCase("null"))) {
                    partDong = strArray[i] + " " + strArray[i + 1];
                    continue;
                } else {
                    partDong = strArray[i];
                }
            }
        }

        // A road part is used only when a 시 token was found, and the same holds for a 동 part.
        // Without a 시 token the full POI name is kept even if road or 동 parts exist.
        if (partSi != null && partLoad != null) {
            locationPlaceInfo.mName = partLoad;
        } else if (partSi != null && partDong != null) {
            locationPlaceInfo.mName = partDong;
        } else {
            locationPlaceInfo.mName = itemPOI.getPOIName();
        }

        // Coordinates are stored as the decimal text of the doubles. The area is fixed at "500",
        // which overlapsZone adds to a zone's mArea and compares with a distance in meters.
        locationPlaceInfo.mLat = "" + itemPOI.getPOIPoint().getLatitude();
        locationPlaceInfo.mLon = "" + itemPOI.getPOIPoint().getLongitude();
        locationPlaceInfo.mArea = "500";
        locationPlaceInfo.mAddress = itemPOI.getPOIAddress();
        locationPlaceInfo.mMode = "0";
        // mIdx copies the derived name, so POIs with the same shortened name share an mIdx, and
        // overlapsZone skips any zone whose mIdx matches it, ignoring case.
        locationPlaceInfo.mIdx = locationPlaceInfo.mName;

        return locationPlaceInfo;
    }

    /**
     * Derives mName, mIdx, the coordinates and the 500 area exactly as createPlaceFromPoi does. It
     * leaves mMode unset and builds mAddress from the POI's structured address fields.
     */
    public static SafeZoneInfo createPlaceFromPoiItem(TMapPOIItem itemPOI) {
        SafeZoneInfo locationPlaceInfo = new SafeZoneInfo();

        String[] strArray = itemPOI.getPOIName().split(" ");
        String partSi = null;
        String partLoad = null;
        String partDong = null;
        int i;
        for (i = 0; i < strArray.length; i++) {
            if (partSi == null && strArray[i].endsWith("시")) {
                partSi = strArray[i];
            }
            if (partLoad == null && strArray[i].endsWith("로")) {
                if (strArray.length - 1 > i && (strArray[i + 1] != null && !strArray[i + 1].equalsIgnoreCase("") && !strArray[i + 1].equalsIgnoreCase("null"))) {
                    partLoad = strArray[i] + " " + strArray[i + 1];
                } else {
                    partLoad = strArray[i];
                }
            }
            if (partLoad == null && strArray[i].endsWith("번길")) {
                if (strArray.length - 1 > i && (strArray[i + 1] != null && !strArray[i + 1].equalsIgnoreCase("") && !strArray[i + 1].equalsIgnoreCase("null"))) {
                    partLoad = strArray[i] + " " + strArray[i + 1];
                } else {
                    partLoad = strArray[i];
                }
            }
            if (partDong == null && strArray[i].endsWith("동")) {
                if (strArray.length - 1 > i && (strArray[i + 1] != null && !strArray[i + 1].equalsIgnoreCase("") && !strArray[i + 1].equalsIgnoreCase("null"))) {
                    partDong = strArray[i] + " " + strArray[i + 1];
                    continue;
                } else {
                    partDong = strArray[i];
                }
            }
        }

        if (partSi != null && partLoad != null) {
            locationPlaceInfo.mName = partLoad;
        } else if (partSi != null && partDong != null) {
            locationPlaceInfo.mName = partDong;
        } else {
            locationPlaceInfo.mName = itemPOI.getPOIName();
        }

        locationPlaceInfo.mIdx = locationPlaceInfo.mName;
        locationPlaceInfo.mLat = "" + itemPOI.getPOIPoint().getLatitude();
        locationPlaceInfo.mLon = "" + itemPOI.getPOIPoint().getLongitude();
        locationPlaceInfo.mArea = "500";

        // With a non-blank road name, the address is the upper, middle and road names joined by
        // spaces, plus firstBuildNo when that is non-blank.
        if (!StringUtil.isNullOrBlank(itemPOI.roadName)) {
            String addr;
            if (!StringUtil.isNullOrBlank(itemPOI.firstBuildNo)) {
                addr = String.format("%s %s %s %s", itemPOI.upperAddrName, itemPOI.middleAddrName, itemPOI.roadName, itemPOI.firstBuildNo);
            } else {
                addr = String.format("%s %s %s", itemPOI.upperAddrName, itemPOI.middleAddrName, itemPOI.roadName);
            }
            locationPlaceInfo.mAddress = addr;
        } else {
            String addr;
            addr = itemPOI.getPOIAddress();
            // When the plain address ends with the text "null", every "null" in it is removed and
            // firstNo, then "-" and secondNo, are appended where present. For example, "가나시 다라동
            // null" with firstNo "12" and secondNo "3" becomes "가나시 다라동 12-3".
            if (addr.endsWith("null")) {
                addr = addr.replace("null", "");
                StringBuilder builder = new StringBuilder(addr);

                if (itemPOI.firstNo != null) builder.append(itemPOI.firstNo);
                if (itemPOI.secondNo != null) {
                    builder.append("-");
                    builder.append(itemPOI.secondNo);
                }
                addr = builder.toString();
            }
            locationPlaceInfo.mAddress = addr;
        }

        return locationPlaceInfo;
    }

    public static boolean isNotNull(Object o) {
        return o != null;
    }

    public static boolean hasItems(ArrayList mList) {
        return mList != null && mList.size() > 0;
    }

    /**
     * mMeasurement must be non-null because equals is called on it. M001, M006 and M007 each get
     * their own icon and label. Every other code, including unknown ones, gets the HPS icon, with
     * the hps_wifi label only for M002, M004 and M005.
     */
    public static void applyMeasurementView(Context context,
                                              ImageView ivType,
                                              TextView tvType,
                                              DeviceLocation deviceLocation) {
        List<String> listHps = new ArrayList<>();
        listHps.add("M002");
        listHps.add("M004");
        listHps.add("M005");

        if (deviceLocation.mMeasurement.equals("M001")) {
            ivType.setBackground(context.getResources().getDrawable(R.drawable.p_ic_lc_location_gps));
            tvType.setText(context.getResources().getString(R.string.pcl_type_gps));
        } else if (deviceLocation.mMeasurement.equals("M006")) {
            ivType.setBackground(context.getResources().getDrawable(R.drawable.p_ic_lc_location_google));
            tvType.setText(context.getResources().getString(R.string.pcl_type_google));
        } else if (deviceLocation.mMeasurement.equals("M007")) {
            ivType.setBackground(context.getResources().getDrawable(R.drawable.p_ic_lc_location_lbs));
            tvType.setText(context.getResources().getString(R.string.pcl_type_lbs));
        } else {
            ivType.setBackground(context.getResources().getDrawable(R.drawable.p_ic_lc_location_hps));
            if (listHps.contains(deviceLocation.mMeasurement)) {
                tvType.setText(context.getResources().getString(R.string.pcl_type_hps_wifi));
            } else {
                tvType.setText(context.getResources().getString(R.string.pcl_type_hps));
            }
        }
    }

    /**
     * True when the profile is non-null and its location permission is L003 (ignoring case) or
     * L004 (exact), or its legal-representative field is "2". A null field fails every comparison
     * without throwing.
     */
    public static boolean isParentAgreed(ChildProfile mChildProfile) {
        return (mChildProfile != null) && (
                "L003".equalsIgnoreCase(mChildProfile.mParentLocationPermission)
                        || "L004".equals(mChildProfile.mParentLocationPermission)
                        || "2".equals(mChildProfile.mParentLegalRepresentative));
    }

    /**
     * Returns true at the first mode-"1" zone whose mIdx differs from the POI's, ignoring case,
     * and whose center lies nearer than the two mArea values added, with Location.distanceTo
     * measuring in meters. A null or empty list returns false, and a non-numeric coordinate or
     * area throws NumberFormatException.
     */
    public static boolean overlapsZone(SafeZoneInfo poi, SafeZoneList zones) {
        ZemCrashlyticsLog.logDebug("LocationUtils", "overlapZone (zones)");
        Location vo_cp = new Location("ZONE");
        Location vo_item = new Location("POI");

        if (isNotNull(zones) && hasItems(zones.mLocationZoneList)) {
            for (int i = 0; i < zones.mLocationZoneList.size(); i++) {
                if (!zones.mLocationZoneList.get(i).mIdx.equalsIgnoreCase(poi.mIdx) && zones.mLocationZoneList.get(i).mMode.equals("1")) {
                    vo_cp.setLatitude(Double.parseDouble(zones.mLocationZoneList.get(i).mLat));
                    vo_cp.setLongitude(Double.parseDouble(zones.mLocationZoneList.get(i).mLon));
                    vo_item.setLatitude(Double.parseDouble(poi.mLat));
                    vo_item.setLongitude(Double.parseDouble(poi.mLon));
                    // The summed radius is truncated to int before the comparison. Areas "500" and
                    // "300.7" give 800, so a distance of 799.9 overlaps and 800.0 does not.
                    if (vo_item.distanceTo(vo_cp) < (int) (Double.parseDouble(zones.mLocationZoneList.get(i).mArea) + Double.parseDouble(poi.mArea))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
