/*
 * Gson model for one air quality reading: date, status, and a level value and level name for both
 * PM2.5 and PM10, plus the station and area names. Every value stays the string received.
 */
package safety.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AirQualityInfo implements Serializable {
    @SerializedName("date")
    public String date;

    @SerializedName("status")
    public String status;

    //pm 2.5
    @SerializedName("pm2level")
    public String pm2level; //수준값

    @SerializedName("pm2levelName")
    public String pm2levelName; //수준명

    //pm 10
    @SerializedName("pm10level")
    public String pm10level; //수준값

    @SerializedName("pm10levelName")
    public String pm10levelName; //수준명

    @SerializedName("addr")
    public String addr; //측정소명

    @SerializedName("locationName")
    public String locationName; //읍면동명

}
