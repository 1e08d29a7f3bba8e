package app.habit2;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs ImageCallback.storeImagePath with the given URL, meant for a worker thread, then sends the
 * habit status with the stored path on the main thread.
 */
public final class ImageSaveTask
        implements Runnable {
    public final ImageCallback callback;
    public final String path;

    public ImageSaveTask(ImageCallback callback, String path) {
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void run() {
        callback.storeImagePath(path);
        new Handler(Looper.getMainLooper()).post(() -> callback.fragment.sendHabit(callback.idx, callback.title, callback.fragment.imagePath));
    }
}
