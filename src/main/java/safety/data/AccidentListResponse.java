package safety.data;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import d9.c_2;

/**
 * A list of accidents, returned together with a cursor string.
 */
public class AccidentListResponse extends BaseResponse {
    @c_2("cursor")
    public String cursor;

    @c_2("accidentList")
    public ArrayList<AccidentInfo> accidentList;
}
