/*
 * Shows a logout message with an optional sub-message that is hidden when null or empty; the
 * dialog can be cancelled.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.res.ViewIds;

public class LogoutDialog extends PopupDialog {

    TextView messageView;
    TextView subMessageView;

    public LogoutDialog(Context context, String message, String subMessage, int[] resIdList) {
        super(context, resIdList);

        setMessage(message, subMessage);
        setCancelable(true);
    }

    /**
     * Public, and calls createContentView again on every call, so both view fields are looked up
     * afresh each time.
     */
    public void setMessage(String message, String subMessage) {
        setDialogType(DialogType.LogoutType);
        applyContentView(createContentView());

        messageView = (TextView) getContentView().findViewById(ViewIds.tvMessage);
        subMessageView = (TextView) getContentView().findViewById(ViewIds.tvSubMessage);

        messageView.setText(message);
        if (TextUtils.isEmpty(subMessage)) {
            subMessageView.setVisibility(View.GONE);
        } else {
            subMessageView.setText(subMessage);
            subMessageView.setVisibility(View.VISIBLE);
        }

    }
}
