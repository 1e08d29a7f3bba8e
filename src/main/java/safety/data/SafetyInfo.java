/*
 * Gson model for one safety facility with name, address, phone, position and distance strings.
 * sameLocationCount has no annotation and stays 0 unless the JSON has that key.
 */
package safety.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class SafetyInfo implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("distance")
    public String distance;

    public int sameLocationCount = 0;

}
