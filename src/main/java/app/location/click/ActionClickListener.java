/*
 * Wraps a host and an item model, both fixed at construction, into a click listener that passes
 * them with the clicked view to BaseCardViewHolder.handleActionClick.
 */
package app.location.click;

import android.view.View;

import model.ItemModel;

public final class ActionClickListener implements View.OnClickListener {

    public final AppUsageItem.Host host;
    public final ItemModel model;

    public ActionClickListener(AppUsageItem.Host host, ItemModel model) {
        this.host = host;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        BaseCardViewHolder.handleActionClick(host, model, view);
    }
}
