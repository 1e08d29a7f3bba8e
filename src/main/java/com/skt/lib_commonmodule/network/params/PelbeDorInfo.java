/*
 * Holds a child's protection settings as read through Gson, with deep copying and change
 * comparison. clone returns a copy that has its own SchoolModeSetting. equals chooses which fields
 * to compare from the device value of the current child in PrefManager. Its result therefore
 * depends on that shared state as well as on the two objects.
 */
package com.skt.lib_commonmodule.network.params;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.CommonApplication;

import java.util.Objects;

import util2.PrefManager;

public class PelbeDorInfo extends BaseResponse implements Cloneable {

    /**
     * Defaults to "", and equals never compares it, so settings for two different children can be
     * equal.
     */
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
     * The only non-String field of PelbeDorInfo, so it is cloned separately there. Its equals lets
     * Objects.equals compare two instances by their setting value.
     */
    public static class SchoolModeSetting implements Cloneable {

        @SerializedName("setting")
        public String setting;

        @NonNull
        @Override
        public SchoolModeSetting clone() {
            // A shallow copy is enough because the only field is a String.
            try {
                return (SchoolModeSetting) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public boolean equals(Object obj) {

            // Null or any other type is unequal.
            if (obj instanceof SchoolModeSetting) {
                // A null setting on either side is compared as a value; it is equal only to
                // another null setting.
                if (Objects.equals(setting, ((SchoolModeSetting) obj).setting)) {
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
            // a null schoolMode stays null in the copy.
            clone.schoolMode = schoolMode == null ? null : schoolMode.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // A null or non-PelbeDorInfo argument falls through to false.
        if (obj instanceof PelbeDorInfo) {

            // The field set depends on the current child in PrefManager, not on either object.
            // With device "A" the first set applies; otherwise only battery, power, contact,
            // unknownNumber and schoolMode count. That current child and its mDevice must be
            // non-null, or this line throws NullPointerException. For example, two objects
            // differing only in battery are equal under "A" and unequal otherwise.
            if(PrefManager.getInstance(CommonApplication.currentActivity).getCurrentChildInfo().mDevice.equals("A")) {
                // Null fields on either side are compared as values; a null matches only a null.
                if (Objects.equals(this.dangerSite, ((PelbeDorInfo) obj).dangerSite)
                        && Objects.equals(this.dangerContact, ((PelbeDorInfo) obj).dangerContact)
                        && Objects.equals(this.payment, ((PelbeDorInfo) obj).payment)
                        && Objects.equals(this.blueLite, ((PelbeDorInfo) obj).blueLite)
                        && Objects.equals(this.blueLiteStep, ((PelbeDorInfo) obj).blueLiteStep)
                        && Objects.equals(this.browser, ((PelbeDorInfo) obj).browser)
                        && Objects.equals(this.smombie, ((PelbeDorInfo) obj).smombie)
                        && Objects.equals(this.smombieStep, ((PelbeDorInfo) obj).smombieStep)
                        && Objects.equals(this.distance, ((PelbeDorInfo) obj).distance)
                        && Objects.equals(this.distanceStep, ((PelbeDorInfo) obj).distanceStep)
                        && Objects.equals(this.deleteType, ((PelbeDorInfo) obj).deleteType)
                        && Objects.equals(this.googleLocation, ((PelbeDorInfo) obj).googleLocation)
                        && Objects.equals(this.schoolMode, ((PelbeDorInfo) obj).schoolMode)
                        && Objects.equals(this.permission, ((PelbeDorInfo) obj).permission)
                ) {
                    return true;
                }
            } else {
                // First-set fields such as dangerSite, distance or permission are ignored on this
                // branch.
                if (Objects.equals(this.battery, ((PelbeDorInfo) obj).battery)
                        && Objects.equals(this.power, ((PelbeDorInfo) obj).power)
                        && Objects.equals(this.contact, ((PelbeDorInfo) obj).contact)
                        && Objects.equals(this.unknownNumber, ((PelbeDorInfo) obj).unknownNumber)
                        && Objects.equals(this.schoolMode, ((PelbeDorInfo) obj).schoolMode)
                ) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints fourteen String settings. childId, googleLocation, deleteType, schoolMode and
        // permission are left out.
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
