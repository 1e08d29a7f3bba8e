/*
 * Builds the search input row of a school list and routes its events to a
 * SchoolListView.InputCallback. Editor actions go through SearchEditorActionListener to
 * submitSearch, which trims the box text and submits it; focus changes go through
 * SearchFocusListener, and only losing focus asks the callback to hide the keyboard. The callback
 * is asked to focus the edit text once, at construction.
 */
package ui.holder;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolListView;

import app.res.StringRes;
import app.res.ViewIds;

public class SearchBoxHolder extends AbstractViewHolder {
    private final CommonEditBox searchBox;

    public SearchBoxHolder(View itemView, final SchoolListView.InputCallback listener) {
        super(itemView);
        // The hint text differs between the parent app and the child app.
        int hint = StringRes.school_news_search_input_school;
        if (!CommonApplication.isParentApp()) {
            hint = StringRes.school_news_search_input_school_child;
        }
        searchBox = (CommonEditBox)itemView.findViewById(ViewIds.edt_search);
        searchBox.setHint(hint);
        searchBox.setMaxLength(20);
        searchBox.setView(12);
        searchBox.setOnFocusChangeListener(new SearchFocusListener(listener));
        searchBox.getEditText().setOnEditorActionListener(new SearchEditorActionListener(this, listener));
        // Runs after both listeners are attached, so focus changes caused by this request already
        // reach the callback.
        listener.onFocusRequest(searchBox.getEditText());
    }

    public static boolean onEditorAction(SearchBoxHolder holder, SchoolListView.InputCallback listener, TextView v, int actionId, KeyEvent event) {
        return holder.submitSearch(listener, v, actionId, event);
    }

    public static void onFocusChange(SchoolListView.InputCallback listener, View v, boolean hasFocus) {
        notifyFocusLost(listener, v, hasFocus);
    }

    private static void notifyFocusLost(SchoolListView.InputCallback listener, View v, boolean hasFocus) {
        if (!hasFocus) {
            listener.onHideKeyboard(v);
        }
    }

    /**
     * Every editor action, whatever its actionId or event, submits the trimmed text, even when
     * empty, and returns true to mark the action handled.
     */
    private boolean submitSearch(final SchoolListView.InputCallback listener, TextView v, int actionId, KeyEvent event) {
        String query = searchBox.getText().toString().trim();
        listener.onQuerySubmit(query);
        return true;
    }
}
