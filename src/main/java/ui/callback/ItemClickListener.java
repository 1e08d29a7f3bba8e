/*
 * Item click callback receiving the root view, position, data object and button id.
 */
package ui.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(final View rootView, final int position, final Object data, final int buttonId);
}
