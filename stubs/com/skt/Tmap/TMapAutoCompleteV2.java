// Stand-in for the map SDK's keyword suggestion (not served by any registry): fields filled by TMapData.
package com.skt.Tmap;

public class TMapAutoCompleteV2 {
    public String poiId, pKey, keyword, fullAddress, fullAddressJibun, cateName, lat, lon;
}
