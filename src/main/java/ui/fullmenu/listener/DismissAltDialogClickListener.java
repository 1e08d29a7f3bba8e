/*
 * Stateless popup dialog click listener that hands the dialog and pressed button index straight to
 * ParentsFullMenuActivity.onDismissDialogClickAlt.
 */
package ui.fullmenu.listener;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.fullmenu.ParentsFullMenuActivity;

public final class DismissAltDialogClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsFullMenuActivity.onDismissDialogClickAlt(dialog, which);
    }
}
