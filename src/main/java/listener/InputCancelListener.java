/*
 * Carries the popup and the activity it was shown over to the static handleCancelOkClickStatic,
 * together with the clicked dialog and button.
 */
package listener;

import android.app.Activity;
import android.content.DialogInterface;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

/**
 * Button listener of the input cancel popup: OK leaves the screen unsaved (ParentsBaseActivity).
 */
public final class InputCancelListener implements PopupDialog.DialogClickListener {
    public final TextDialog alertDialog;
    public final Activity activity;

    public InputCancelListener(TextDialog alertDialog, Activity activity) {
        this.alertDialog = alertDialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both the stored popup and the dialog passed in reach the handler.
        ParentsBaseActivity.handleCancelOkClickStatic(this.alertDialog, this.activity, dialog, which);
    }
}
