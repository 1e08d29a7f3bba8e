/*
 * Gson model for one accident: a name, a point as latitude and longitude strings, and a polygon
 * outline that is null when the JSON lacks it.
 */
package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AccidentInfo implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("polygon")
    public ArrayList<Coordinate> polygon;

}
