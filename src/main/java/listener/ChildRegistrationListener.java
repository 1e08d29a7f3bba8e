package listener;

import android.app.Activity;
import android.content.DialogInterface;
import app.dialog.PopupDialog;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

/**
 * Button listener of the child registration popup: the add button opens child registration (ParentsBaseActivity).
 */
public final class ChildRegistrationListener implements PopupDialog.DialogClickListener {
    public final Activity activity;

    public ChildRegistrationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsBaseActivity.handleAddChildClickStatic(this.activity, dialog, which);
    }
}
