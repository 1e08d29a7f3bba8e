/*
 * Describes one parent linked to a child: id, login type, name, image, tid, relation code and
 * label, legal representative flag, location permission fields, and version and os. Every field is
 * a String with no initializer. The class is used as the element type of ParentListData, both as
 * its default parent and inside its list.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ParentInfo implements Serializable{
    @SerializedName("parentId")
    public String mParentId;
    @SerializedName("loginType")
    public String mLoginType;
    @SerializedName("parentName")
    public String mParentName;
    @SerializedName("parentImage")
    public String mParentImage;
    @SerializedName("parentTid")
    public String mParentTid;
    /**
     * Two keys are involved: relation is a code and relationName is its label, and each one is
     * read separately.
     */
    @SerializedName("relation")
    public String mRelation;
    @SerializedName("relationName")
    public String mRelationName;
    @SerializedName("legalRepresentative")
    public String mLegalRepresentative;
    /**
     * These three location fields arrive as separate keys, so one can be set while the others stay
     * null.
     */
    @SerializedName("locationPermission")
    public String mLocationPermission;
    @SerializedName("locationPermissionGiver")
    public String mLocationPermissionGiver;
    @SerializedName("locationRequestedRepresenter")
    public String mLocationRequestedRepresenter;

    /**
     * version and os lack the m prefix that the other fields carry.
     */
    @SerializedName("version")
    public String version;

    @SerializedName("os")
    public String os;
}
