/*
 * Relays a popup dialog click to the static ParentFamilyNewsActivity.onNewsNegativeClick, passing
 * the activity and news item captured at construction, then the dialog and the button index
 * received.
 */
package com.skt.tjuniorparents.ui.relation;

public final class ParentFamilyNewsNegativeListener implements app.dialog.PopupDialog.DialogClickListener {
    public final ParentFamilyNewsActivity activity;
    public final ParentFamilyNewsActivity.ParentFamilyNewsItem item;
    public ParentFamilyNewsNegativeListener(ParentFamilyNewsActivity activity, ParentFamilyNewsActivity.ParentFamilyNewsItem item) {
        this.activity = activity;
        this.item = item;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        ParentFamilyNewsActivity.onNewsNegativeClick(activity, item, dialog, which);
    }
}
