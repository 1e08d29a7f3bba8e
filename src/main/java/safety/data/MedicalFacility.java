/*
 * Gson model for one medical facility: name, address, phone and emergency numbers, position,
 * distance, emergency flag, subject and a per-day list of business hours.
 */
package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class MedicalFacility implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("businessHours")
    public ArrayList<BusinessHours> businessHours;

    @SerializedName("emergencyNumber")
    public String emergencyNumber;

    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("distance")
    public String distance;

    @SerializedName("emergencyYn")
    public String emergencyYn;

    @SerializedName("medicalSubject")
    public String medicalSubject;

    /**
     * Has no annotation, so Gson fills it only from a "sameLocationCount" key. Otherwise it keeps
     * its value of 0.
     */
    public int sameLocationCount = 0;

}
