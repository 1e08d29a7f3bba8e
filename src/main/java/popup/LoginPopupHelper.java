package popup;

import android.app.Activity;
import android.text.TextUtils;

import com.skt.tjuniorparents.R;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

/**
 * The sign-in flow's dialogs: the notice for an account that was joined before under another id
 * (user type U002), and the retry offer when T id sign-in did not finish. Button clicks go to the
 * caller's listener with the button's string id.
 */
public class LoginPopupHelper {

    /**
     * Shows the previous-id notice with an OK button. Gives false, and shows nothing, when there
     * is no previous id or the activity is gone; the caller then goes on by itself.
     */
    public static boolean showConfirmDialog(Activity activity, String prevId, PopupDialog.DialogClickListener listener) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(prevId)) {
            return false;
        }
        TextDialog dialog = new TextDialog(activity, R.string.popup_title_text_info, new int[]{R.string.popup_alert_ok});
        dialog.setText(activity.getString(R.string.login_pop_msg_prev_id, prevId));
        dialog.setCancelable(false);
        dialog.setClickListener(listener);
        dialog.show();
        return true;
    }

    public static void showRetryDialog(Activity activity, PopupDialog.DialogClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        TextDialog dialog = new TextDialog(activity, R.string.popup_title_text_info, new int[]{R.string.popup_alert_network_error_retry});
        dialog.setText(activity.getString(R.string.tid_pop_msg_retry));
        dialog.setCancelable(false);
        dialog.setClickListener(listener);
        dialog.show();
    }
}
