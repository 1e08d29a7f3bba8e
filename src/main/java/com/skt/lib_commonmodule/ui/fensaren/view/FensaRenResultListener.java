package com.skt.lib_commonmodule.ui.fensaren.view;

import androidx.activity.result.ActivityResult;

import callbacks.ActivityResultListener;

/**
 * Forwards activity results to onCameraResultSimple. The object must be an ActivityResult, or the
 * cast throws.
 */
public final class FensaRenResultListener implements ActivityResultListener {
    public final FensaRenZoneBaseActivity activity;

    public FensaRenResultListener(FensaRenZoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        FensaRenZoneBaseActivity.onCameraResultSimple(this.activity, (ActivityResult) obj);
    }
}
