// Stand-in for the map SDK's charger entry of a POI detail (not served by any registry): fields filled by TMapData.
package com.skt.Tmap.poi_item;

public class EvCharger {
    public String bid, sid, cid, type, status;
}
