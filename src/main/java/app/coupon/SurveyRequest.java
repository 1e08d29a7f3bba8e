package app.coupon;

import java.util.ArrayList;

import d9.c_2;

/**
 * Survey payload with an index, its questions and optional terms. The two-argument constructor
 * leaves terms null.
 */
public class SurveyRequest {
    @c_2("idx")
    public String index;
    @c_2("questions")
    public ArrayList<Question> questions;
    @c_2("terms")
    public ArrayList<SurveyAnswer> terms;

    public SurveyRequest(String index, ArrayList<Question> questions) {
        this.index = index;
        this.questions = questions;
    }

    public SurveyRequest(String index, ArrayList<Question> questions, ArrayList<SurveyAnswer> terms) {
        this.index = index;
        this.questions = questions;
        this.terms = terms;
    }
}
