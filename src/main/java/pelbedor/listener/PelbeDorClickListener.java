/*
 * Routes view clicks to the static PelbeDorMainActivity.handleViewClick, passing the captured
 * activity and the clicked view, so one instance can serve several views.
 */
package pelbedor.listener;

import android.view.View;

import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;

public final class PelbeDorClickListener implements View.OnClickListener {
    public final PelbeDorMainActivity activity;

    public PelbeDorClickListener(PelbeDorMainActivity pelbeDorMainActivity) {
        this.activity = pelbeDorMainActivity;
    }

    @Override
    public final void onClick(View view) {
        PelbeDorMainActivity.handleViewClick(this.activity, view);
    }
}
