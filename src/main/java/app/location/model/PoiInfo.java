/*
 * Builds display strings from a TMap POI item: its name, and a full address. The address prefers
 * road name and building number, and otherwise uses the POI's own address with "null" text removed
 * and lot numbers appended.
 */
package app.location.model;

import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.util.StringUtil;

public class PoiInfo {
    private TMapPOIItem poiItem;

    public PoiInfo(TMapPOIItem poiItem) {
        this.poiItem = poiItem;
    }

    public String getPoiName() {
        return this.poiItem.getPOIName();
    }

    public String getFullAddress() {
        if(poiItem == null) return null;
        // For upper A, middle B, road C and building 12, the result is "A B C 12"; String.format
        // prints a null part as "null".
        String address = String.format("%s %s %s", poiItem.upperAddrName, poiItem.middleAddrName, poiItem.roadName);

        if (!StringUtil.isNullOrBlank(poiItem.roadName)) {
            if (!StringUtil.isNullOrBlank(poiItem.firstBuildNo)) {
                address = String.format("%s %s", address, poiItem.firstBuildNo);
            }
        } else {
            address = poiItem.getPOIAddress();
            // Every "null" in the string is removed, not only the trailing one, and secondNo gets
            // a leading "-" even when firstNo is null.
            if (address.endsWith("null")) {
                address = address.replace("null", "");
                StringBuilder fullAddr = new StringBuilder(address);
                if (poiItem.firstNo != null) {
                    fullAddr.append(poiItem.firstNo);
                }
                if (poiItem.secondNo != null) {
                    fullAddr.append("-");
                    fullAddr.append(poiItem.secondNo);
                }
                address = fullAddr.toString();
            }
        }
        return address;
    }
}
