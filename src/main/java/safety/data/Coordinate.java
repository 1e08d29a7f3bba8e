/*
 * One polygon vertex as latitude and longitude strings, used by AccidentInfo.polygon.
 */
package safety.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Coordinate implements Serializable {

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

}
