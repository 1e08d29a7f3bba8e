/*
 * Binds a fixed position to a click listener so that a single ClickCallback can tell which item
 * was clicked; each click passes that position and the clicked view through.
 */
package app.listener2;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onItemClick(final int position, final View view);
    }

    final ClickCallback handler;
    final int position;

    public PositionClickListener(final ClickCallback handler, final int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        this.handler.onItemClick(this.position, v);
    }

}
