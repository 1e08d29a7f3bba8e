package safety.data;

import java.util.ArrayList;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import d9.c_2;

public class SafetyListResponse extends BaseResponse {
    @c_2("cursor")
    public String cursor;

    @c_2("safetyList")
    public ArrayList<SafetyInfo> safetyList;
}
