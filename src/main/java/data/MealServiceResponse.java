package data;

import java.util.List;
import java.util.Map;

/**
 * Holds both the meal data list and a separate result map, either of which may be null.
 */
public class MealServiceResponse {
    @d9.c_2("mealServiceDietInfo")
    public List<MealServiceDietInfo> mealServiceDietInfos;

    @d9.c_2("RESULT")
    public Map<String, String> result;
}
