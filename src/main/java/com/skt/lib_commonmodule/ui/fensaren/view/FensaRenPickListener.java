package com.skt.lib_commonmodule.ui.fensaren.view;

import androidx.activity.result.ActivityResult;

import callbacks.ActivityResultListener;

/**
 * Forwards activity results to onCameraResult. The object must be an ActivityResult, or the cast
 * throws.
 */
public final class FensaRenPickListener implements ActivityResultListener {
    public final FensaRenZoneBaseActivity activity;

    public FensaRenPickListener(FensaRenZoneBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        FensaRenZoneBaseActivity.onCameraResult(this.activity, (ActivityResult) obj);
    }
}
