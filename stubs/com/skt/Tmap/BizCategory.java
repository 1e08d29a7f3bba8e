// Stand-in for the map SDK's business category entry (not served by any registry): fields filled by TMapData.
package com.skt.Tmap;

public class BizCategory {
    public String upperBizCode, upperBizName, middleBizCode, middleBizName, lowerBizCode, lowerBizName;
}
