/*
 * Gson model for one block pairing header entries with school rows.
 */
package data;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public class SchoolInfoBlock {
    @SerializedName("head")
    public List<CountResult> headers;

    @SerializedName("row")
    public List<SchoolInfoRow> rows;
}
