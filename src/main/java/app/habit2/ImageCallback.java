package app.habit2;

import android.graphics.Bitmap;

import app.storage.ImageFileCache;
import habit.dialog.AddImageDialog;

import java.io.IOException;

import util2.ZemLog2;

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
        ZemLog2.logInfo("HABIT", "onCancel");
        fragment.dialog = null;
    }

    /**
     * A URL takes precedence over a bitmap; ImageSaveTask sends its habit status once the image is
     * stored. No image sends the status without one; a bitmap that fails to save is only logged
     * and sends no status.
     */
    @Override
    public void onSelect(Bitmap bitmap, String url) {
        ZemLog2.logInfo("HABIT", "here");
        fragment.dialog = null;
        ZemLog2.logInfo("HABIT", "post");
        fragment.imagePath = "";
        if (url != null) {
            new Thread(new ImageSaveTask(this, url)).start();
            return;
        } else if (bitmap != null) {
            try {
                fragment.imagePath = ImageFileCache.saveBitmapToTemp(bitmap);
            } catch (Exception e) {
                ZemLog2.logInfo("HABIT", e.getMessage());
                return;
            }
        }
        fragment.sendHabit(idx, title, fragment.imagePath);
    }
}
