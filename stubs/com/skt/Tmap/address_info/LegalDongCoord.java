// Stand-in for the map SDK's legal-district coordinate of an address (not served by any registry): fields filled by TMapData.
package com.skt.Tmap.address_info;

public class LegalDongCoord {
    public String strLat, strLon, strLatEntr, strLonEntr;
}
