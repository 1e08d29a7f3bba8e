/*
 * Runnable that, when run, calls ParentControlMainActivity.UpdateCheckCallback.startUpdateCheck
 * with the activity captured at construction.
 */
package com.skt.tjuniorparents.ui.appcontrol;

public final class MainActivityPostRunnable implements Runnable {

    public final ParentControlMainActivity activity;
    public MainActivityPostRunnable(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ParentControlMainActivity.UpdateCheckCallback.startUpdateCheck(activity);
    }
}
