// Stand-in for the map SDK's search result item (not served by any registry): the fields TMapData fills from a POI answer.
package com.skt.Tmap.poi_item;

import com.skt.Tmap.TMapPoint;

import java.util.ArrayList;

public class TMapPOIItem {
    public String id, pkey, navSeq, collectionType, name, telNo, frontLat, frontLon, noorLat, noorLon;
    public String upperAddrName, middleAddrName, lowerAddrName, detailAddrName, mlClass, firstNo, secondNo;
    public String roadName, buildingNo1, buildingNo2, firstBuildNo, secondBuildNo, radius, bizName;
    public String upperBizName, middleBizName, lowerBizName, detailBizName, rpFlag, parkFlag, detailInfoFlag;
    public String desc, merchanFlag, dataKind, stId, highHhSale, minOilYn, oilBaseSdt, hhPrice, ggPrice, llPrice;
    public String highHhPrice, highGgPrice, viewId, dbKind, bizCatName, address, zipCode, lcdName, mcdName;
    public String scdName, dcdName, bldAddr, roadScdName, bldNo1, bldNo2, menu1, menu2, menu3, menu4, menu5;
    public String twFlag, yaFlag, homepageURL, routeInfo, facility, upperLegalCode, middleLegalCode;
    public String lowerLegalCode, detailLegalCode, upperAdminCode, middleAdminCode, lowerAdminCode, upperCode;
    public String middleCode, lowerCode, participant, point, merchantFlag, merchantDispType, additionalInfo;
    public String mngName, mngId, freeYn, reservYn, useTime, payYn, fee, updateDt, totalCnt;
    public ArrayList<GroupSub> groupSubList;
    public ArrayList<NewAddress> newAddressList;
    public ArrayList<EvCharger> evChargerList;

    public String getPOIName() {
        return name;
    }

    /** Upper, middle, lower and detail address names joined by spaces (a missing part reads "null"). */
    public String getPOIAddress() {
        return upperAddrName + " " + middleAddrName + " " + lowerAddrName + " " + detailAddrName;
    }

    /** The POI's own point (noorLat, noorLon). */
    public TMapPoint getPOIPoint() {
        return new TMapPoint(Double.parseDouble(noorLat), Double.parseDouble(noorLon));
    }
}
