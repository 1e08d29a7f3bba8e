/*
 * Top-level Gson model for the school reply: a list of blocks and a RESULT map.
 */
package data;

import java.util.List;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

public class SchoolInfoResponse {
    @SerializedName("schoolInfo")
    public List<SchoolInfoBlock> schoolInfos;

    @SerializedName("RESULT")
    public Map<String, String> result;
}
