/*
 * Passes search result row clicks, with parent, view, position and id, on to
 * FaqSearchActivity.onResultItemClick.
 */
package app.faq;

import android.view.View;
import android.widget.AdapterView;

public final class FaqSearchItemClickListener implements AdapterView.OnItemClickListener {
    public final FaqSearchActivity activity;

    public FaqSearchItemClickListener(FaqSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onResultItemClick(parent, view, position, id);
    }
}
