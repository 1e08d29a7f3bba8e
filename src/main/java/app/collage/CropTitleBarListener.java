/*
 * A title-bar back listener that holds an ImageCropActivity and, on each back press, calls the
 * static ImageCropActivity.invokeCancelCrop with that activity.
 */
package app.collage;

import com.skt.lib_commonmodule.ui.camera.image.ImageCropActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class CropTitleBarListener implements CommonTitleBar.TitleBarBackListener {
    public final ImageCropActivity activity;

    public CropTitleBarListener(ImageCropActivity imageCropActivity) {
        this.activity = imageCropActivity;
    }

    @Override
    public final void onBack() {
        ImageCropActivity.invokeCancelCrop(this.activity);
    }
}
