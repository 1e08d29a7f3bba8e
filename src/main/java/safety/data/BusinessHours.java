package safety.data;

import java.io.Serializable;

import d9.c_2;

/**
 * Opening hours for one day; open and close times are plain strings.
 */
public class BusinessHours implements Serializable {

    @c_2("day")
    public String day;

    @c_2("openTime")
    public String openTime;

    @c_2("closeTime")
    public String closeTime;

}
