/*
 * Gson model for one block pairing header entries with the meal rows it lists.
 */
package data;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class MealServiceDietInfo {
    @SerializedName("head")
    public List<CountResult> headers;

    @SerializedName("row")
    public List<MealEntry> rows;
}
