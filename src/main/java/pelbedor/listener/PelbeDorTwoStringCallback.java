/*
 * Passes a title and message from a TwoStringCallback, in that order, to the static
 * PelbeDorMainActivity.handleTwoStringResult, along with the activity captured at construction.
 */
package pelbedor.listener;

import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;

public final class PelbeDorTwoStringCallback implements TwoStringCallback {
    public final PelbeDorMainActivity activity;

    public PelbeDorTwoStringCallback(PelbeDorMainActivity pelbeDorMainActivity) {
        this.activity = pelbeDorMainActivity;
    }

    @Override
    public final void onResult(String title, String message) {
        PelbeDorMainActivity.handleTwoStringResult(this.activity, title, message);
    }
}
