package gift;

import android.view.View;
import android.widget.TextView;

/**
 * Forwards the click and its TextView to the static GiftReceiveFragment.onPreviousMonthClick. It keeps the
 * fragment referenced for as long as the view holds this listener.
 */
public final class CardClickListener implements View.OnClickListener {
    public final GiftReceiveFragment fragment;
    public final TextView textView;

    public CardClickListener(GiftReceiveFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        GiftReceiveFragment.onPreviousMonthClick(this.fragment, this.textView, view);
    }
}
