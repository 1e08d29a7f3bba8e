/*
 * Forwards editor actions from the search field to FaqSearchActivity.onEditorSearch and returns
 * its result as whether the action was consumed.
 */
package app.faq;

import android.view.KeyEvent;
import android.widget.TextView;

public final class FaqSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final FaqSearchActivity activity;

    public FaqSearchEditorActionListener(FaqSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return activity.onEditorSearch(v, actionId, event);
    }
}
