/*
 * Callback reporting a selection with its root view, an action code and a list of integers.
 */
package ui.listener;

import android.view.View;

import java.util.List;

public interface SelectionListener {
    void onSelected(final View rootView, final int listnerAction, List<Integer> sendData);
}
