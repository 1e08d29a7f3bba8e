package data;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import java.util.ArrayList;

/**
 * allergyCodes stays null when the key is absent from the response.
 */
public class AllergyResponse extends BaseResponse {
    @d9.c_2("allergyCode")
    public ArrayList<String> allergyCodes;
}
