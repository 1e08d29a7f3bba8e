/*
 * Stateless popup dialog click listener that hands the dialog and pressed button index straight to
 * ParentsFullMenuActivity.onDismissDialogClick.
 */
package ui.fullmenu.listener;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.fullmenu.ParentsFullMenuActivity;

public final class DismissDialogClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsFullMenuActivity.onDismissDialogClick(dialog, which);
    }
}
