/*
 * Keeps the member session in a singleton MemberManager subclass. Each overridden setter is
 * mirrored onto the MemberManager instance for the same context, so code reading either one sees
 * the same member type, name, token and flags. It also saves and restores the login profile as
 * encrypted JSON in preferences, picks the current child after the child list changes, and holds
 * the sign-in flow's step fields.
 */
package login;

import android.content.Context;
import android.text.TextUtils;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.PrefsHelper;

import app.model.UserSession;
import com.google.gson.Gson;
import util2.MemberManager;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

public class SessionStore extends MemberManager {
    private static SessionStore store;

    /**
     * Created with the first context passed in. Later calls replace that context only when it is
     * null, so a different context passed afterwards is ignored.
     */
    public static SessionStore getStore(Context context) {
        if (store == null) {
            store = new SessionStore(context);
        }
        if (store.context == null) store.context = context;
        return store;
    }

    @Override
    public void setTidAutoLogin(boolean bAutoLogin) {
        // Writes to this store and to the MemberManager instance; the other overridden setters
        // below follow the same pattern.
        super.setTidAutoLogin(bAutoLogin);
        MemberManager.getInstance(context).setTidAutoLogin(bAutoLogin);
    }

    @Override
    public void setReady(boolean bReady) {
        super.setReady(bReady);
        MemberManager.getInstance(context).setReady(bReady);
    }

    @Override
    public void setMemberType(int type) {
        super.setMemberType(type);
        MemberManager.getInstance(context).setMemberType(type);
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        MemberManager.getInstance(context).setName(name);
    }

    @Override
    public void setToken(String token) {
        super.setToken(token);
        MemberManager.getInstance(context).setToken(token);
    }

    /**
     * TID members get the TidMemberManager access token and MDN members get the controller's
     * nickname, which restoreSession fills from the profile's emergencyNumber. Anyone else gets
     * null.
     */
    public String getCurrentId() {
        if (isTid())
            return TidMemberManager.getInstance().getTidAccessToken();
        else if (isMdn())
            return LoginController.getInstance().getNickname();

        return null;
    }

    /**
     * Reads the JSON that saveRestoredProfile wrote. Missing or empty text returns null; otherwise
     * the result is the parsed profile with its fields decrypted.
     */
    public UserSession loadRestoredProfile() {
        String strJsonTemp = PrefsHelper.getInstance(CommonApplication.currentActivity).getStringOr("tid_info_for_restore", null);
        if(!TextUtils.isEmpty(strJsonTemp))
        {
            UserSession profile = new Gson().fromJson(strJsonTemp, UserSession.class);
            if (profile != null) {
                profile.decryptFields();
                new Gson().toJson(profile);
            }
            return profile;
        }
        return null;
    }

    public void saveRestoredProfile(UserSession profile) {
        String strJsonTemp = "";
        // The clone is encrypted so the caller's profile keeps its plain fields. A null profile or
        // a failed clone stores an empty string, which loadRestoredProfile treats as no profile.
        if(profile!=null) {
            UserSession temp = null;
            try {
                temp = (UserSession) profile.clone();
                temp.encryptFields();
                strJsonTemp = new Gson().toJson(temp);
            } catch (Exception e) {
                // UserSession.clone rethrows a CloneNotSupportedException without declaring it.
                e.printStackTrace();
            }
        }
        PrefsHelper.getInstance(CommonApplication.currentActivity).putString("tid_info_for_restore", strJsonTemp);
    }

    public void updateRelatedChild(ChildListInfo childList) {
        // refresh children list
        if(childList.mChildList == null || childList.mChildList.size() == 0) {
            PrefManager.getInstance(context).setTotalChildInfo(null);
            PrefManager.getInstance(context).setCurrentChildInfo(null);
        }
        PrefManager.getInstance(context).setTotalChildInfo(childList);

        // Keeps the current child if it is still in the related list; otherwise index stays 0.
        // Example: a current id that matches the third entry gives index 2, while no current child
        // or no match picks the first entry.
        ChildProfile info = PrefManager.getInstance(context).getCurrentChildInfo();
        ChildListInfo allChilds = ChildListInfo.getRelatedChild(context);
        // Member type becomes 2 when related children exist and 1 when there are none.
        if (allChilds.mChildList.size() > 0) {
            SessionStore.getStore(context).setMemberType(2);
            int index = 0;
            for (int i = 0; i < allChilds.mChildList.size(); i++) {
                if (info != null && allChilds.mChildList.get(i)
                        .mId.equals(info.mId)) {
                    index = i;
                    break;
                }
            }
            PrefManager.getInstance(context).setCurrentChildInfo(allChilds.mChildList.get(index));
            ZemCrashlyticsLog.logInfo("ALARM", "ParentMainHomeActivity:call - updateAlarm");
        } else {
            SessionStore.getStore(context).setMemberType(1);
        }
    }

    /**
     * Where the sign-in flow stands: its step, whether it is at its start, and whether it has
     * finished. ParentsPreferences.clearReportCache puts it back to step 0, initial, not completed.
     */
    private int step;
    private boolean initial = true;
    private boolean completed;

    public void setStep(int step) {
        this.step = step;
    }

    public void setInitial(boolean initial) {
        this.initial = initial;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * Protected; the code shown builds it only through getStore.
     */
    protected SessionStore(Context context) {
        super(context);
    }
}
