// Stand-in for the map SDK's map label answer (not served by any registry): fields filled by TMapData.
package com.skt.Tmap;

public class TMapLabelInfo {
    public String id, labelLat, labelLon, labelName;
}
