package safety.data;

import java.io.Serializable;

import d9.c_2;

/**
 * One polygon vertex; latitude and longitude are strings, not numbers.
 */
public class Coordinate implements Serializable {

    @c_2("latitude")
    public String latitude;

    @c_2("longitude")
    public String longitude;

}
