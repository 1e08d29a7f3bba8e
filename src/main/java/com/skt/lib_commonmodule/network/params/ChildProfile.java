package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.homecard.SchoolMenuResponse;
import com.skt.lib_commonmodule.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import crypto2.ContextCipher;
import crypto2.StringObfuscator;
import data.MealEntry;

public class ChildProfile implements Serializable,Cloneable {

    /**
     * Most String fields are reassigned by encryptChild and decryptChild, so whether a value is
     * plain or converted depends on which of the two ran last on this instance.
     */
    @SerializedName("childId")
    public String mId = null;

    /**
     * mCoin, mChildNickname, mImage, mAcademy, mEmail, batteryOption and appleId are never touched
     * by encryptChild or decryptChild.
     */
    @SerializedName("coin")
    public int mCoin;

    @SerializedName("mdn")
    public String mMdn = null;

    @SerializedName("realName")
    public String mRealName = null;

    @SerializedName("childName")
    public String mChildName = null;

    @SerializedName("nickname")
    public String mChildNickname = null;

    @SerializedName("image")
    public String mImage = null;

    @SerializedName("childPairing")
    public String mChildPairing = null;

    @SerializedName("relation")
    public String mRelation = null;

    @SerializedName("relationName")
    public String mRelationName = null;

    @SerializedName("sex")
    public String mSex = null;

    @SerializedName("age")
    public String mAge = null;

    @SerializedName("birthDate")
    public String mBirth = null;

    @SerializedName("address")
    public String mAddress = null;
    @SerializedName("addressDetail")
    public String mAddressDetail = null;

    @SerializedName("addressLat")
    public String mAddressLat = null;
    @SerializedName("addressLon")

    public String mAddressLon = null;

    @SerializedName("school")
    public String mSchool = null;

    /**
     * Starts as "" rather than null, and Gson keeps that default when the key is absent because
     * the class has an implicit no-argument constructor. A profile without this key therefore
     * hands "" to ContextCipher.
     */
    @SerializedName("schoolAddress")
    public String mSchoolAddress = "";

    @SerializedName("schoolAddressDetail")
    public String mSchoolAddressDetail = null;

    @SerializedName("schoolLat")
    public String mSchoolLat = null;

    @SerializedName("schoolLon")
    public String mSchoolLon = null;

    @SerializedName("academy")
    public String mAcademy = null;

    @SerializedName("academyAddress")
    public String mAcademyAddress = null;

    @SerializedName("academyAddressDetail")
    public String mAcademyAddressDetail = null;

    @SerializedName("academyLat")
    public String mAcademyLat = "";

    @SerializedName("academyLon")
    public String mAcademyLon = "";

    @SerializedName("childLoginDate")
    public String mChildLoginDate = null;

    @SerializedName("locationPermission")
    public String mParentLocationPermission = null;

    @SerializedName("locationPermissionGiver")
    public String mLocationPermissionGiver = null;

    @SerializedName("locationPermissionGiverName")
    public String mLocationPermissionGiverName = null;

    @SerializedName("legalRepresentative")
    public String mParentLegalRepresentative = null;

    @SerializedName("version")
    public String mVersion = null;

    @SerializedName("device")
    public String mDevice = null;

    @SerializedName("os")
    public String mOS = null;

    @SerializedName("educationCode")
    public String mEducationCode = null;

    /**
     * The school code, education code and school name are written as a group by TYPE_MENU,
     * TYPE_NO_DATA and TYPE_ADD_SCHOOL.
     */
    @SerializedName("sdSchoolCode")
    public String mSchoolCode = null;

    @SerializedName("sdSchoolName")
    public String msdSchoolName = null;

    @SerializedName("email")
    public String mEmail = null;

    @SerializedName("batteryOption")
    public String batteryOption = null;

    @SerializedName("appleId")
    public String appleId = null;



    // clone
    @Override
    public Object clone() {
        // Object.clone copies each field. Every field is a String or an int, so reassigning a
        // field on the copy, as encryptChild does, leaves the original unchanged. The class
        // implements Cloneable, so the catch only rewraps an exception that Object.clone does not
        // throw here.
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Overwrites the fields in place, so afterwards the instance holds no plain values. Clone
     * first if a readable copy is still needed. CommonApplication.currentActivity is read at the
     * time of the call, and ContextCipher is given that value.
     */
    public void encryptChild() {
        StringObfuscator obfuscator = new StringObfuscator();
        mId = obfuscator.encode(mId);
        mMdn = obfuscator.encode(mMdn);
        mChildPairing = obfuscator.encode(mChildPairing);
        mRelation = obfuscator.encode(mRelation);

        mSchoolCode = obfuscator.encode(mSchoolCode);
        mEducationCode = obfuscator.encode(mEducationCode);
        mSex = obfuscator.encode(mSex);

        mAge = obfuscator.encode(mAge);
        mBirth = obfuscator.encode(mBirth);

        mSchoolLat = obfuscator.encode(mSchoolLat);
        mSchoolLon = obfuscator.encode(mSchoolLon);

        mChildLoginDate = obfuscator.encode(mChildLoginDate);
        mParentLocationPermission = obfuscator.encode(mParentLocationPermission);
        mLocationPermissionGiver = obfuscator.encode(mLocationPermissionGiver);
        mParentLegalRepresentative = obfuscator.encode(mParentLegalRepresentative);

        mDevice = obfuscator.encode(mDevice);

        mAddressLat = obfuscator.encode(mAddressLat);
        mAddressLon = obfuscator.encode(mAddressLon);
        mAcademyLat = obfuscator.encode(mAcademyLat);
        mAcademyLon = obfuscator.encode(mAcademyLon);

        mRealName = ContextCipher.encrypt(CommonApplication.currentActivity, mRealName);
        mChildName = ContextCipher.encrypt(CommonApplication.currentActivity, mChildName);
        msdSchoolName = ContextCipher.encrypt(CommonApplication.currentActivity, msdSchoolName);
        mAddress = ContextCipher.encrypt(CommonApplication.currentActivity, mAddress);
        mAddressDetail = ContextCipher.encrypt(CommonApplication.currentActivity, mAddressDetail);
        mSchool = ContextCipher.encrypt(CommonApplication.currentActivity, mSchool);
        mSchoolAddress = ContextCipher.encrypt(CommonApplication.currentActivity, mSchoolAddress);
        mSchoolAddressDetail = ContextCipher.encrypt(CommonApplication.currentActivity, mSchoolAddressDetail);
        mAcademyAddress = ContextCipher.encrypt(CommonApplication.currentActivity, mAcademyAddress);
        mAcademyAddressDetail = ContextCipher.encrypt(CommonApplication.currentActivity, mAcademyAddressDetail);
        mVersion = ContextCipher.encrypt(CommonApplication.currentActivity, mVersion);
        mOS = ContextCipher.encrypt(CommonApplication.currentActivity, mOS);
        mRelationName = ContextCipher.encrypt(CommonApplication.currentActivity, mRelationName);
        mLocationPermissionGiverName = ContextCipher.encrypt(CommonApplication.currentActivity, mLocationPermissionGiverName);
    }

    /**
     * Mirrors encryptChild field by field, using the same scheme for each field. Adding a field to
     * one method, or moving it to the other scheme, needs the same change here. Otherwise the
     * field is decoded with the wrong scheme or left converted.
     */
    public void decryptChild() {
        StringObfuscator obfuscator = new StringObfuscator();
        mId = obfuscator.decode(mId);
        mMdn = obfuscator.decode(mMdn);
        mChildPairing = obfuscator.decode(mChildPairing);
        mRelation = obfuscator.decode(mRelation);

        mSchoolCode = obfuscator.decode(mSchoolCode);
        mEducationCode = obfuscator.decode(mEducationCode);
        mSex = obfuscator.decode(mSex);

        mAge = obfuscator.decode(mAge);
        mBirth = obfuscator.decode(mBirth);

        mSchoolLat = obfuscator.decode(mSchoolLat);
        mSchoolLon = obfuscator.decode(mSchoolLon);
        mChildLoginDate = obfuscator.decode(mChildLoginDate);
        mParentLocationPermission = obfuscator.decode(mParentLocationPermission);
        mLocationPermissionGiver = obfuscator.decode(mLocationPermissionGiver);
        mParentLegalRepresentative = obfuscator.decode(mParentLegalRepresentative);
        mDevice = obfuscator.decode(mDevice);

        mAddressLat = obfuscator.decode(mAddressLat);
        mAddressLon = obfuscator.decode(mAddressLon);
        mAcademyLat = obfuscator.decode(mAcademyLat);
        mAcademyLon = obfuscator.decode(mAcademyLon);

        mRealName = ContextCipher.decrypt(CommonApplication.currentActivity, mRealName);
        mChildName = ContextCipher.decrypt(CommonApplication.currentActivity, mChildName);
        msdSchoolName = ContextCipher.decrypt(CommonApplication.currentActivity, msdSchoolName);
        mAddress = ContextCipher.decrypt(CommonApplication.currentActivity, mAddress);
        mAddressDetail = ContextCipher.decrypt(CommonApplication.currentActivity, mAddressDetail);
        mSchool = ContextCipher.decrypt(CommonApplication.currentActivity, mSchool);
        mSchoolAddress = ContextCipher.decrypt(CommonApplication.currentActivity, mSchoolAddress);
        mSchoolAddressDetail = ContextCipher.decrypt(CommonApplication.currentActivity, mSchoolAddressDetail);
        mAcademyAddress = ContextCipher.decrypt(CommonApplication.currentActivity, mAcademyAddress);
        mAcademyAddressDetail = ContextCipher.decrypt(CommonApplication.currentActivity, mAcademyAddressDetail);
        mVersion = ContextCipher.decrypt(CommonApplication.currentActivity, mVersion);
        mOS = ContextCipher.decrypt(CommonApplication.currentActivity, mOS);
        mRelationName = ContextCipher.decrypt(CommonApplication.currentActivity, mRelationName);
        mLocationPermissionGiverName = ContextCipher.decrypt(CommonApplication.currentActivity, mLocationPermissionGiverName);
    }

    /**
     * Prefers mRealName. When it is null, empty or blank, mChildName is returned, and that may
     * itself be null. The fields are read as they stand, so after encryptChild this returns a
     * converted value.
     */
    public String getChildName() {
        return StringUtil.isNullOrBlank(mRealName) ?  mChildName : mRealName;
    }

    public void TYPE_MENU(List<MealEntry> mMealList) {
        // Only the first meal entry is read. An empty list throws IndexOutOfBoundsException, and a
        // null list throws NullPointerException, before any field changes.
        mSchoolCode = mMealList.get(0).mSD_SCHUL_CODE;
        mEducationCode = mMealList.get(0).mATPT_OFCDC_SC_CODE;
        msdSchoolName = mMealList.get(0).mSCHUL_NM;
    }

    public void TYPE_NO_DATA(SchoolMenuResponse.SchoolMenuData data, String location) {
        // Copies the three school identifiers from the response data, which must be non-null.
        mSchoolCode = data.schoolCode;
        mEducationCode = data.educationCode;
        msdSchoolName = data.schoolName;
    }

    /**
     * Clears only the three school identifiers; the school's address and coordinate fields are
     * left as they are.
     */
    public void TYPE_ADD_SCHOOL() {
        mSchoolCode = null;
        mEducationCode = null;
        msdSchoolName = null;
    }


}
