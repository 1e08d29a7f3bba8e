/*
 * Forwards title-bar back clicks to MarketingListBaseActivity.triggerBack for the activity given
 * at construction.
 */
package app.coupon;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class MarketingListBackListener implements CommonTitleBar.TitleBarBackListener {
    public final MarketingListBaseActivity owner;

    public MarketingListBackListener(MarketingListBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        MarketingListBaseActivity.triggerBack(owner);
    }
}
