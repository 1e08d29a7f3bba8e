/*
 * Gson-mapped pair of a group idx and its list of TermsAgreement entries; the Java field index
 * reads and writes the JSON key idx.
 */
package app.coupon;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

public class TermsGroup {
    @SerializedName("idx")
    public String index;
    @SerializedName("terms")
    public ArrayList<TermsAgreement> terms;
    public TermsGroup(String idx, ArrayList<TermsAgreement> terms) {
        this.index = idx;
        this.terms = terms;
    }
}
