/*
 * A timer task whose run hands a DelayedCallRunnable, built from this task and its message, to
 * runOnUiThread, because TimerTask.run executes on the timer's thread. showToastOnTask exposes the
 * private showToast, which shows the message as a short toast.
 */
package com.skt.tjuniorparents.ui.location;

import app.toast.UiHelper;

import java.util.TimerTask;

class LocationMainRefreshTask extends TimerTask
{

    private void showToast(String message) {
        UiHelper.showShortToast(owner.mContext, message);
    }

    @Override
    public void run() {
        owner.runOnUiThread(new DelayedCallRunnable(this, message));
    }

    LocationMainRefreshTask(LocationMainActivity activity, String toastMessage) {
        super();
        owner = activity;
        message = toastMessage;
    }

    public static void showToastOnTask(LocationMainRefreshTask task, String message) {
        task.showToast(message);
    }

    final LocationMainActivity owner;
    final String message;
}
