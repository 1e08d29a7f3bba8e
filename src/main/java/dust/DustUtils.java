/*
 * Maps a dust level name to a comment, image URL and color through its position in the dust_name
 * string array. The three parallel lookups share findDustLevelIndex, which returns -1 on no match.
 * The resulting ArrayIndexOutOfBoundsException, like a NullPointerException from a null level
 * name, is caught by each public getter and turned into a fallback value. Small helpers for
 * profile relation, address presence and date formatting sit alongside.
 */
package dust;

import android.content.Context;
import android.text.TextUtils;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.DateTimeUtils;

import app.res.ColorResources;
import app.res.ResourceArrays;
import app.res.StringRes;

public class DustUtils {
    private static String[] dustNames;
    /**
     * Seven URLs, one per position in dust_name, so their order must match that array.
     */
    private static String[] dustImageUrls = {"https://cdn.example:9443/app/common/air/pc_img_mu_best_c.webp", "https://cdn.example:9443/app/common/air/pc_img_mu_good_c.webp", "https://cdn.example:9443/app/common/air/pc_img_mu_soso_c.webp", "https://cdn.example:9443/app/common/air/pc_img_mu_caution_c.webp", "https://cdn.example:9443/app/common/air/pc_img_mu_bad_c.webp", "https://cdn.example:9443/app/common/air/pc_img_mu_serious_c.webp", "https://cdn.example:9443/app/common/air/pc_img_mu_worst_c.webp"};
    /**
     * Parallel to dustImageUrls: position i holds the color resource for the level name at
     * position i of dust_name.
     */
    private static int[] dustColors = {ColorResources.dyn_color_dust_best, ColorResources.dyn_color_dust_good, ColorResources.dyn_color_dust_normal, ColorResources.dyn_color_dust_careful, ColorResources.dyn_color_dust_bad, ColorResources.dyn_color_dust_serious, ColorResources.dyn_color_dust_worst};

    /**
     * An unknown level gives index -1, and indexing the array throws. The catch then returns a
     * refresh prompt, chosen by whether this is the parent app.
     */
    public static String getDustComment(Context context, String levelName) {
        try {
            int index = findDustLevelIndex(context, levelName);
            if (CommonApplication.isParentApp()) {
                return context.getResources().getStringArray(ResourceArrays.dust_comment)[index];
            }
            return context.getResources().getStringArray(ResourceArrays.dust_comment_c)[index];
        } catch (Exception e) {
            if (CommonApplication.isParentApp()) {
                return context.getString(StringRes.do_refresh);
            }
            return context.getString(StringRes.do_refresh_c_2);
        }
    }

    public static String getDustImageUrl(Context context, String levelName) {
        try {
            return dustImageUrls[findDustLevelIndex(context, levelName)];
        } catch (Exception e) {
            return "https://cdn.example:9443/app/common/air/pc_img_mu_no_c.webp";
        }
    }

    /**
     * Returns 0 when the names could not be loaded, the first case-insensitive match otherwise,
     * and -1 when nothing matches. A null levelName makes compareToIgnoreCase throw, and callers
     * catch that.
     */
    private static int findDustLevelIndex(Context context, String levelName) {
        String[] names = loadDustNames(context);
        if (names == null) {
            return 0;
        }
        for (int i = 0; i < names.length; i++) {
            if (names[i].compareToIgnoreCase(levelName) == 0) {
                return i;
            }
        }
        return -1;
    }

    public static int getDustColor(Context context, String levelName) {
        try {
            return dustColors[findDustLevelIndex(context, levelName)];
        } catch (Exception e) {
            return ColorResources.color_zem_black;
        }
    }

    /**
     * Caches the array in a static field on the first successful read. If the read fails the field
     * stays null and the next call tries again.
     */
    private static String[] loadDustNames(Context context) {
        try {
            if (dustNames == null) {
                dustNames = context.getResources().getStringArray(ResourceArrays.dust_name);
            }
        } catch (Exception e) {
        }
        return dustNames;
    }

    /**
     * True only for a non-null profile whose mRelation equals "1", ignoring case.
     */
    public static boolean isParentRelation(ChildProfile childProfile) {
        if (childProfile == null || TextUtils.isEmpty(childProfile.mRelation) || childProfile.mRelation.compareToIgnoreCase("1") != 0) {
            return false;
        }
        return true;
    }

    /**
     * True when the profile is non-null and at least one of the home, school or academy addresses
     * is non-empty.
     */
    public static boolean hasAddress(ChildProfile childProfile) {
        if (childProfile == null || (TextUtils.isEmpty(childProfile.mAddress) && TextUtils.isEmpty(childProfile.mSchoolAddress) && TextUtils.isEmpty(childProfile.mAcademyAddress))) {
            return false;
        }
        return true;
    }

    /**
     * Turns a 14-digit yyyyMMddHHmmss stamp into year.month.day followed by an AM/PM marker and a
     * 12-hour time.
     */
    public static String formatDustDate(String date) {
        return DateTimeUtils.convertDateFormat("yyyyMMddHHmmss", date, "yyyy.MM.dd a hh:mm");
    }
}
