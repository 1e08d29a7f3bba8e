/*
 * One legal-representative check entry with id, representative value and date; the explicit null
 * starting values equal the field defaults.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class LegalCheckItem implements Serializable {
    @SerializedName("id")
    public String mId = null;
    @SerializedName("legalRepresentitive")
    public String mLegalRepresentitive = null;
    @SerializedName("date")
    public String mDate;
}
