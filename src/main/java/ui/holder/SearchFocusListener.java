/*
 * Focus listener that forwards each focus change with the stored callback to
 * SearchBoxHolder.onFocusChange, where only a loss of focus triggers the keyboard hide request.
 */
package ui.holder;

import android.view.View;

import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolListView;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SchoolListView.InputCallback listener;

    public SearchFocusListener(SchoolListView.InputCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        SearchBoxHolder.onFocusChange(listener, v, hasFocus);
    }
}
