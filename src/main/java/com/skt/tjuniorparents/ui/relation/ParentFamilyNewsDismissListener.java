/*
 * Relays a popup dialog button click, with its dialog and button index, to
 * ChildListCallback.dispatchRetryDialog for the owner captured at construction.
 */
package com.skt.tjuniorparents.ui.relation;

public final class ParentFamilyNewsDismissListener implements app.dialog.PopupDialog.DialogClickListener {
    public final ChildListCallback owner;
    public ParentFamilyNewsDismissListener(ChildListCallback owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        ChildListCallback.dispatchRetryDialog(owner, dialog, which);
    }
}
