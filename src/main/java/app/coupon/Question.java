/*
 * Gson-mapped answer to one question, serialized under the JSON keys idx, type and answer, with
 * the index field mapped to idx.
 */
package app.coupon;

import com.google.gson.annotations.SerializedName;

public class Question {
    @SerializedName("idx")
    public String index;
    @SerializedName("type")
    public String type;
    @SerializedName("answer")
    public String answer;

    public Question(String index, String type, String answer) {
        this.index = index;
        this.type = type;
        this.answer = answer;
    }
}
