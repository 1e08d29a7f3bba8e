/*
 * Response that wraps the array under the child key. children stays null, not empty, when that key
 * is missing.
 */
package usage;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * 자녀리스트 응답
 */
public class ChildSummaryList extends BaseResponse {

    @SerializedName("child")
    public ArrayList<ChildInfo> children = null;
}
