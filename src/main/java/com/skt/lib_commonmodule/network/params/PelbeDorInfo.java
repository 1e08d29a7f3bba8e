package com.skt.lib_commonmodule.network.params;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.CommonApplication;

import util2.PrefManager;

/**
 * Gson model of a child's safety-function settings. Its equals compares a different set of fields
 * depending on the current child's device code, so the same two instances can be equal under one
 * child and unequal under another.
 */
public class PelbeDorInfo extends BaseResponse implements Cloneable {

    @SerializedName("childId")
    public String childId = "";

    @SerializedName("dangerSite")
    public String dangerSite;

    @SerializedName("dangerContact")
    public String dangerContact;

    @SerializedName("payment")
    public String payment;

    @SerializedName("blueLite")
    public String blueLite;

    @SerializedName("blueLiteStep")
    public String blueLiteStep;

    @SerializedName("browser")
    public String browser;

    @SerializedName("smombie")
    public String smombie;

    @SerializedName("smombieStep")
    public String smombieStep;

    @SerializedName("googleLocation")
    public String googleLocation;

    @SerializedName("battery")
    public String battery;

    @SerializedName("power")
    public String power;

    @SerializedName("contact")
    public String contact;

    @SerializedName("unknownNumber")
    public String unknownNumber;

    @SerializedName("distance")
    public String distance;

    @SerializedName("distanceStep")
    public String distanceStep;

    @SerializedName("deleteType")
    public String deleteType;

    @SerializedName("schoolMode")
    public SchoolModeSetting schoolMode;

    @SerializedName("permission")
    public String permission;

    /**
     * Nested school-mode block; two instances are equal when their setting strings match.
     */
    public static class SchoolModeSetting implements Cloneable {

        @SerializedName("setting")
        public String setting;

        @NonNull
        @Override
        public SchoolModeSetting clone() {
            try {
                return (SchoolModeSetting) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public boolean equals(Object obj) {

            if (obj instanceof SchoolModeSetting) {
                // setting on this side must be non-null; a null setting on obj only makes the
                // result false.
                if (setting.equals(((SchoolModeSetting) obj).setting)) {
                    return true;
                }
            }
            return false;
        }
    }

    @NonNull
    @Override
    public PelbeDorInfo clone() {
        try {
            PelbeDorInfo clone = (PelbeDorInfo) super.clone();
            // Deep-copies schoolMode so changing the copy's setting leaves the original alone;
            // schoolMode must be non-null here.
            clone.schoolMode = schoolMode.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PelbeDorInfo) {

            // Device code "A" compares the first group of fields; any other code compares only
            // battery, power, contact, unknownNumber and schoolMode. The current child is read
            // through CommonApplication.currentActivity on every call.
            if(PrefManager.getInstance(CommonApplication.currentActivity).getCurrentChildInfo().mDevice.equals("A")) {
                // Every compared field is dereferenced on this side, so each must be non-null;
                // null fields on obj just give false.
                if (this.dangerSite.equals(((PelbeDorInfo) obj).dangerSite)
                        && this.dangerContact.equals(((PelbeDorInfo) obj).dangerContact)
                        && this.payment.equals(((PelbeDorInfo) obj).payment)
                        && this.blueLite.equals(((PelbeDorInfo) obj).blueLite)
                        && this.blueLiteStep.equals(((PelbeDorInfo) obj).blueLiteStep)
                        && this.browser.equals(((PelbeDorInfo) obj).browser)
                        && this.smombie.equals(((PelbeDorInfo) obj).smombie)
                        && this.smombieStep.equals(((PelbeDorInfo) obj).smombieStep)
                        && this.distance.equals(((PelbeDorInfo) obj).distance)
                        && this.distanceStep.equals(((PelbeDorInfo) obj).distanceStep)
                        && this.deleteType.equals(((PelbeDorInfo) obj).deleteType)
                        && this.googleLocation.equals(((PelbeDorInfo) obj).googleLocation)
                        && this.schoolMode.equals(((PelbeDorInfo) obj).schoolMode)
                        && this.permission.equals(((PelbeDorInfo) obj).permission)
                ) {
                    return true;
                }
            } else {
                if (this.battery.equals(((PelbeDorInfo) obj).battery)
                        && this.power.equals(((PelbeDorInfo) obj).power)
                        && this.contact.equals(((PelbeDorInfo) obj).contact)
                        && this.unknownNumber.equals(((PelbeDorInfo) obj).unknownNumber)
                        && this.schoolMode.equals(((PelbeDorInfo) obj).schoolMode)
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // childId, googleLocation, deleteType, schoolMode and permission are left out of this
        // text.
        return "PelbeDorInfo{" +
                ", dangerSite='" + dangerSite + '\'' +
                ", dangerContact='" + dangerContact + '\'' +
                ", payment='" + payment + '\'' +
                ", blueLite='" + blueLite + '\'' +
                ", blueLiteStep='" + blueLiteStep + '\'' +
                ", browser='" + browser + '\'' +
                ", smombie='" + smombie + '\'' +
                ", smombieStep='" + smombieStep + '\'' +
                ", battery='" + battery + '\'' +
                ", power='" + power + '\'' +
                ", contact='" + contact + '\'' +
                ", unknownNumber='" + unknownNumber + '\'' +
                ", distance='" + distance + '\'' +
                ", distanceStep='" + distanceStep + '\'' +
                '}';
    }

}
