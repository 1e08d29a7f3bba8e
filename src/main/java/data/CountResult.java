/*
 * Gson model for one header entry: an integer total count and a RESULT string map.
 */
package data;

import java.util.Map;
import com.google.gson.annotations.SerializedName;

public class CountResult {
    @SerializedName("list_total_count")
    public int totalCount;

    @SerializedName("RESULT")
    public Map<String, String> result;
}
