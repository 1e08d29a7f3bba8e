/*
 * Stores, checks and removes one AirQualityResponse per id in PrefsHelper, under the key
 * "PREF_KEY_DUST_INFO_" plus the id. Saving and removing each call hasDustInfo afterwards, so the
 * debug log records whether data for that id is present once the write is done. The list variant
 * removes the stored entry for each profile's mId.
 */
package dust;

import android.content.Context;
import android.text.TextUtils;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.PrefsHelper;

import safety.data.AirQualityResponse;

import util2.ZemCrashlyticsLog;

import java.util.ArrayList;
import java.util.Iterator;

public class DustInfoStorage {
    private static final String logTag = "c";
    private Context context;

    public DustInfoStorage(Context context) {
        this.context = context;
    }

    /**
     * True when the stored string for this id is non-empty; a missing key and an empty value are
     * treated the same.
     */
    public boolean hasDustInfo(String id) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this.context);
        String value = prefsHelper.getString("PREF_KEY_DUST_INFO_" + id);
        ZemCrashlyticsLog.logDebug(logTag, TextUtils.isEmpty(value) ? "isExistData not exist" : "isExistData exist");
        return !TextUtils.isEmpty(value);
    }

    public void removeDustInfo(String id) {
        String tag = logTag;
        ZemCrashlyticsLog.logDebug(tag, "removeDustInfo " + id);
        PrefsHelper prefsHelper = PrefsHelper.getInstance(this.context);
        prefsHelper.remove("PREF_KEY_DUST_INFO_" + id);
        // The result is discarded; the call only logs whether the entry still exists after
        // removal.
        hasDustInfo(id);
    }

    /**
     * Iterates the list in order, one removeDustInfo call per ChildProfile.mId.
     */
    public void removeDustInfoList(ArrayList<ChildProfile> arrayList) {
        ZemCrashlyticsLog.logDebug(logTag, "removeDustInfo ");
        Iterator<ChildProfile> it = arrayList.iterator();
        while (it.hasNext()) {
            removeDustInfo(it.next().mId);
        }
    }

    public void saveDustInfo(String id, AirQualityResponse airQualityResponse) {
        ZemCrashlyticsLog.logDebug(logTag, "saveDustInfo " + id);
        PrefsHelper.getInstance(this.context).putObject("PREF_KEY_DUST_INFO_" + id, airQualityResponse);
        hasDustInfo(id);
    }
}
