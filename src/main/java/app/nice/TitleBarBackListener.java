/*
 * Title-bar back listener that keeps a SingleTermsActivity2 and passes it to that class's static
 * goBack on each back click.
 */
package app.nice;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class TitleBarBackListener implements CommonTitleBar.OnBackClickListener {
    public final SingleTermsActivity2 activity;

    public TitleBarBackListener(SingleTermsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackClick() {
        SingleTermsActivity2.goBack(activity);
    }
}
