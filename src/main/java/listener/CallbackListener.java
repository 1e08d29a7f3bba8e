package listener;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import util2.ActivityLifecycle;

/**
 * Button listener of the input cancel popup with a callback: cancel calls onExit, OK onEnter (ParentsBaseActivity).
 */
public final class CallbackListener implements PopupDialog.DialogClickListener {
    public final ActivityLifecycle.Callback callBack;

    public CallbackListener(ActivityLifecycle.Callback callBack) {
        this.callBack = callBack;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsBaseActivity.handleCallbackClickStatic(this.callBack, dialog, which);
    }
}
