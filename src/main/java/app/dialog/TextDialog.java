/*
 * Shows a title with a text body. The constructors take the title as a string or a string
 * resource, and the body as a string, a string resource or nothing. Every path ends in setupText.
 * The public setters replace the body afterwards.
 */
package app.dialog;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import app.res.DimenRes;
import app.res.ViewIds;

public class TextDialog extends PopupDialog {
    private TextView textView;
    private TextView subTextView;
    /**
     * Field initializers run right after super returns, so this value is already set when the
     * constructors call setupText.
     */
    private int iconSize = DimenRes.dp_26;

    public TextDialog(Context context, int title, int textResId, int[] resIdList) {
        super(context, context.getResources().getString(title), resIdList);
        setTextResource(textResId);
    }

    public TextDialog(Context context, int title, String text, int[] resIdList) {
        super(context, context.getResources().getString(title), resIdList);
        setupText(text);
    }


    public TextDialog(Context context, int title, int[] resIdList) {
        super(context, context.getResources().getString(title), resIdList);
        setupText(null);
    }

    public TextDialog(Context context, String title, String text, int[] resIdList) {
        super(context, title, resIdList);
        setupText(text);
    }

    public TextDialog(Context context, String title, String text, String[] stringResList) {
        // Passes button labels as strings instead of resource ids to the matching base
        // constructor.
        super(context, title, stringResList);
        setupText(text);
    }

    public TextDialog(Context context, String title, int[] resIdList) {
        super(context, title, resIdList);
        setupText(null);
    }


    private void setTextResource(int textResId) {
        setupText(context.getResources().getString(textResId));
    }

    private void setupText(String text) {
        setDialogType(DialogType.TextType);

        textView = (TextView) getContentView().findViewById(ViewIds.kidz_common_dialog_texttype_content);
        subTextView = (TextView) getContentView().findViewById(ViewIds.kidz_common_dialog_texttype_sub_content);
        // Null or empty text leaves the layout's own text in place; the setters below apply any
        // value, empty included.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        setIconSize(iconSize);
    }

    public void setTextResId(int stringResId) {
        textView.setText(stringResId);
    }


    public void setSpannedText(Spanned spannedText) {
        textView.setText(spannedText);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
