/*
 * Callbacks for an item action or click by position, and a selection by value.
 */
package app.listener;

import android.view.View;

public interface ItemClickListener {
    void onItemAction(String value, int position);

    void onItemClick(View view, int position, String value);

    void onItemSelected(String value);
}
