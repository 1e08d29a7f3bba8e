/*
 * Describes how a package is shown: a display label and, for dialable entries, a sub-label and the
 * suffix ".Dial". The constants are shared by the package maps in AppPackageTables, and
 * applyServerList builds further instances from server data.
 */
package com.skt.lib_commonmodule.appcontrol;

class AppCategory {
    /**
     * Only this constant is dialable; applyServerList builds its dialable entries with the same
     * ".Dial" suffix, while non-dialable ones pass null for both extra fields.
     */
    public static AppCategory CONTACTS_WITH_DIAL = new AppCategory(true, "주소록", "전화", ".Dial");
    public static AppCategory SETTINGS = new AppCategory(false, "설정", null, null);
    public static AppCategory ZEM = new AppCategory(false, "ZEM", null, null);
    public static AppCategory T_PHONE = new AppCategory(false, "T전화", null, null);
    public static AppCategory PHONE = new AppCategory(false, "전화", null, null);
    public static AppCategory CONTACTS = new AppCategory(false, "주소록", null, null);
    public static AppCategory MESSAGE = new AppCategory(false, "메시지", null, null);
    public static AppCategory GALLERY = new AppCategory(false, "갤러리", null, null);
    public static AppCategory CAMERA = new AppCategory(false, "카메라", null, null);
    public static AppCategory KEYBOARD = new AppCategory(false, "키보드", null, null);

    public final boolean dialable;
    public final String label;
    public final String subLabel;
    public final String dialSuffix;

    public AppCategory(boolean dialable, String label, String subLabel, String dialSuffix) {
        this.dialable = dialable;
        this.label = label;
        this.subLabel = subLabel;
        this.dialSuffix = dialSuffix;
    }
}
