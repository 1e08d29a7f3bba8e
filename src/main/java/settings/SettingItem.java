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

    /**
     * Builds a toggle row. An i of 1 means on, and z picks the setting title resource.
     */
    public SettingItem(String str, int i, boolean z) {
        this.type = 2;
        this.code = str;
        this.numericCode = z ? CardTitleMap.getSettingTitleResId(str) : CardTitleMap.getTitleResId(str);
        this.checked = i == 1;
    }
}
