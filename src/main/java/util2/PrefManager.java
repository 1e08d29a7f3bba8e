/*
 * Keeps JSON-backed objects in preferences through PrefsHelper: meal cache entries keyed by a
 * caller-given type, the full child list, and the current child with its device type. Child data
 * is encrypted before it is stored and decrypted after it is read. selectChild reads the full list
 * and stores one entry as the current child. Storing the current child also updates the coin count
 * in AppSettings.
 */
package util2;

import android.content.Context;

import app.meal.MealCache;

import com.google.gson.Gson;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.PrefsHelper;

/**
 * 환경설정값 중에 JSON class 구성된 객체를 관리 (캐시, 자녀 정보 등)
 */
public class PrefManager {
    Context context;
    static PrefManager instance;
    String tag = "PrefDataManager";

    public static PrefManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefManager();
        }
        // Every call replaces the stored context, so the last caller's context is used for all
        // later reads and writes.
        instance.context = context;
        return instance;
    }

    /**
     * 캐시 관련
     */
    public MealCache getCashData(String type) {
        MealCache object = null;
        String jsonStr = PrefsHelper.getInstance(context).getString(type);
        // A missing key or unparsable JSON gives null; parse errors are logged, not thrown.
        if (jsonStr != null) {
            try {
                Gson gson = new Gson();
                object = gson.fromJson(jsonStr, MealCache.class);
            } catch (Exception e) {
                ZemCrashlyticsLog.logDebug("PrefDataManager", "getCashData Err : " + e);
            }
        }
        return object;
    }

    /**
     * 전체 자녀리스트.
     */
    public ChildListInfo getTotalChildInfo() {
        ChildListInfo object = null;
        String jsonStr = PrefsHelper.getInstance(context).getString("total_child_info");
        if (jsonStr != null) {
            Gson gson = new Gson();
            // Unlike getCashData, a parse error here is not caught and propagates to the caller.
            object = gson.fromJson(jsonStr, ChildListInfo.class);
            if (object != null) {
                object.decryptChildList();
            }
        }
        return object;
    }

    /**
     * 현재 디바이스 타입
     */
    public String getCurrentChildDeviceType() {
        return PrefsHelper.getInstance(context).getString("current_child_device_type");
    }

    /**
     * 현재 자녀.
     */
    public ChildProfile getCurrentChildInfo() {
        ChildProfile object = null;
        String jsonStr = PrefsHelper.getInstance(context).getString("current_child_info");
        if (jsonStr != null) {
            Gson gson = new Gson();
            object = gson.fromJson(jsonStr, ChildProfile.class);
            if (object != null) {
                object.decryptChild();
            }
        }
        return object;
    }


    /**
     * 캐쉬 데이터 저장
     */
    public void setCashData(MealCache cache, String type) {
        PrefsHelper.getInstance(context).putObject(type, cache);
    }

    /**
     * 전체 자녀리스트 데이터 .
     */
    public void setTotalChildInfo(ChildListInfo childListInfo) {
        if (childListInfo != null) {
            // Encryption is applied to the object returned by getEncryptData, and that object is
            // what gets stored. Passing null stores null for the key.
            ChildListInfo cryptData = childListInfo.getEncryptData();
            cryptData.encryptChildList();
            PrefsHelper.getInstance(context).putObject("total_child_info", cryptData);
        } else {
            PrefsHelper.getInstance(context).putObject("total_child_info", null);
        }
    }

    /**
     * 현재 자녀의 디바이스 타입 저장.
     */
    public void setCurrentChildDeviceType(String deviceType) {
        PrefsHelper.getInstance(context).putString("current_child_device_type", deviceType);
    }

    /**
     * 자녀선택
     *
     * @param index
     */
    public void selectChild(int index) {
        ChildListInfo totalChild = getTotalChildInfo();
        // A missing list, or an index at or past the list size, leaves the current child
        // unchanged.
        if(totalChild!=null && totalChild.mChildList!=null && totalChild.mChildList.size()>index) {
            setCurrentChildInfo(totalChild.mChildList.get(index));
        }
    }

    /**
     * 개별 자녀 데이터 저장.
     */
    public void setCurrentChildInfo(ChildProfile child) {
        if (child != null) {
            try {
                // Encrypts a clone so that the profile passed in is not encrypted in place.
                ChildProfile clone = (ChildProfile) child.clone();
                clone.encryptChild();
                child = clone;
            } catch (RuntimeException e) {
                // ChildProfile.clone wraps a CloneNotSupportedException in a RuntimeException.
                e.printStackTrace();
            }
        }

        PrefsHelper.getInstance(context).putObject("current_child_info", child);

        if (child != null) {
            // child now refers to the stored clone; decrypting it in place makes its fields plain
            // before mCoin is read.
            child.decryptChild();
        }

        // A null child resets the coin count to 0.
        AppSettings.setZemCoin(context, (child == null ? 0 : child.mCoin));

    }


    /*
    운영자 강제중단 데이터
     */
    public void setForceStop(boolean bSmobieForceStop) {
        PrefsHelper.getInstance(context).putBoolean("KEY_SMOBIE_FORCE_STOP", bSmobieForceStop);
    }
}
