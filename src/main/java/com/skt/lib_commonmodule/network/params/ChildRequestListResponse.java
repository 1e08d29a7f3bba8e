/*
 * Parent–child link requests for a user, split into requestList and approveList. Both lists hold
 * the same ChildRequestItem shape, so one row type serves pending and approved entries alike.
 */
package com.skt.lib_commonmodule.network.params;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ChildRequestListResponse extends BaseResponse {

    /**
     * One request row with parent and child ids and names, mdn, request type and date, all kept as
     * raw strings with no parsing or validation here.
     */
    public class ChildRequestItem {
        @SerializedName("parentId")
        public String parentId;
        @SerializedName("parentName")
        public String parentName;
        @SerializedName("childId")
        public String childId;
        @SerializedName("childName")
        public String childName;
        @SerializedName("mdn")
        public String mdn;
        @SerializedName("requestType")
        public String requestType;
        @SerializedName("date")
        public String date;
    }

    @SerializedName("requestList")
    public ArrayList<ChildRequestItem> requestList;
    @SerializedName("approveList")
    public ArrayList<ChildRequestItem> approveList;
}
