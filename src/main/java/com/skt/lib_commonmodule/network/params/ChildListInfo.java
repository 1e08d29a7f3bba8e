/*
 * Wraps a list of ChildProfile entries with approve and request counts, as read by Gson from a
 * response. Its static helpers all start from the list cached by PrefManager.getTotalChildInfo and
 * either find one child by id or keep only the children whose relation is "1". The instance
 * methods encrypt or decrypt every profile in place, and clone makes a copy whose list and
 * profiles are separate from this one's.
 */
package com.skt.lib_commonmodule.network.params;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import util2.PrefManager;

public class ChildListInfo extends BaseResponse implements Serializable, Cloneable{
    @SerializedName("child")
    public ArrayList<ChildProfile> mChildList = null;



    @SerializedName("approveCnt")
    public int mApproveCnt;
    @SerializedName("requestCnt")
    public int mRequestCnt;

    /**
     * Scans the cached list in order and returns the first profile whose mId equals id. It returns
     * null when nothing is cached, when the cached list is null, or when no profile matches, so
     * callers must check the result.
     */
    public static ChildProfile getChildInfo(Context context, String id) {
        ChildListInfo totalChildInfo = PrefManager.getInstance(context).getTotalChildInfo();
        if(totalChildInfo != null && totalChildInfo.mChildList != null) {
            for(ChildProfile child : totalChildInfo.mChildList) {
                // mId is the receiver of equals, so a null id never matches and simply lets the
                // loop continue.
                if(child.mId.equals(id)) {
                    return child;
                }
            }
        }

        return null;
    }

    /**
     * Never returns null: with nothing cached, the result is a new ChildListInfo holding an empty
     * list. Only mChildList is set, so mApproveCnt and mRequestCnt on the result stay 0.
     */
    public static ChildListInfo getRelatedChild(Context context){
        ChildListInfo list = PrefManager.getInstance(context).getTotalChildInfo();
        ChildListInfo array = new ChildListInfo();
        array.mChildList = new ArrayList<>();
        if(list != null && list.mChildList != null) {
            for (ChildProfile profile : list.mChildList) {
                // The constant is on the left, so a profile with a null mRelation is skipped
                // instead of throwing.
                if ("1".equals(profile.mRelation)) {
                    array.mChildList.add(profile);
                }
            }
        }
        return array;
    }

    /**
     * Same filter as getRelatedChild but returns the bare list; for example, a cache with
     * relations "1", "2", "1" yields a list of the first and third profiles.
     */
    public static ArrayList<ChildProfile> getRelatedChildArray(Context context){
        ChildListInfo list = PrefManager.getInstance(context).getTotalChildInfo();
        ArrayList<ChildProfile> array = new ArrayList<>();
        if(list != null && list.mChildList != null) {
            for (ChildProfile profile : list.mChildList) {
                if ("1".equals(profile.mRelation)) {
                    array.add(profile);
                }
            }
        }
        return array;
    }

    /**
     * Decrypts each profile in place by calling its own decryptChild; a null list is left as it
     * is. It mutates the profiles this object holds rather than returning new ones.
     */
    public void decryptChildList() {
        if(mChildList != null) {
            for(ChildProfile child : mChildList) {
                child.decryptChild();
            }
        }
    }
    /**
     * Mirror of decryptChildList, calling encryptChild on each profile in place. Applying it to a
     * clone leaves this object's own profiles unchanged.
     */
    public void encryptChildList() {
        if(mChildList != null) {
            for(ChildProfile child : mChildList) {
                child.encryptChild();
            }
        }
    }



    /**
     * super.clone copies fields one for one, so the two count ints are copied while mChildList
     * would still be shared; the list is therefore rebuilt below.
     */
    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        ChildListInfo clonedObject = (ChildListInfo) super.clone();

        if(mChildList != null) {
            // A new list filled with clones of each profile, so adding to, removing from or
            // encrypting the copy's list does not reach this object's list. A null list stays null
            // on the copy.
            clonedObject.mChildList = new ArrayList<ChildProfile>();
            for (ChildProfile child : mChildList) {
                clonedObject.mChildList.add((ChildProfile) child.clone());
            }
        }

        return clonedObject;
    }

    /**
     * Returns a separate copy made by clone and does not encrypt anything itself; a caller must
     * call encryptChildList on the result. If cloning throws, the stack trace is printed and this
     * same instance is returned, so changes to the result would then reach the original.
     */
    public ChildListInfo getEncryptData() {
        try {
            ChildListInfo child = (ChildListInfo)this.clone();

            return child;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return this;
        }
    }
}
