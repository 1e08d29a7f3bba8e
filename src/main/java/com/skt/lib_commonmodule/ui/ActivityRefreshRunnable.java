/*
 * Runnable that, when run, calls CommonBaseActivity.refreshActivity on the activity it captured at
 * construction.
 */
package com.skt.lib_commonmodule.ui;

public final class ActivityRefreshRunnable implements Runnable {
    public final CommonBaseActivity activity;

    public ActivityRefreshRunnable(final CommonBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommonBaseActivity.refreshActivity(this.activity);
    }
}
