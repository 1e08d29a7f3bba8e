/*
 * Data-less command whose only content is the TAG_UAFV1_GETINFO_CMD tag fixed by the superclass.
 */
package peltania;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

public class GetInfoCommand extends PeltaNia {
    public GetInfoCommand() {
        super(CommonConstants.CommandTag.TAG_UAFV1_GETINFO_CMD);
    }
}
