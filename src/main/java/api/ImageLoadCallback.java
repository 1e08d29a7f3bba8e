/*
 * Single-method callback that receives a string, a Context, a boolean flag and a dialog click
 * listener.
 */
package api;

import android.content.Context;

import app.dialog.PopupDialog;

public interface ImageLoadCallback {
    void load(String parma1, Context param2, boolean param3, PopupDialog.DialogClickListener param4);
}
