/*
 * Shows informational text dialogs with a fixed info title and a single OK button. The most
 * recently created dialog is kept in a static field. Without a callback, OK dismisses the dialog
 * and clears that field. When the caller supplies a callback, it replaces the default listener and
 * the field stays set.
 */
package app.dialog2;

import android.content.Context;
import android.content.DialogInterface;

import com.skt.tjuniorparents.R;

import app.dialog.DialogHelper;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;

/**
 * Popup dialog helper for showing message on normal text dialog
 */
public class PopupDialogHelper extends DialogHelper
{
    /**
     * Static, so it holds the dialog built by the last showMessageWithCallback call until the
     * default listener clears it.
     */
    private static TextDialog currentDialog = null;

    static void setCurrentDialog(TextDialog textDialog) {
        currentDialog = textDialog;
    }

    public static void showMessage(Context context, String message)
    {
        showMessageWithCallback(context, message, null);
    }

    public static void showMessageWithCallback(Context context, String message, PopupDialog.DialogClickListener callback)
    {
        // A null context returns at once and no dialog is built.
        if (context == null) return;

        int title = R.string.popup_title_text_info;
        int[] buttons = new int[]{R.string.popup_alert_ok};
        // Each call builds a new dialog and overwrites the previous reference.
        currentDialog = new TextDialog(context, title, message, buttons);
        if (!currentDialog.isShowing()) {
            // A supplied callback replaces the default one, so it must dismiss the dialog itself;
            // currentDialog is not cleared on this path.
            if (callback != null) {
                currentDialog.setOnButtonClickListener(callback);
            } else {
                PopupDialog.DialogClickListener listener = new PopupDialog.DialogClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        // Cleared only after the dismiss, which drops the static reference to the
                        // closed dialog.
                        setCurrentDialog(null);
                    }
                };

                currentDialog.setOnButtonClickListener(listener);
            }
            currentDialog.show();
        }
    }
}
