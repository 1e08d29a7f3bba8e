/*
 * Stateless popup dialog click listener that hands the dialog and pressed button index straight to
 * ParentsFullMenuActivity.onDismissDialogClickStatic, keeping no reference to any activity.
 */
package ui.fullmenu.listener;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.tjuniorparents.ui.fullmenu.ParentsFullMenuActivity;

public final class DismissStaticDialogClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsFullMenuActivity.onDismissDialogClickStatic(dialog, which);
    }
}
