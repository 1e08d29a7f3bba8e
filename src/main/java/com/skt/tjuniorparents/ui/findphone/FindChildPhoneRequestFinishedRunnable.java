/*
 * Runnable that calls FindChildPhoneActivity.onRequestFinished for the stored activity each time
 * it runs, on whatever thread the code posting it chooses.
 */
package com.skt.tjuniorparents.ui.findphone;

public final class FindChildPhoneRequestFinishedRunnable implements Runnable {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneRequestFinishedRunnable(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FindChildPhoneActivity.onRequestFinished(this.activity);
    }
}
