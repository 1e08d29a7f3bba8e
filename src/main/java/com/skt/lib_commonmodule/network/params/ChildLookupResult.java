/*
 * Holds a child lookup result read by Gson: name, sex, birth, device, several status flags and a
 * decryptKey, every one kept as a String.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ChildLookupResult  extends BaseResponse implements Serializable, Cloneable{

    @SerializedName("name")
    public String name = null;

    @SerializedName("sex")
    public String sex = null;

    @SerializedName("birth")
    public String birth = null;

    @SerializedName("device")
    public String device = null;

    @SerializedName("legalRepresentative")
    public String isLegalRepresentative = null;

    /**
     * The field name differs from its JSON key: isConnectedLegal is filled from "legalParents",
     * and isLegalRepresentative is filled from "legalRepresentative".
     */
    @SerializedName("legalParents")
    public String isConnectedLegal = null;

    @SerializedName("addressYn")
    public String isAddressExist = null;

    @SerializedName("joinYn")
    public String isJoined = null;

    @SerializedName("decryptKey")
    public String decryptKey = null;

    /**
     * Gson can use this no-argument constructor, so the null initializers apply and any key
     * missing from the JSON leaves its field null.
     */
    public ChildLookupResult() {}
}
