/*
 * Forwards popup dialog clicks to ParentsFullMenuActivity.onFaqDetailDialogClick, adding the
 * activity and the TextDialog captured at construction, so the handler receives both that
 * TextDialog object and the DialogInterface that raised the click.
 */
package ui.fullmenu.listener;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

import com.skt.tjuniorparents.ui.fullmenu.ParentsFullMenuActivity;

public final class FaqDetailDialogClickListener implements PopupDialog.DialogClickListener {
    public final ParentsFullMenuActivity activity;

    public final TextDialog dialog;

    public FaqDetailDialogClickListener(ParentsFullMenuActivity activity, TextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ParentsFullMenuActivity.onFaqDetailDialogClick(activity, dialog, dialogInterface, which);
    }
}
