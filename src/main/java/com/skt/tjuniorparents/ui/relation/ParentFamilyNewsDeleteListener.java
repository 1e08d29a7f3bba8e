/*
 * Relays a popup dialog button click, with its dialog and button index, to
 * FamilyNewsCallback.dispatchRetryDialog for the owner captured at construction.
 */
package com.skt.tjuniorparents.ui.relation;

public final class ParentFamilyNewsDeleteListener implements app.dialog.PopupDialog.DialogClickListener {
    public final FamilyNewsCallback owner;
    public ParentFamilyNewsDeleteListener(FamilyNewsCallback owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        FamilyNewsCallback.dispatchRetryDialog(owner, dialog, which);
    }
}
