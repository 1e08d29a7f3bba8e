package peltania;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

/**
 * Every command's tag is fixed at construction with no setter, and the package-private constructor
 * limits creation to classes in peltania.
 */
public class PeltaNia {
    private CommonConstants.CommandTag commandTag;

    PeltaNia(CommonConstants.CommandTag commandTag) {
        this.commandTag = commandTag;
    }

    public CommonConstants.CommandTag getCommandTag() {
        return commandTag;
    }
}
