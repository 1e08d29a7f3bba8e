package safety.data;

import java.io.Serializable;
import java.util.ArrayList;

import d9.c_2;

/**
 * One accident entry; polygon lists the outline points, with coordinates stored as strings.
 */
public class AccidentInfo implements Serializable {

    @c_2("name")
    public String name;

    @c_2("latitude")
    public String latitude;

    @c_2("longitude")
    public String longitude;

    @c_2("polygon")
    public ArrayList<Coordinate> polygon;

}
