package cb;

import com.google.gson.annotations.SerializedName;

/**
 * One parent's review of an app, as the server sends it; the flags are "1" for on.
 */
public class ReviewDto {
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("userName")
    public String userName;
    @SerializedName("date")
    public String date;
    @SerializedName("relation")
    public String relation;
    @SerializedName("address")
    public String address;
    @SerializedName("polarity")
    public String polarity;
    @SerializedName("urgent")
    public String urgent;
    @SerializedName("memo")
    public String memo;
    @SerializedName("writerZemId")
    public String writerZemId;
    @SerializedName("visible")
    public String visible;
}
