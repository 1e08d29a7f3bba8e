/*
 * Title-bar back-button listener that sends each click to
 * CardSettingBaseActivity.onTitleBackClick, which runs that activity's back handling.
 */
package app.cardsetting;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class BackClickListener implements CommonTitleBar.OnBackClickListener {

    public final CardSettingBaseActivity activity;

    public BackClickListener(CardSettingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        CardSettingBaseActivity.onTitleBackClick(activity);
    }
}
