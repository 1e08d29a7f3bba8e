/*
 * Relays a popup dialog button click to RelationEditCallback.dispatchRetryClick, passing the
 * owner, news item and boolean flag fixed at construction, followed by the dialog and the button
 * index it received.
 */
package com.skt.tjuniorparents.ui.relation;

public final class ParentFamilyNewsConfirmListener implements app.dialog.PopupDialog.DialogClickListener {
    public final RelationEditCallback owner;
    public final ParentFamilyNewsActivity.ParentFamilyNewsItem item;
    public final boolean enabled;
    public ParentFamilyNewsConfirmListener(RelationEditCallback owner, ParentFamilyNewsActivity.ParentFamilyNewsItem item, boolean enabled) {
        this.owner = owner;
        this.item = item;
        this.enabled = enabled;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        RelationEditCallback.dispatchRetryClick(owner, item, enabled, dialog, which);
    }
}
