/*
 * Routes title-bar back clicks to DigitalBaseActivity.onTitleBack, which calls onBackPressed to
 * pop a page or finish.
 */
package app.coupon;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class BackButtonListener implements CommonTitleBar.ButtonListener {
    public final DigitalBaseActivity activity;

    public BackButtonListener(DigitalBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
        DigitalBaseActivity.onTitleBack(activity);
    }
}
