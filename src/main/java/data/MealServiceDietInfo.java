package data;

import java.util.List;

/**
 * headers and rows are separate lists; row data is not in the head entries.
 */
public class MealServiceDietInfo {
    @d9.c_2("head")
    public List<CountResult> headers;

    @d9.c_2("row")
    public List<MealEntry> rows;
}
