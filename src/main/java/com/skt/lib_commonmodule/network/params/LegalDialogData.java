/*
 * Holds the checkList of LegalCheckItem entries; the list starts empty, so a freshly built
 * instance has a non-null list.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class LegalDialogData implements Serializable {
    @SerializedName("checkList")
    public ArrayList<LegalCheckItem> mLegalDialogCheckList = new ArrayList<LegalCheckItem>();
}
