// Stand-in for the map SDK's road coordinate of an address (not served by any registry): fields filled by TMapData.
package com.skt.Tmap.address_info;

public class RoadCoord {
    public String strLat, strLon, strLatEntr, strLonEntr;
}
