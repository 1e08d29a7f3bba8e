/*
 * Runnable that, each time it runs, calls MireNiaHomeActivity.callRestoreTabPosition on the
 * activity it was built with.
 */
package app.mirenia;

import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;

public final class GiftHomeRefreshTask implements Runnable {
    public final MireNiaHomeActivity activity;

    public GiftHomeRefreshTask(MireNiaHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MireNiaHomeActivity.callRestoreTabPosition(activity);
    }
}
