/*
 * Popup click listener that keeps a fragment, a toggle item, a context and a title and content
 * string from construction. On a click it forwards all of them, with the clicked dialog and button
 * index, to MessageBoxFragment.forwardModeSettingResult.
 */
package app.dialog3;

import android.content.Context;
import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.scroll.ToggleCallback;

public final class ItemDialogListener implements PopupDialog.DialogClickListener {

    public final MessageBoxFragment owner;
    public final ToggleCallback item;
    public final Context context;
    public final String title;
    public final String content;

    public ItemDialogListener(MessageBoxFragment owner, ToggleCallback item, Context context, String title, String content) {
        this.owner = owner;
        this.item = item;
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MessageBoxFragment.forwardModeSettingResult(owner, item, context, title, content, dialog, which);
    }

}
