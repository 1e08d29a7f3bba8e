/*
 * Gson maps the JSON key "header" onto the private header field, which is exposed only through a
 * getter.
 */
package app.uaf.intent;

import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.OperationHeader;

import com.google.gson.annotations.SerializedName;

public class OperationRequest {
    @SerializedName("header")
    private OperationHeader header;

    public OperationHeader getHeader() {
        return header;
    }
}
