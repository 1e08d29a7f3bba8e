/*
 * Forwards each view click to the static ParentFamilyNewsActivity.onNewsItemClick, passing the
 * activity and news item captured when this listener was built, then the clicked view.
 */
package com.skt.tjuniorparents.ui.relation;

public final class ParentFamilyNewsClickListener implements android.view.View.OnClickListener {
    public final ParentFamilyNewsActivity activity;
    public final ParentFamilyNewsActivity.ParentFamilyNewsItem item;
    public ParentFamilyNewsClickListener(ParentFamilyNewsActivity activity, ParentFamilyNewsActivity.ParentFamilyNewsItem item) {
        this.activity = activity;
        this.item = item;
    }
    @Override
    public final void onClick(android.view.View view) {
        ParentFamilyNewsActivity.onNewsItemClick(activity, item, view);
    }
}
