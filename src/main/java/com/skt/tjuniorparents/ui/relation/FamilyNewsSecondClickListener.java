/*
 * Click listener bound to one family-news item; it forwards the click and clicked view to
 * ParentFamilyNewsActivity.handleSecondClick with the activity and item captured at construction.
 */
package com.skt.tjuniorparents.ui.relation;

import android.view.View;

public final class FamilyNewsSecondClickListener implements View.OnClickListener {

    public final ParentFamilyNewsActivity activity;
    public final ParentFamilyNewsActivity.ParentFamilyNewsItem item;

    public FamilyNewsSecondClickListener(ParentFamilyNewsActivity activity, ParentFamilyNewsActivity.ParentFamilyNewsItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ParentFamilyNewsActivity.handleSecondClick(this.activity, this.item, view);
    }
}
