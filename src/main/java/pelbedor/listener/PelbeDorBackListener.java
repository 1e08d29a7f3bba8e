/*
 * Turns the title bar's ButtonListener click into a call to the static
 * PelbeDorMainActivity.handleTitleBack, using the activity captured at construction.
 */
package pelbedor.listener;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;

public final class PelbeDorBackListener implements CommonTitleBar.ButtonListener {
    public final PelbeDorMainActivity activity;

    public PelbeDorBackListener(PelbeDorMainActivity pelbeDorMainActivity) {
        this.activity = pelbeDorMainActivity;
    }

    @Override
    public final void onClick() {
        PelbeDorMainActivity.handleTitleBack(this.activity);
    }
}
