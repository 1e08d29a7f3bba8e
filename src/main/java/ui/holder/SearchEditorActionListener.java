/*
 * Editor action listener that keeps the holder and callback and forwards each action to
 * SearchBoxHolder.onEditorAction, whose result is always true, so the TextView treats every action
 * as consumed.
 */
package ui.holder;

import android.view.KeyEvent;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolListView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchBoxHolder holder;
    public final SchoolListView.InputCallback listener;

    public SearchEditorActionListener(SearchBoxHolder holder, SchoolListView.InputCallback listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return SearchBoxHolder.onEditorAction(holder, listener, v, actionId, event);
    }
}
