package app.coupon;

import java.util.ArrayList;

/**
 * Holds the approval states of terms grouped under one idx.
 */
public class TermsGroup {
    @d9.c_2("idx")
    public String index;
    @d9.c_2("terms")
    public ArrayList<SurveyAnswer> terms;
    public TermsGroup(String idx, ArrayList<SurveyAnswer> terms) {
        this.index = idx;
        this.terms = terms;
    }
}
