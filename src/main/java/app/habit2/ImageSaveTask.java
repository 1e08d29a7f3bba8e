package app.habit2;

/**
 * Runs ImageCallback.storeImagePath with the given URL, meant for a worker thread.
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
    }
}
