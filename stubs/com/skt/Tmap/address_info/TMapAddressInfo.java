// Stand-in for the map SDK's reverse-geocoding result (not served by any registry): fields filled by TMapData.
package com.skt.Tmap.address_info;

public class TMapAddressInfo {
    public String strFullAddress, strAddressKey, strRoadAddressKey, strAddressType, strCity_do, strGu_gun;
    public String strEup_myun, strAdminDong, strAdminDongCode, strLegalDong, strLegalDongCode, strRi, strBunji;
    public String strRoadName, strBuildingIndex, strBuildingName, strMappingDistance, strRoadCode;
    public AdminDongCoord adminDongCoord;
    public LegalDongCoord legalDongCoord;
    public RoadCoord roadCoord;
}
