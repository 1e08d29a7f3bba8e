package safety.data;

import java.io.Serializable;

import d9.c_2;

/**
 * Air quality at one station. PM2.5 and PM10 each have a level value and a level name, all stored
 * as strings.
 */
public class AirQualityInfo implements Serializable {
    @c_2("date")
    public String date;

    @c_2("status")
    public String status;

    //pm 2.5
    @c_2("pm2level")
    public String pm2level; //수준값

    @c_2("pm2levelName")
    public String pm2levelName; //수준명

    //pm 10
    @c_2("pm10level")
    public String pm10level; //수준값

    @c_2("pm10levelName")
    public String pm10levelName; //수준명

    @c_2("addr")
    public String addr; //측정소명

    @c_2("locationName")
    public String locationName; //읍면동명

}
