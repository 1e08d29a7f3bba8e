/*
 * Routes FAQ list row clicks to FaqBaseActivity, which hands the item at the clicked position to
 * its subclass.
 */
package app.faq;

import android.view.View;
import android.widget.AdapterView;

public final class FaqListItemClickListener implements AdapterView.OnItemClickListener {
    public final FaqBaseActivity activity;

    public FaqListItemClickListener(FaqBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        FaqBaseActivity.dispatchItemClick(activity, parent, view, position, id);
    }
}
