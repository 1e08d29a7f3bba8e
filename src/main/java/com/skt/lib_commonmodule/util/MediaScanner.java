/*
 * Asks the media scanner to index one file. scanFile stores the file and connects, the connected
 * callback starts the scan, and completion disconnects.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient{
    private MediaScannerConnection scanner;
    private File pendingFile;
    public MediaScanner(Context c) {
        this.scanner = new MediaScannerConnection(c, this);
    }
    public void scanFile(File f) {
        // Must be set before connect, because the connected callback reads it; a second call made
        // before connecting replaces the first file.
        this.pendingFile = f;
        this.scanner.connect();
    }
    @Override
    public void onMediaScannerConnected() {
        this.scanner.scanFile(this.pendingFile.getAbsolutePath(), null);
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        this.scanner.disconnect();
    }
}
