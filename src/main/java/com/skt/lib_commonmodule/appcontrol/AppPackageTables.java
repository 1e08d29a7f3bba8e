/*
 * Holds lookup tables that map Android package names to display categories, labels and aliases,
 * plus comparators for sorting app lists. ALL_APP_CATEGORIES is assembled once at class load from
 * the SKT and Google tables and one manufacturer table chosen by device maker. applyServerList
 * rebuilds the server-side category maps and whitelist from a ListResponse, and isDefaultPackage,
 * which DEFAULT_FIRST_COMPARATOR calls, prefers that whitelist over the built-in DEFAULT_PACKAGES
 * set. Static fields initialize in source order, but the comparators and methods read the sets
 * only when called, after class initialization has finished.
 */
package com.skt.lib_commonmodule.appcontrol;

import com.skt.lib_commonmodule.network.params.ListResponse;
import com.skt.lib_commonmodule.util.DeviceUtils;
import com.skt.lib_commonmodule.util.StringUtil;

import usage.AppInfo;

import util2.ZemCrashlyticsLog;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class AppPackageTables {
    public static final String[] STORE_PACKAGES = new String[] {"com.google.market", "com.android.vending"};

    /**
     * Each manufacturer map below has the same shape, package name to a shared AppCategory
     * constant; only the map picked in ALL_APP_CATEGORIES, plus the SKT and Google maps, takes
     * effect.
     */
    static final Map<String, AppCategory> GOOGLE_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.google.android.dialer", AppCategory.PHONE);
            put("com.google.android.contacts", AppCategory.CONTACTS);
            put("com.google.android.apps.messaging", AppCategory.MESSAGE);
            put("com.google.android.GoogleCamera", AppCategory.CAMERA);
        }
    };

    static final Map<String, AppCategory> SAMSUNG_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.samsung.android.contacts", AppCategory.CONTACTS);
            put("com.samsung.android.app.contacts", AppCategory.CONTACTS);
            // com.android.contacts gets the dial variant here, while the PANTECH and TCL maps give
            // the same package plain CONTACTS.
            put("com.android.contacts", AppCategory.CONTACTS_WITH_DIAL);
            put("com.samsung.android.messaging", AppCategory.MESSAGE);
            put("com.samsung.android.dialer", AppCategory.PHONE);
            put("com.samsung.android.incallui", AppCategory.PHONE);
            put("com.android.mms", AppCategory.MESSAGE);
            put("com.sec.android.gallery3d", AppCategory.GALLERY);
            put("com.sec.android.app.camera", AppCategory.CAMERA);
        }
    };

    static final Map<String, AppCategory> LGE_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.android.contacts", AppCategory.CONTACTS_WITH_DIAL);
            put("com.android.mms", AppCategory.MESSAGE);
            put("com.android.gallery3d", AppCategory.GALLERY);
            put("com.lge.camera", AppCategory.CAMERA);
            put("com.google.android.dialer", AppCategory.PHONE);
            put("com.google.android.contacts", AppCategory.CONTACTS);
            put("com.google.android.GoogleCamera", AppCategory.CAMERA);
        }
    };

    static final Map<String, AppCategory> PANTECH_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.android.contacts", AppCategory.CONTACTS);
            put("com.android.dialer", AppCategory.PHONE);
            put("com.pantech.app.mms", AppCategory.MESSAGE);
            put("com.pantech.app.mms.skt", AppCategory.MESSAGE);
            put("com.android.gallery3d", AppCategory.GALLERY);
            put("com.pantech.app.vegacamera", AppCategory.CAMERA);
            put("com.pantech.app.skycamera", AppCategory.CAMERA);
            put("com.pantech.app.camera", AppCategory.CAMERA);
        }
    };

    static final Map<String, AppCategory> FOXCONN_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.android.contacts", AppCategory.CONTACTS_WITH_DIAL);
            put("com.android.mms", AppCategory.MESSAGE);
            put("com.fihtdc.gallery", AppCategory.GALLERY);
            put("com.fihtdc.camera", AppCategory.CAMERA);
        }
    };

    static final Map<String, AppCategory> TCL_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.android.contacts", AppCategory.CONTACTS);
            put("com.android.dialer", AppCategory.PHONE);
            put("com.android.mms", AppCategory.MESSAGE);
            put("com.android.gallery3d", AppCategory.GALLERY);
            put("com.tct.gallery3d", AppCategory.GALLERY);
            put("com.android.camera", AppCategory.CAMERA);
            put("com.android.camera2", AppCategory.CAMERA);
            put("com.tct.camera", AppCategory.CAMERA);
        }
    };

    static final Map<String, AppCategory> XIAOMI_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.android.contacts", AppCategory.CONTACTS_WITH_DIAL);
            put("com.android.mms", AppCategory.MESSAGE);
            put("com.miui.gallery", AppCategory.GALLERY);
            put("com.android.camera", AppCategory.CAMERA);
            put("com.google.android.apps.messaging", AppCategory.MESSAGE);
            put("com.google.android.contacts", AppCategory.CONTACTS_WITH_DIAL);
            put("com.google.android.dialer", AppCategory.PHONE);
        }
    };

    static final Map<String, AppCategory> CHINOE_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.android.contacts", AppCategory.CONTACTS_WITH_DIAL);
            put("com.android.mms", AppCategory.MESSAGE);
            put("com.google.android.apps.photosgo", AppCategory.GALLERY);
            put("com.hnlens.camera", AppCategory.CAMERA);
            put("com.google.android.apps.messaging", AppCategory.MESSAGE);
            put("com.hnlens.contacts", AppCategory.CONTACTS_WITH_DIAL);
            put("org.codeaurora.dialer", AppCategory.PHONE);
        }
    };

    static final Map<String, AppCategory> ALT_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.android.contacts", AppCategory.CONTACTS_WITH_DIAL);
            put("org.codeaurora.dialer", AppCategory.PHONE);
            put("com.android.mms", AppCategory.MESSAGE);
            put("com.google.android.apps.messaging", AppCategory.MESSAGE);
            put("com.google.android.apps.photosgo", AppCategory.GALLERY);
            put("com.hnlens.camera", AppCategory.CAMERA);
            put("com.hnlens.contacts", AppCategory.CONTACTS);
            put("com.alt.keyboard", AppCategory.KEYBOARD);
        }
    };

    /**
     * Starts empty and is filled only by applyServerList, from items whose manuf is "SKT".
     */
    static final Map<String, AppCategory> sktAppCategories = new HashMap<String, AppCategory>();

    static final Map<String, AppCategory> SKT_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            put("com.skt.tjunior", AppCategory.ZEM);
            put("com.skt.prod.dialer", AppCategory.T_PHONE);
            put("com.skt.prod.tphonelite", AppCategory.T_PHONE);
        }
    };

    /**
     * Rebuilt by applyServerList with one entry per package in the server list; a later item with
     * the same package overwrites an earlier one.
     */
    static final Map<String, AppCategory> serverAppCategories = new HashMap<String, AppCategory>();

    /**
     * Built once during class initialization, and order matters because putAll replaces existing
     * keys, so the manufacturer table wins over the Google table. For example on a Xiaomi device
     * com.google.android.contacts first gets CONTACTS from GOOGLE_APP_CATEGORIES, then
     * CONTACTS_WITH_DIAL from XIAOMI_APP_CATEGORIES.
     */
    static final Map<String, AppCategory> ALL_APP_CATEGORIES = new HashMap<String, AppCategory>() {
        {
            putAll(SKT_APP_CATEGORIES);
            putAll(GOOGLE_APP_CATEGORIES);

            // Unknown manufacturers fall back to the Samsung set.
            String manufacturer = DeviceUtils.getManufacturer();
            ZemCrashlyticsLog.logDebug("MOD", "manufacture - " + manufacturer);
            // equalsIgnoreCase returns false for a null argument, so a null manufacturer also
            // reaches the final else.
            if ("samsung".equalsIgnoreCase(manufacturer)) {
                putAll(SAMSUNG_APP_CATEGORIES);
            } else if ("LGE".equalsIgnoreCase(manufacturer)) {
                putAll(LGE_APP_CATEGORIES);
            } else if ("PANTECH".equalsIgnoreCase(manufacturer)) {
                putAll(PANTECH_APP_CATEGORIES);
            } else if ("Foxconn".equalsIgnoreCase(manufacturer)) {
                putAll(FOXCONN_APP_CATEGORIES);
            } else if ("TCL".equalsIgnoreCase(manufacturer)) {
                putAll(TCL_APP_CATEGORIES);
            } else if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
                putAll(XIAOMI_APP_CATEGORIES);
            } else if ("Chinoe".equalsIgnoreCase(manufacturer)) {
                putAll(CHINOE_APP_CATEGORIES);
            } else if ("ALT".equalsIgnoreCase(manufacturer)) {
                putAll(ALT_APP_CATEGORIES);
            } else {
                putAll(SAMSUNG_APP_CATEGORIES);
            }
        }
    };

    static final Map<String, String> aliasTargets = new HashMap<String, String>();

    /**
     * Key is a package and value the package it is treated as, here com.lge.settings.easy to
     * com.android.settings; PHONE_ALIASES has the same shape.
     */
    static final Map<String, String> SETTINGS_ALIASES = new HashMap<String, String>() {
        {
            put("com.lge.settings.easy", "com.android.settings");
        }
    };

    static final Map<String, String> PHONE_ALIASES = new HashMap<String, String>() {
        {
            put("com.android.phone", "com.android.contacts");
        }
    };

    /**
     * Both settings packages carry the same label, so the aliased package shows under the same
     * name as its target.
     */
    static final Map<String, String> SETTINGS_LABELS = new HashMap<String, String>() {
        {
            put("com.android.settings", "설정");
            put("com.lge.settings.easy", "설정");
        }
    };

    static final Map<String, String> ACCESSIBILITY_LABELS = new HashMap<String, String>() {
        {
            put("com.android.settingsaccessibility", "접근성");
            put("com.samsung.accessibility", "접근성");
        }
    };

    public static final Map<String, String> PUBLIC_APP_LABELS = new HashMap<String, String>() {
        {
            put("com.hnlens.launcher3", "ALT launcher");
            put("com.skt.tjunior.serverchanger", "쿠키즈 설정");
            put("com.pineone.serverchanger", "New 쿠키즈 설정");
        }
    };

    /**
     * Names starting with a digit sort after all others; within each group String.compareTo orders
     * by UTF-16 code units, so case matters. Example: for "Zoom" and "7zip" only the second
     * matches ^\d.*, so the result is -1 and Zoom comes first. Both names must be non-null, since
     * matcher and compareTo dereference them, and the pattern is compiled again on every call.
     */
    public static Comparator<AppInfo> NAME_COMPARATOR = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo first, AppInfo second) {
            Pattern pattern = Pattern.compile("^\\d.*");
            Boolean firstNumber = pattern.matcher(first.name).matches();
            Boolean secondNumber = pattern.matcher(second.name).matches();
            if (!firstNumber && secondNumber) {
                return -1;
            } else if (firstNumber && !secondNumber) {
                return 1;
            }
            return first.name.compareTo(second.name);
        }
    };

    public static Comparator<AppInfo> DEFAULT_FIRST_COMPARATOR = new Comparator<AppInfo>() {
        // Same ordering as NAME_COMPARATOR, reached only through compare below.
        public int compareByName(AppInfo a1, AppInfo a2) {
            Pattern pattern = Pattern.compile("^\\d.*");
            Boolean firstNumber = pattern.matcher(a1.name).matches();
            Boolean secondNumber = pattern.matcher(a2.name).matches();
            if (!firstNumber && secondNumber) {
                return -1;
            } else if (firstNumber && !secondNumber) {
                return 1;
            }
            return a1.name.compareTo(a2.name);
        }

        // When exactly one app is a default app, that app sorts after the other. When both are
        // default apps, those whose package passes isDefaultPackage come first, and otherwise the
        // name order decides. Example: default apps A, whose package is in the whitelist, and B,
        // whose package is not: isDefaultPackage(A) is true, so the result is -1 and A precedes B.
        @Override
        public int compare(AppInfo first, AppInfo second) {
            if (!first.isDefaultApp() && !second.isDefaultApp()) {
                return compareByName(first, second);
            } else if (first.isDefaultApp() && second.isDefaultApp()) {
                // Entered when at least one of the two packages fails isDefaultPackage; if both
                // fail, compareByName decides.
                if (!isDefaultPackage(first.packageName) || !isDefaultPackage(second.packageName)) {
                    if (isDefaultPackage(first.packageName)) {
                        return -1;
                    }
                    return isDefaultPackage(second.packageName) ? 1 : compareByName(first, second);
                }
                return compareByName(first, second);
            } else if (first.isDefaultApp()) {
                return 1;
            }
            return -1;
        }
    };

    /**
     * Groups like DEFAULT_FIRST_COMPARATOR, with a default app placed after a non-default one, but
     * never consults isDefaultPackage: inside each group only the digit rule and then compareTo
     * apply.
     */
    public static Comparator<AppInfo> DEFAULT_FIRST_NAME_COMPARATOR = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo first, AppInfo second) {
            Pattern pattern = Pattern.compile("^\\d.*");
            Boolean firstNumber = pattern.matcher(first.name).matches();
            Boolean secondNumber = pattern.matcher(second.name).matches();

            if ((first.isDefaultApp() && second.isDefaultApp())
                    || (!first.isDefaultApp() && !second.isDefaultApp())) {
                if (!firstNumber && secondNumber) {
                    return -1;
                } else if (firstNumber && !secondNumber) {
                    return 1;
                }
                return first.name.compareTo(second.name);
            } else if (first.isDefaultApp()) {
                return 1;
            }
            return -1;
        }
    };

    /**
     * Package names marked with settingType "1" in the last applied server list; emptied and
     * refilled by applyServerList.
     */
    static Set serverWhitelist = new HashSet();

    // A non-empty server list replaces the built-in default packages.
    public static boolean isDefaultPackage(String packageName) {
        // The whitelist becomes empty again only when a non-empty server list has no item with
        // settingType "1"; an empty response leaves it as it was.
        if (!serverWhitelist.isEmpty())
            return serverWhitelist.contains(packageName);
        else
            return DEFAULT_PACKAGES.contains(packageName);
    }

    /**
     * Built-in fallback of gallery, camera, messaging and SKT dialer packages, filled by the
     * static block below when the class is initialized.
     */
    static Set DEFAULT_PACKAGES = new HashSet();

    static {
        DEFAULT_PACKAGES.add("com.sec.android.gallery3d");
        DEFAULT_PACKAGES.add("com.android.gallery3d");
        DEFAULT_PACKAGES.add("com.fihtdc.gallery");
        DEFAULT_PACKAGES.add("com.tct.gallery3d");

        DEFAULT_PACKAGES.add("com.sec.android.app.camera");
        DEFAULT_PACKAGES.add("com.lge.camera");
        DEFAULT_PACKAGES.add("com.pantech.app.vegacamera");
        DEFAULT_PACKAGES.add("com.pantech.app.skycamera");
        DEFAULT_PACKAGES.add("com.pantech.app.camera");
        DEFAULT_PACKAGES.add("com.fihtdc.camera");
        DEFAULT_PACKAGES.add("com.android.camera");
        DEFAULT_PACKAGES.add("com.android.camera2");
        DEFAULT_PACKAGES.add("com.tct.camera");

        DEFAULT_PACKAGES.add("com.google.android.apps.messaging");
        DEFAULT_PACKAGES.add("com.samsung.android.messaging");
        DEFAULT_PACKAGES.add("com.android.mms");
        DEFAULT_PACKAGES.add("com.pantech.app.mms");
        DEFAULT_PACKAGES.add("com.pantech.app.mms.skt");

        DEFAULT_PACKAGES.add("com.skt.prod.dialer");
        DEFAULT_PACKAGES.add("com.skt.prod.tphonelite");
    }

    /**
     * The two com.android.settings DeviceAdminAdd names also appear in SETTINGS_ACTIVITIES.
     */
    static Set DEVICE_ADMIN_ACTIVITIES = new HashSet();

    static {
        DEVICE_ADMIN_ACTIVITIES.add("com.android.settings.DeviceAdminAdd");
        DEVICE_ADMIN_ACTIVITIES
                .add("com.android.settings.applications.specialaccess.deviceadmin.DeviceAdminAdd");
        DEVICE_ADMIN_ACTIVITIES
                .add("com.samsung.android.settings.applications.specialaccess.SecDeviceAdminAdd");
    }

    /**
     * Entries are fully qualified activity class names; nested classes use the $ form that class
     * names carry at runtime.
     */
    static Set SETTINGS_ACTIVITIES = new HashSet();

    static {
        SETTINGS_ACTIVITIES.add("com.android.settings.DeviceAdminAdd");
        SETTINGS_ACTIVITIES
                .add("com.android.settings.applications.specialaccess.deviceadmin.DeviceAdminAdd");
        SETTINGS_ACTIVITIES.add("com.android.settings.Settings$WifiSettingsActivity");
        SETTINGS_ACTIVITIES.add("com.android.settings.Settings$WifiNetworkConnectActivity");
        SETTINGS_ACTIVITIES.add("com.samsung.android.settings.wifi.WifiPickerDialog");
        SETTINGS_ACTIVITIES.add("com.lge.wifisettings.activity.WifiSettingsActivity");
        SETTINGS_ACTIVITIES.add("com.android.settings.wifi.WifiDialog");
    }

    public static void onPackageChanged(String packageName) {
    }

    /**
     * Needs resp and resp.items to be non-null. An empty list returns before anything is cleared,
     * so earlier server data stays in effect. Otherwise all three server-derived collections are
     * cleared first and rebuilt from scratch, so packages absent from the new list lose their
     * entries.
     */
    public static void applyServerList(ListResponse resp) {
        if (resp.items.isEmpty()) {
            return;
        }

        serverAppCategories.clear();
        serverWhitelist.clear();
        sktAppCategories.clear();

        for (com.skt.lib_commonmodule.network.params.AppInfo app : resp.items) {

            // The split is made at the bracket. For example, "주소록(전화)" gives label "주소록"
            // (the text before the bracket) and subLabel "전화" (the text inside it), matching
            // CONTACTS_WITH_DIAL.
            if (app.applicationName.contains("(전화)")) {
                // For "주소록(전화)" dialIndex is 3, so substring(0, 3) gives the label and
                // substring(4, 6) the two characters between the brackets; the +1 and +3 offsets
                // match that two-character marker.
                int dialIndex = app.applicationName.indexOf("(전화)");
                serverAppCategories.put(app.applicationPackage, new AppCategory(true,
                        app.applicationName.substring(0, dialIndex),
                        app.applicationName.substring(dialIndex + 1, dialIndex + 3),
                        ".Dial"));
            } else {
                serverAppCategories.put(app.applicationPackage,
                        new AppCategory(false, app.applicationName, null, null));
            }

            // The constant comes first in each equals call, so a null settingType or manuf simply
            // fails the test.
            if ("1".equals(app.settingType)) {
                serverWhitelist.add(app.applicationPackage);
            }
            // SKT entries keep the full name with no dial split, even when the name holds the
            // marker.
            if ("SKT".equals(app.manuf)) {
                sktAppCategories.put(app.applicationPackage,
                        new AppCategory(false, app.applicationName, null, null));
            }
        }
    }

    /**
     * Returns the map itself, not a copy, so changes made by a caller are seen by
     * isAccessibilityApp.
     */
    public static Map<String, String> getAccessibilityLabels() {
        return ACCESSIBILITY_LABELS;
    }

    /**
     * Null or blank names return false before the map lookup.
     */
    public static boolean isAccessibilityApp(String packageName) {
        return !StringUtil.isNullOrBlank(packageName)
                && getAccessibilityLabels().containsKey(packageName);
    }

    public static String[] SEPARATORS = {":", "@"};
}
