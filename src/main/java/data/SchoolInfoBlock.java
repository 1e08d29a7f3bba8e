package data;

import java.util.List;

/**
 * Same head and row shape as MealServiceDietInfo, but the rows hold school data.
 */
public class SchoolInfoBlock {
    @d9.c_2("head")
    public List<CountResult> headers;

    @d9.c_2("row")
    public List<SchoolInfoRow> rows;
}
