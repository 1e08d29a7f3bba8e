package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import d9.c_2;

/**
 * One medical facility. Coordinates and distance are strings, not numbers.
 */
public class MedicalFacility implements Serializable {

    @c_2("name")
    public String name;

    @c_2("address")
    public String address;

    @c_2("businessHours")
    public ArrayList<BusinessHours> businessHours;

    @c_2("emergencyNumber")
    public String emergencyNumber;

    @c_2("phoneNumber")
    public String phoneNumber;

    @c_2("latitude")
    public String latitude;

    @c_2("longitude")
    public String longitude;

    @c_2("distance")
    public String distance;

    @c_2("emergencyYn")
    public String emergencyYn;

    @c_2("medicalSubject")
    public String medicalSubject;

    /**
     * Has no key annotation, unlike the fields above, and starts at 0.
     */
    public int sameLocationCount = 0;

}
