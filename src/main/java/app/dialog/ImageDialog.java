/*
 * Shows one image loaded from a URL: the constructor switches the base dialog to its image layout,
 * then hands that layout's image view and the URL to ImageLoader.
 */
package app.dialog;

import android.content.Context;
import android.widget.ImageView;

import app.res.ViewIds;

import com.skt.lib_commonmodule.util.ImageLoader;

public class ImageDialog extends PopupDialog {

    private ImageView imageView;

    public ImageDialog(Context context, String url) {
        super(context);
        setImage(url);
    }

    private void setImage(String url) {
        setDialogType(DialogType.ImageType);

        imageView = (ImageView) getContentView().findViewById(ViewIds.kidz_common_dialog_image_type_content);
        ImageLoader.load(imageView, url);
    }
}
