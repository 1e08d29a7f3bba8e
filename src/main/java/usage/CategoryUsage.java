/*
 * Gson-mapped pair of a category label and its usage value, both kept as strings.
 */
package usage;

import com.google.gson.annotations.SerializedName;

public class CategoryUsage {
    @SerializedName("category")
    public String category;
    @SerializedName("usage")
    public String usage;
}
