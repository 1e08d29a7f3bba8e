/*
 * Shows a title, text and an icon in the TextImgType layout. The icon comes either from a drawable
 * resource set as the image view's background, or from a path loaded through ImageLoader.
 * Constructors with a resource-id body resolve it first. Those with a String or Spanned body run
 * setup with null and set the text afterwards, so setup must run first to assign textView.
 */
package app.dialog;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.DimenRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.util.ImageLoader;

public class TextImageDialog extends PopupDialog {
    private TextView textView;
    private ImageView imageView;
    private int iconSize = DimenRes.dp_26;

    public TextImageDialog(Context context, int title, int text, int iconResId, int[] resIdList) {
        super(context, context.getString(title), resIdList);
        setTextResAndIconRes(text, iconResId);
    }

    public TextImageDialog(Context context, int title, int text, String iconPath, int[] resIdList) {
        super(context, context.getString(title), resIdList);
        setTextResAndIconPath(text, iconPath);
    }

    public TextImageDialog(Context context, int title, Spanned spannedText, int iconResId, int[] resIdList) {
        super(context, context.getString(title), resIdList);
        // Setup gets null so it leaves the text alone; the spanned text is set next, once textView
        // exists.
        setTextAndIconRes(null, iconResId);
        setSpannedText(spannedText);
    }

    public TextImageDialog(Context context, int title, String text, int iconResId, int[] resIdList) {
        super(context, context.getString(title), resIdList);
        setTextAndIconRes(null, iconResId);
        // Unlike the setup path, setText applies null or empty text as well.
        setText(text);
    }

    /**
     * Takes button labels as strings rather than resource ids.
     */
    public TextImageDialog(Context context, String title, String text, int iconResId, String[] resIdList) {
        super(context, title, resIdList);
        setTextAndIconRes(null, iconResId);
        setText(text);
    }

    private void setTextResAndIconRes(int text, int iconResId) {
        setTextAndIconRes(context.getString(text), iconResId);
    }

    private void setTextResAndIconPath(int text, String path) {
        setTextAndIconPath(context.getString(text), path);
    }

    private void setTextAndIconRes(String text, int iconResId) {
        setDialogType(DialogType.TextImgType);

        textView = (TextView) getContentView().findViewById(ViewIds.kidz_common_dialog_text);
        imageView = (ImageView) getContentView().findViewById(ViewIds.kidz_common_dialog_image);

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        // The drawable goes in as the background, not the image source, so it is stretched to the
        // view's bounds.
        imageView.setBackgroundResource(iconResId);

        setIconSize(iconSize);
    }

    private void setTextAndIconPath(String text, String path) {
        setDialogType(DialogType.TextImgType);

        textView = (TextView) getContentView().findViewById(ViewIds.kidz_common_dialog_text);
        imageView = (ImageView) getContentView().findViewById(ViewIds.kidz_common_dialog_image);

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        // Path icons are loaded by ImageLoader into the image view itself rather than its
        // background.
        ImageLoader.load(imageView, path);

        setIconSize(iconSize);
    }

    private void setSpannedText(Spanned spannedText) {
        textView.setText(spannedText);
    }

    private void setText(String text) {
        textView.setText(text);
    }
}
