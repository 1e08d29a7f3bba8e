package usage;

import com.google.gson.annotations.SerializedName;

/**
 * The parents' review summary of an app: the grade ("G" good, "N" normal, "B" bad) and the number
 * of reviews, as the strings the server sends.
 */
public class AppReviewGrade {
    @SerializedName("grade")
    public String grade;
    @SerializedName("count")
    public String count;
}
