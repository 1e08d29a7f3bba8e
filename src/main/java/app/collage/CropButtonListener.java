/*
 * A click listener that holds an ImageCropActivity and passes each click, with the clicked view,
 * to the static ImageCropActivity.onCropClick.
 */
package app.collage;

import android.view.View;

import com.skt.lib_commonmodule.ui.camera.image.ImageCropActivity;

public final class CropButtonListener implements View.OnClickListener {
    public final ImageCropActivity activity;

    public CropButtonListener(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageCropActivity.onCropClick(this.activity, view);
    }
}
