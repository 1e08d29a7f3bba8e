package listener;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.lib_commonmodule.ui.opinion.Detail.OpinionDetailBaseActivity;

/**
 * Hands the buttons of the opinion delete popup to the opinion detail screen.
 */
public final class OpinionDeleteClickListener implements PopupDialog.DialogClickListener {
    public final OpinionDetailBaseActivity activity;

    public OpinionDeleteClickListener(OpinionDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OpinionDetailBaseActivity.dispatchDeleteDialogClick(activity, dialog, which);
    }
}
