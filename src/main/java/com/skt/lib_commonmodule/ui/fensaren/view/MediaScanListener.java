/*
 * Holds no state and hands every completed media scan's path and Uri to the static
 * FensaRenZoneBaseActivity.notifyMediaScanned.
 */
package com.skt.lib_commonmodule.ui.fensaren.view;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        FensaRenZoneBaseActivity.notifyMediaScanned(str, uri);
    }
}
