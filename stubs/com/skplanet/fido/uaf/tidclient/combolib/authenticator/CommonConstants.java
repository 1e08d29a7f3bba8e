// Stand-in for the FIDO client library's constants (not served by any registry): the authenticator command tags.
package com.skplanet.fido.uaf.tidclient.combolib.authenticator;

public class CommonConstants {

    public enum CommandTag {
        TAG_UAFV1_GETINFO_CMD,
        TAG_UAFV1_REGISTER_CMD,
        TAG_UAFV1_SIGN_CMD,
        TAG_UAFV1_DEREGISTER_CMD,
        TAG_UAFV1_OPEN_SETTINGS_CMD
    }
}
