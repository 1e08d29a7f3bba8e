// Stand-in for the map SDK's administrative-district coordinate of an address (not served by any registry): fields filled by TMapData.
package com.skt.Tmap.address_info;

public class AdminDongCoord {
    public String strLat, strLon, strLatEntr, strLonEntr;
}
