package listener;

import android.app.Activity;
import android.content.DialogInterface;
import app.dialog.PopupDialog;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

/**
 * Button listener of the login popup: the login button opens the login screen (ParentsBaseActivity).
 */
public final class LoginPopupListener implements PopupDialog.DialogClickListener {
    public final Activity activity;

    public LoginPopupListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsBaseActivity.handleLoginClickStatic(this.activity, dialog, which);
    }
}
