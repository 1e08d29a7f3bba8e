package data;

import java.util.Map;

/**
 * result holds string pairs only; nested values would not fit this map.
 */
public class CountResult {
    @d9.c_2("list_total_count")
    public int totalCount;

    @d9.c_2("RESULT")
    public Map<String, String> result;
}
