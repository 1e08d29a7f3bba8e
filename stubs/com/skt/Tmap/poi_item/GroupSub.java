// Stand-in for the map SDK's POI sub-group entry (not served by any registry): fields filled by TMapData.
package com.skt.Tmap.poi_item;

public class GroupSub {
    public String subPkey, subSeq, subName, subCenterY, subCenterX, subNavY, subNavX, subRpFlag, subPoiId;
    public String subNavSeq, subParkYn, subClassCd, subClassNmA, subClassNmB, subClassNmC, subClassNmD;
}
