/*
 * Passes each media-scan completion callback, with its path and URI, on to
 * BitmapUtils.onScanCompleted.
 */
package com.skt.lib_commonmodule.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public final void onScanCompleted(final String path, final Uri uri) {
		BitmapUtils.onScanCompleted(path, uri);
	}
}
