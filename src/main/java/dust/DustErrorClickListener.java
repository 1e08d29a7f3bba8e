/*
 * Forwards clicks on the dust error popup to MicroDustBaseActivity.onErrorPopupClick, passing
 * along the activity it was built with.
 */
package dust;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DustErrorClickListener implements PopupDialog.DialogClickListener {
    public final MicroDustBaseActivity activity;

    public DustErrorClickListener(MicroDustBaseActivity microDustBaseActivity) {
        this.activity = microDustBaseActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MicroDustBaseActivity.onErrorPopupClick(this.activity, dialogInterface, i);
    }
}
