/*
 * Shows the app's text dialogs for errors. showErrorDialog chooses the text and click handler from
 * an error code, and showInfoDialog shows a NiceErrorUtil message that must be acknowledged. load
 * lets the class serve as an ImageLoadCallback by forwarding to showErrorDialog. Both show methods
 * do nothing for a null context or a finishing Activity.
 */
package app.childapp.support;

import api.ImageLoadCallback;
import api.NetworkUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.params.NiceErrorUtil;
import com.skt.tjuniorparents.R;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public class PopupHelper implements ImageLoadCallback {
    /**
     * Builds a default dialog and replaces it for two special codes. It then sets the same title,
     * close button text, cancelable flag and listener on whichever dialog was chosen.
     */
    public static void showErrorDialog(String errorCode, Context context, boolean isFromExpiredAuth, PopupDialog.DialogClickListener listener)
    {
        if(context == null ){
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if(activity.isFinishing()){
                return;
            }
        }

        TextDialog dialog = new TextDialog(context, R.string.popup_title_text_info, new int[]{R.string.popup_alert_close, R.string.popup_alert_network_error_retry});

        // When the parsed code equals "0000000", the network-error body replaces the code-based
        // text.
        if(NetworkUtils.parseErrorCode(errorCode).equals("0000000")) {
            dialog = new TextDialog(context, R.string.popup_alert_txt_title, new int[]{R.string.popup_alert_close, R.string.popup_alert_network_error_retry});
            dialog.setText(context.getString(R.string.popup_alert_network_error_body));
        }
        else if ("TJ_4010009".equalsIgnoreCase(errorCode)) {
            dialog = new TextDialog(context, R.string.popup_alert_txt_title, new int[]{R.string.popup_alert_ok});
            dialog.setText(context.getString(R.string.child_app_not_update_response_popup_message));
            // For TJ_4010009 the caller's listener is replaced by one that only dismisses the
            // dialog, so the caller gets no click for this code.
            listener = new PopupDialog.DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

        } else {
            // Every other code is shown inside the formatted error body, after
            // NetworkUtils.parseErrorCode.
            dialog.setText(String.format(context.getString(R.string.popup_alert_error_body), NetworkUtils.parseErrorCode(errorCode)));
        }
        // These setters run for every branch, after the dialog has been chosen.
        dialog.setTitle(R.string.popup_alert_txt_title);
        dialog.setButtonText(R.string.popup_alert_close);
        dialog.setCancelable(true);
        dialog.setClickListener(listener);
        dialog.show();
    }

    public static void showInfoDialog(Context context, String errorCode, PopupDialog.DialogClickListener listener)
    {
        if(context == null) {
            return;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if(activity.isFinishing()){
                return;
            }
        }

        TextDialog dialog = new TextDialog(context, R.string.popup_title_text_info, new int[]{R.string.popup_alert_ok});

        dialog.setButtonText(R.string.popup_alert_ok);
        dialog.setText(NiceErrorUtil.getNiceErrorMessage(context, errorCode));
        // Not cancelable, and touching outside does not close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setClickListener(listener);
        dialog.show();
    }

    /**
     * Forwards to showErrorDialog with the same arguments.
     */
    @Override
    public void load(String errorCode, Context context, boolean isFromExpiredAuth, PopupDialog.DialogClickListener listener)
    {
        showErrorDialog(errorCode, context, isFromExpiredAuth, listener);
    }
}
