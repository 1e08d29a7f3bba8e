package listener;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

/**
 * Button listener of the popup for a landing page that this device does not support: closes it (ParentsBaseActivity).
 */
public final class LandingNotSupportListener implements PopupDialog.DialogClickListener {
    public LandingNotSupportListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsBaseActivity.handleDismissClickStatic(dialog, which);
    }
}
