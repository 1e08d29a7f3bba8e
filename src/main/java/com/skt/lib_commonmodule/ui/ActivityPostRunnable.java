/*
 * Runnable that, when run, calls CommonBaseActivity.dismissLoadingDialogTask on the activity it
 * captured at construction.
 */
package com.skt.lib_commonmodule.ui;

public final class ActivityPostRunnable implements Runnable {
    public final CommonBaseActivity activity;

    public ActivityPostRunnable(final CommonBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommonBaseActivity.dismissLoadingDialogTask(this.activity);
    }
}
