/*
 * Holds one row of the card-settings list: its code, checked flag, title resource id and row type.
 * The three-argument constructor builds a toggle row (type 2), chooses the title lookup by
 * isSetting, and treats a checked value of 1 as on and any other value as off.
 */
package settings;

import app.cardsetting.CardTitleMap;

public class SettingItem {
    public String code;
    public boolean checked;
    public int numericCode;
    public int type;

    public SettingItem() {
    }

    public SettingItem(int i) {
        this.type = i;
    }

    public SettingItem(String code, int checked, boolean isSetting) {
        this.type = 2;
        this.code = code;
        this.numericCode = isSetting ? CardTitleMap.getSettingTitleResId(code) : CardTitleMap.getTitleResId(code);
        this.checked = checked == 1;
    }
}
