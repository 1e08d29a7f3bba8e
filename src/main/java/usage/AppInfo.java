/*
 * Holds one app's record as Gson reads or writes it, plus string code constants for status,
 * default type, category and the on/off value. isDefaultApp and isUserApp test defaultType against
 * the two type codes. toString writes most fields, one per line, for logging. The class is
 * Serializable, so an instance and its nested usage summary can be written whole with Java
 * serialization.
 */
package usage;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AppInfo implements Serializable {
    /**
     * Code values for mStatus; nothing in this class checks mStatus against them.
     */
    public static final String STATUS_DELETE = "0";
    public static final String STATUS_ADD = "1";
    public static final String STATUS_EDIT = "2";

    /**
     * isDefaultApp and isUserApp match defaultType against these two codes. The codes differ, so
     * the two methods are never both true, and any other value makes both false.
     */
    public static final String TYPE_DEFAULT_APP = "D002";
    public static final String TYPE_USER_APP = "D001";

    public static final String CATEGORY_ETC = "Etc";
    public static final String CATEGORY_MAP = "Maps";
    public static final String CATEGORY_MUSIC = "Music";
    public static final String CATEGORY_MOVIE = "Movies";
    public static final String CATEGORY_PRODUCTIVITY = "Productivity";
    public static final String CATEGORY_PHOTO = "Photos";
    public static final String CATEGORY_SOCIAL = "Social";
    public static final String CATEGORY_GAME = "Games";
    public static final String CATEGORY_NEWS = "News";

    public static final String ENABLE_APP_ON = "on";
    public static final String ENABLE_APP_OFF = "off";

    @SerializedName("packageName")
    public String packageName = null;

    @SerializedName("version")
    public String version;

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public String image;

    @SerializedName("defaultType")
    public String defaultType;

    @SerializedName("date")
    public String date;

    @SerializedName("processName")
    public String mProcessName;

    @SerializedName("launcherClass")
    public String mLauncherClass;

    public String enableApp;

    @SerializedName("selectedIdx")
    public String mSelectedIdx;

    @SerializedName("status")
    public String mStatus;

    @SerializedName("category")
    public String category;

    @SerializedName("type")
    public String mType;
    /**
     * Like enableApp, this has no annotation, so its key follows Gson's naming policy.
     */
    public String categoryTitle;

    @SerializedName("time")
    public String time;

    @SerializedName("versionCode")
    public Long versionCode;

    /**
     * This calls defaultType.equals, so defaultType must be set before the call; if it is null the
     * call throws NullPointerException instead of returning false.
     */
    public boolean isDefaultApp() {
        if (defaultType.equals(TYPE_DEFAULT_APP)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The same non-null precondition on defaultType applies here as in isDefaultApp.
     */
    public boolean isUserApp() {
        if (defaultType.equals(TYPE_USER_APP)) {
            return true;
        } else {
            return false;
        }
    }

    @SerializedName("usage")
    public UsageSummary usage;

    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing
     * AppInfo. Java serialization therefore writes that AppInfo too, which means both classes must
     * be Serializable.
     */
    public class UsageSummary implements Serializable {
        @SerializedName("today")
        public String today;
        @SerializedName("lastWeek")
        public String lastWeek;
        @SerializedName("lastMonth")
        public String lastMonth;
    }

    /**
     * Each part begins with a newline, so the result starts with a line break, and a null field
     * prints as the word null. category, categoryTitle, time and usage are left out.
     */
    @Override
    public String toString() {
        String strPackageName = "\npackageName:" + packageName;
        String strVersion = "\nversion:" + version;
        String strName = "\nname:" + name;
        String strImage = "\nimage:" + image;
        String strDefaultType = "\ndefaultType:" + defaultType;
        String strDate = "\ndate:" + date;
        String strTypeValue = "\ntype:" + mType;
        String strLauncherClass = "\nlauncherClass:" + mLauncherClass;
        String strProcessName = "\nprocessName:" + mProcessName;
        String strEnableApp = "\nenableApp:" + enableApp;
        String strSeletedIdx = "\nseletedIdx:" + mSelectedIdx;
        String strStatus = "\nstatus:" + mStatus;
        String strVersionCode = "\nversionCode:" + versionCode;
        StringBuilder sb = new StringBuilder();

        sb.append(strPackageName)
                .append(strVersion)
                .append(strName)
                .append(strImage)
                .append(strDefaultType)
                .append(strDate)
                .append(strTypeValue)
                .append(strLauncherClass)
                .append(strProcessName)
                .append(strEnableApp)
                .append(strSeletedIdx)
                .append(strStatus)
                .append(strVersionCode);
        return sb.toString();
    }
}
