// Stand-in for the map SDK's road-name address entry of a POI (not served by any registry): fields filled by TMapData.
package com.skt.Tmap.poi_item;

public class NewAddress {
    public String centerLat, centerLon, frontLat, frontLon, roadName, bldNo1, bldNo2, roadId, fullAddressRoad;
}
