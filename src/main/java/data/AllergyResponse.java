/*
 * Gson model adding to BaseResponse a string list read from the JSON key allergyCode.
 */
package data;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

public class AllergyResponse extends BaseResponse {
    @SerializedName("allergyCode")
    public ArrayList<String> allergyCodes;
}
