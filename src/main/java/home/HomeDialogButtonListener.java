/*
 * Stateless click listener that passes each popup button click, with its dialog and button value,
 * straight to ParentMainHomeActivity.onDialogClick.
 */
package home;

import android.content.DialogInterface;

import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;

import app.dialog.PopupDialog;

public final class HomeDialogButtonListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentMainHomeActivity.onDialogClick(dialogInterface, i);
    }
}
