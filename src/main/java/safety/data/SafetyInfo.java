package safety.data;

import java.io.Serializable;

import d9.c_2;

/**
 * One safety facility; coordinates and distance are strings.
 */
public class SafetyInfo implements Serializable {

    @c_2("name")
    public String name;

    @c_2("address")
    public String address;

    @c_2("phoneNumber")
    public String phoneNumber;

    @c_2("latitude")
    public String latitude;

    @c_2("longitude")
    public String longitude;

    @c_2("distance")
    public String distance;

    /**
     * Has no key annotation, unlike the fields above, and starts at 0.
     */
    public int sameLocationCount = 0;

}
