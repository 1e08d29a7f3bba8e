/*
 * Tracks the signed-in member in a singleton. The member type is kept in preferences under
 * KEY_MEMBER_TYPE as a bit mask; name, token and the ready flag live only in memory. Type queries
 * read preferences through the stored Context and throw NullPointerException if none was ever
 * given. Bits 2 and 4 form one pair, and bits 8 (TID) and 16 (MDN) another. setMemberType keeps
 * each pair exclusive.
 */
package util2;

import android.content.Context;

import com.skt.lib_commonmodule.util.PrefsHelper;

/**
 * 사용자의 회원정보 조회(회원 구분 등)를 담당하는 매니저
 */
public class MemberManager {

    public enum MemberType {
        GUEST("G"),
        TID("T"),
        MDN("M"),
        LOGOUT("LO");

        private String value;

        MemberType(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    private String name;
    private String token;
    private boolean autoLoginAllowed = false;

    private boolean ready = false;
    private boolean forceLogout = false;
    protected Context context;
    protected static MemberManager instance;

    protected MemberManager(Context context) {
        this.context = context;
    }

    public static MemberManager getInstance(Context context) {
        if (instance == null)
            instance = new MemberManager(context);

        // A later call fills in a context only when the stored one is null; a different non-null
        // context never replaces it.
        if (instance.context == null)
            instance.context = context;

        return instance;
    }

    /**
     * 회원구분 조회.
     */
    public String getMemberCode() {
        // TID is checked first, so a mask holding both 8 and 16 reports TID. Mask 0 gives the
        // empty string.
        if ((this.getMemberType() & 8) != 0) {
            return MemberType.TID.getValue();
        } else if ((this.getMemberType() & 16) != 0) {
            return MemberType.MDN.getValue();
        } else {
            return "";
        }
    }

    public int getMemberType() {
        if (context == null) {
            throw new NullPointerException("mContext is null object. you should call MembersManager.getInstance() and re-call this method.");
        } else {
            int memberType = 0;
            try {
                // If reading the value as an int throws, it is read as a string code instead: the
                // TID code maps to 8, the MDN code to 16, and anything else to 0.
                memberType = PrefsHelper.getInstance(context).getInt("KEY_MEMBER_TYPE");
            } catch (Exception e) {
                String memberCode = PrefsHelper.getInstance(context).getString("KEY_MEMBER_TYPE");
                if (memberCode.equals(MemberType.TID.getValue()))
                    memberType = 8;
                else if (memberCode.equals(MemberType.MDN.getValue()))
                    memberType = 16;
            }

            return memberType;
        }
    }

    public String getName() {
        return this.name;
    }

    public String getDeviceKey() {
        return AppSettings.getZemId(context);
    }

    public String getToken() {
        return this.token;
    }

    public boolean isTypeOne() {

        return (this.getMemberType() & 2) != 0;
    }

    public boolean isTidAutoLogin() {
        return PrefsHelper.getInstance(context).getBoolean("tid_auto_login", false);
    }

    public boolean isAutoLoginAvailable() {
        // True only when the in-memory flag allows it and the stored tid_auto_login preference is
        // off.
        return !isTidAutoLogin() && this.autoLoginAllowed;
    }

    public boolean isGuest() {
        // A guest has no bits set at all, so a mask holding any bit is not a guest.
        return this.getMemberType() == 0;
    }

    public boolean isMdn() {
        return (this.getMemberType() & 16) != 0;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isTypeTwo() {
        return (this.getMemberType() & 4) != 0;
    }

    public boolean isTid() {
        return (this.getMemberType() & 8) != 0;
    }

    public void setTidAutoLogin(boolean bEnable) {
        PrefsHelper.getInstance(context).putBoolean("tid_auto_login", bEnable);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setMemberType(int type) {
        if (context == null) {
            throw new NullPointerException("mContext is null object. you should call MembersManager.getInstance() and re-call this method.");
        } else {
            ZemCrashlyticsLog.logDebug("MemberManager", "type = " + type + ",  " + (1 << type));
            int currentType = this.getMemberType();
            int memberType = type;
            // Types 1 to 4 each set one bit and clear its partner. For example, current mask 18
            // (16|2) with type 3: 18 & -17 is 2, then | 8 gives 10, so MDN is replaced by TID and
            // bit 2 is kept. Any other type is stored as the raw mask.
            if (type == 1) {
                memberType = currentType & -5 | 2;
            } else if (type == 2) {
                memberType = currentType & -3 | 4;
            } else if (type == 3) {
                memberType = currentType & -17 | 8;
            } else if (type == 4) {
                memberType = currentType & -9 | 16;
            }

            ZemCrashlyticsLog.logDebug("MemberManager", "memberType = " + memberType);
            PrefsHelper.getInstance(context).put("KEY_MEMBER_TYPE", memberType);
        }
    }

    public void setName(String name) {
        // The literal string "null" is rejected just like null; the old name is kept and an error
        // is logged.
        if (name != null && !"null".equals(name)) {
            this.name = name;
        } else
            ZemCrashlyticsLog.logError("MemberManager", "name is null!");
    }

    public void setForceLogout(boolean bForceLogout) {
        this.forceLogout = bForceLogout;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
