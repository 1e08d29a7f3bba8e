/*
 * Binds one category item to its menu adapter at construction; each click then calls
 * CategoryMenuAdapter.dispatchCategoryClick with that adapter, that item and the clicked view.
 */
package com.skt.tjuniorparents.ui.location;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final LocationMainActivity.CategoryMenuAdapter target;
    public final LocationMainActivity.CategoryItem item;

    public ItemClickListener(LocationMainActivity.CategoryMenuAdapter categoryMenuAdapter, LocationMainActivity.CategoryItem categoryItem) {
        this.target = categoryMenuAdapter;
        this.item = categoryItem;
    }

    @Override
    public final void onClick(View view){LocationMainActivity.CategoryMenuAdapter.dispatchCategoryClick(this.target, this.item, view);
    }
}
