/*
 * Reads the free space on external storage with StatFs, as block size times available blocks, and
 * compares it with the limit from AppContext.
 */
package app.storage2;

import android.os.StatFs;

import app.camera.AppContext;
import app.storage.FileManager;

public class StorageSpace {

    public static long availableBytes() {
        StatFs external_stat = new StatFs(FileManager.getExternalPath());
        // The long cast before multiplying keeps the product from overflowing an int.
        long external_size = (long)external_stat.getBlockSize() * external_stat.getAvailableBlocks();
        return external_size;
    }

    // 남은 공간이 한도보다 작으면 true
    public static boolean hasEnoughSpace() {
        long remainingBytes = availableBytes();
        long limit = AppContext.getLimit();
        return remainingBytes < limit;
    }
}
