/*
 * Adapts the popup dialog click callback to ParentsFullMenuActivity.onLegalDialogClick, passing
 * along the activity captured at construction with the dialog and button index.
 */
package ui.fullmenu.listener;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.fullmenu.ParentsFullMenuActivity;

public final class LegalDialogClickListener implements PopupDialog.DialogClickListener {
    public final ParentsFullMenuActivity activity;

    public LegalDialogClickListener(ParentsFullMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsFullMenuActivity.onLegalDialogClick(activity, dialog, which);
    }
}
