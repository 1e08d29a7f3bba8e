package app.habit2;

import android.graphics.Bitmap;

import app.storage.ImageFileCache;
import habit.dialog.AddImageDialog;

import java.io.IOException;

import util2.ZemCrashlyticsLog;

/**
 * Listener for the image dialog. It stores the chosen image's path on the fragment and then sends
 * the habit status.
 */
class ImageCallback
        implements AddImageDialog.ImageSelectListener {

    final HabitFragment fragment;
    final String idx;
    final String title;

    ImageCallback(HabitFragment fragment, String idx, String title) {
        this.fragment = fragment;
        this.idx = idx;
        this.title = title;
    }

    /**
     * Called by ImageSaveTask off the main thread. The download always goes to temp.webp.
     */
    void storeImagePath(String url) {
        fragment.imagePath = ImageFileCache.downloadFile(url, "temp.webp");
    }

    @Override
    public void onCancel() {
        ZemCrashlyticsLog.logInfo("HABIT", "onCancel");
        fragment.dialog = null;
    }

    /**
     * A URL takes precedence over a bitmap; ImageSaveTask sends its habit status once the image is
     * stored. No image sends the status without one; a bitmap that fails to save is only logged
     * and sends no status.
     */
    @Override
    public void onSelect(Bitmap bitmap, String url) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        fragment.dialog = null;
        ZemCrashlyticsLog.logInfo("HABIT", "post");
        fragment.imagePath = "";
        if (url != null) {
            new Thread(new ImageSaveTask(this, url)).start();
            return;
        } else if (bitmap != null) {
            try {
                fragment.imagePath = ImageFileCache.saveBitmapToTemp(bitmap);
            } catch (Exception e) {
                ZemCrashlyticsLog.logInfo("HABIT", e.getMessage());
                return;
            }
        }
        fragment.sendHabit(idx, title, fragment.imagePath);
    }
}
