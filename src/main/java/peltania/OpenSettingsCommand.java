/*
 * Command with the TAG_UAFV1_OPEN_SETTINGS_CMD tag and one integer settings type, which is stored
 * only through the setter.
 */
package peltania;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

public class OpenSettingsCommand extends PeltaNia {
    /**
     * Defaults to 0 until setSettingsType is called.
     */
    private int settingsType;

    public OpenSettingsCommand() {
        super(CommonConstants.CommandTag.TAG_UAFV1_OPEN_SETTINGS_CMD);
    }

    public void setSettingsType(int settingsType) {
        this.settingsType = settingsType;
    }
}
