/*
 * An image sticker whose inherited content view is used as a MeiImageView. It remembers the last
 * Uri it displayed so callers can read it back through getUri. A resource id is turned into an
 * android.resource Uri and shown along the same path as any other Uri.
 */
package app.sticker;

import android.content.Context;
import android.net.Uri;

import com.skt.lib_commonmodule.ui.camera.MeiImageView;

import app.camera.AppContext;
import app.res.LayoutRes;

public class StickerImageHolder extends StickerBase {

    private MeiImageView stickerView;

    private Uri imageUri;

    public StickerImageHolder(Context context) {
        super(context, LayoutRes.sticker_image_view, true);
        stickerView = (MeiImageView)contentView;
    }

    public int getDuration() {
        return ((MeiImageView)contentView).getDuration();
    }

    public MeiImageView getStickerImageView() {
        return stickerView;
    }

    public Uri getUri() {
        return imageUri;
    }

    public void setImageResourceId(int resId) {
        Context context = AppContext.getContext();
        // Builds the package/type/entry form from the resource's own package, for example
        // drawable/star.
        Uri defaultUri = Uri.parse("android.resource://"
                + context.getResources().getResourcePackageName(resId)
                +"/"+context.getResources().getResourceTypeName(resId)
                +"/"+context.getResources().getResourceEntryName(resId));
        setImageUri(defaultUri);
    }

    public void setImageUri(Uri uri) {
        imageUri = uri;
        stickerView.setImageURI(uri);
    }
}
