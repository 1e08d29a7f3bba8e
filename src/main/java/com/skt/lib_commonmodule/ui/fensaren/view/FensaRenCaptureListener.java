package com.skt.lib_commonmodule.ui.fensaren.view;

import androidx.activity.result.ActivityResult;

import callbacks.ActivityResultListener;

/**
 * Forwards activity results to onGalleryResult. The object must be an ActivityResult, or the cast
 * throws.
 */
public final class FensaRenCaptureListener implements ActivityResultListener {
    public final FensaRenZoneBaseActivity activity;

    public FensaRenCaptureListener(FensaRenZoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        FensaRenZoneBaseActivity.onGalleryResult(this.activity, (ActivityResult) obj);
    }
}
