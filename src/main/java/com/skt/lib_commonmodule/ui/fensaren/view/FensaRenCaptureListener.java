/*
 * Forwards an activity result to FensaRenZoneBaseActivity.onGalleryResult, passing along the
 * activity captured at construction, so the launcher registration needs no inner class of its own.
 */
package com.skt.lib_commonmodule.ui.fensaren.view;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

public final class FensaRenCaptureListener implements ActivityResultCallback {
    public final FensaRenZoneBaseActivity activity;

    public FensaRenCaptureListener(FensaRenZoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        FensaRenZoneBaseActivity.onGalleryResult(this.activity, (ActivityResult) obj);
    }
}
