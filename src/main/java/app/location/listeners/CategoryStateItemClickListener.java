/*
 * Ties a click on one category item to the position fixed when the listener was built; each click
 * passes the stored handler, that position and the clicked view to the static
 * CategoryStateHandler.dispatchItemClick.
 */
package app.location.listeners;

import android.view.View;

import com.skt.tjuniorparents.ui.location.LocationMainActivity;

public final class CategoryStateItemClickListener implements View.OnClickListener {
    public final LocationMainActivity.CategoryStateHandler handler;
    public final int position;

    public CategoryStateItemClickListener(LocationMainActivity.CategoryStateHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        LocationMainActivity.CategoryStateHandler.dispatchItemClick(handler, position, view);
    }
}
