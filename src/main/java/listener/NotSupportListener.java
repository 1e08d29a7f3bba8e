package listener;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

/**
 * Button listener of the popup for a child whose device does not support the page: goes to the home with all cards (ParentsBaseActivity).
 */
public final class NotSupportListener implements PopupDialog.DialogClickListener {
    public final ParentsBaseActivity activity;

    public NotSupportListener(ParentsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsBaseActivity.handleAllCardClickStatic(this.activity, dialog, which);
    }
}
