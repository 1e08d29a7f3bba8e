package com.skt.tjuniorparents.ui.relation;

/**
 * Keeps only the child list callback owner; the dialog and button index pass through untouched.
 */
public final class ParentFamilyNewsDismissListener implements app.dialog.PopupDialog.DialogClickListener {
    public final ParentFamilyNewsActivity.ChildListCallback owner;
    public ParentFamilyNewsDismissListener(ParentFamilyNewsActivity.ChildListCallback owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        ParentFamilyNewsActivity.ChildListCallback.dispatchRetryDialog(owner, dialog, which);
    }
}
