/*
 * Top-level Gson model for the meal reply: a list of diet blocks plus a separate RESULT string
 * map.
 */
package data;

import java.util.List;
import java.util.Map;
import com.google.gson.annotations.SerializedName;

public class MealServiceResponse {
    @SerializedName("mealServiceDietInfo")
    public List<MealServiceDietInfo> mealServiceDietInfos;

    @SerializedName("RESULT")
    public Map<String, String> result;
}
