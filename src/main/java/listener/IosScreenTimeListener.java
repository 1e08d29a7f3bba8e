package listener;

import android.content.Context;
import android.content.DialogInterface;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

/**
 * Button listener of the iOS screen time popup: the FAQ button opens the FAQ (ParentsBaseActivity).
 */
public final class IosScreenTimeListener implements PopupDialog.DialogClickListener {
    public final Context context;
    public final TextDialog alertDialog;

    public IosScreenTimeListener(Context context, TextDialog alertDialog) {
        this.context = context;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsBaseActivity.handleFaqClickStatic(this.context, this.alertDialog, dialog, which);
    }
}
