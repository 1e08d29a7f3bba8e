/*
 * Wraps a host and an item model, both fixed at construction, into a click listener that passes
 * them with the clicked view to BaseCardViewHolder.handleItemClick.
 */
package app.location.click;

import android.view.View;

import model.ItemModel;

public final class ItemViewClickListener implements View.OnClickListener {

    public final AppUsageItem.Host host;
    public final ItemModel model;

    public ItemViewClickListener(AppUsageItem.Host host, ItemModel model) {
        this.host = host;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        BaseCardViewHolder.handleItemClick(host, model, view);
    }
}
