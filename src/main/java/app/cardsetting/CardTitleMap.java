/*
 * Maps card codes to string resource ids for card titles, with a separate, larger map for
 * settings-screen titles. Both lookups return 0 when a code can't be resolved.
 */
package app.cardsetting;

import java.util.HashMap;

import app.res.StringRes;

import util2.ZemCrashlyticsLog;

public class CardTitleMap {

    private static final String TAG = "e";

    public static int getTitleResId(String code) {
        try {
            // The map is rebuilt on every call. An unknown or null code makes get return null, and
            // unboxing that null throws a NullPointerException, which is caught, logged and turned
            // into 0.
            HashMap<String, Integer> map = buildTitleResIds();
            return map.get(code);
        } catch (Exception e) {
            ZemCrashlyticsLog.logInfo(TAG, "Exception " + e.getMessage());
            return 0;
        }
    }

    public static HashMap<String, Integer> buildTitleResIds() {
        HashMap<String, Integer> titleResIds = new HashMap<>();
        titleResIds.put("C300", StringRes.control_mode_item);
        titleResIds.put("C700", StringRes.habit_title);
        titleResIds.put("C400", StringRes.phone_usage);
        titleResIds.put("C800", StringRes.gift);
        titleResIds.put("L300", StringRes.school_food);
        titleResIds.put("C200", StringRes.pcl_card_title);
        titleResIds.put("L700", StringRes.pcl_card_remain_data);
        return titleResIds;
    }

    public static int getSettingTitleResId(String code) {
        try {
            HashMap<String, Integer> map = buildSettingTitleResIds();
            return map.get(code);
        } catch (Exception e) {
            ZemCrashlyticsLog.logInfo(TAG, "Exception " + e.getMessage());
            return 0;
        }
    }

    /**
     * Compared with buildTitleResIds, this map adds C301, C302 and C900 and gives L700 a different
     * string.
     */
    public static HashMap<String, Integer> buildSettingTitleResIds() {
        HashMap<String, Integer> titleResIds = new HashMap<>();
        titleResIds.put("C300", StringRes.control_mode_item);
        titleResIds.put("C301", StringRes.control_mode_item);
        titleResIds.put("C302", StringRes.title_relief_report);
        titleResIds.put("C200", StringRes.pcl_card_title);
        titleResIds.put("C700", StringRes.habit_title);
        titleResIds.put("C400", StringRes.phone_usage);
        titleResIds.put("C900", StringRes.new_app);
        titleResIds.put("C800", StringRes.gift);
        titleResIds.put("L300", StringRes.school_food);
        titleResIds.put("L700", StringRes.report_detail_data_section_title_text);
        return titleResIds;
    }
}
