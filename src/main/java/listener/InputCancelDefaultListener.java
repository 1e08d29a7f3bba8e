package listener;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

/**
 * Button listener of the default input cancel popup: OK finishes the screen (ParentsBaseActivity).
 */
public final class InputCancelDefaultListener implements PopupDialog.DialogClickListener {
    public final ParentsBaseActivity activity;

    public InputCancelDefaultListener(ParentsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsBaseActivity.handleFinishClickStatic(this.activity, dialog, which);
    }
}
