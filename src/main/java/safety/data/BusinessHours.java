/*
 * Opening and closing time of one day as strings, read by Gson into MedicalFacility.businessHours.
 */
package safety.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BusinessHours implements Serializable {

    @SerializedName("day")
    public String day;

    @SerializedName("openTime")
    public String openTime;

    @SerializedName("closeTime")
    public String closeTime;

}
