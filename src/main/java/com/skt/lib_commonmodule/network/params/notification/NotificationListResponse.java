/*
 * Wraps a paged list of NotificationItem entries and a cursor string on top of the fields of
 * BaseResponse; Gson fills both from the cursor and message keys.
 */
package com.skt.lib_commonmodule.network.params.notification;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationListResponse extends BaseResponse implements Serializable{
    /**
     * Starts as an empty string, and getCursor also maps null to an empty string, so an absent
     * cursor reads as empty rather than null.
     */
    @SerializedName("cursor")
    private String cursor = "";

    /**
     * Here the message key holds the item list, not the text that the same key holds inside
     * NotificationItem. Gson replaces the empty default when the key is present, and getMessage
     * returns whatever is stored, null included.
     */
    @SerializedName("message")
    private ArrayList<NotificationItem> message = new ArrayList<>();

    public String getCursor() {
        if(cursor == null){
            return "";
        }else{
            return cursor;
        }
    }

    public ArrayList<NotificationItem> getMessage() {
        return message;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setMessage(ArrayList<NotificationItem> message) {
        this.message = message;
    }
}
