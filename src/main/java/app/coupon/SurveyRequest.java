/*
 * Gson-mapped survey submission: the index field serializes as idx, alongside a list of Question
 * answers and a list of TermsAgreement entries. The two-argument constructor leaves terms null,
 * which Gson omits from the JSON by default.
 */
package app.coupon;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SurveyRequest {
    @SerializedName("idx")
    public String index;
    @SerializedName("questions")
    public ArrayList<Question> questions;
    @SerializedName("terms")
    public ArrayList<TermsAgreement> terms;

    public SurveyRequest(String index, ArrayList<Question> questions) {
        this.index = index;
        this.questions = questions;
    }

    public SurveyRequest(String index, ArrayList<Question> questions, ArrayList<TermsAgreement> terms) {
        this.index = index;
        this.questions = questions;
        this.terms = terms;
    }
}
