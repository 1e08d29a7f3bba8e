package gift;

import android.view.View;
import android.widget.TextView;

/**
 * Same shape as CardClickListener, but it routes the click and its TextView to
 * GiftReceiveFragment.onNextMonthClick instead.
 */
public final class CardActionClickListener implements View.OnClickListener {
    public final GiftReceiveFragment fragment;
    public final TextView textView;

    public CardActionClickListener(GiftReceiveFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        GiftReceiveFragment.onNextMonthClick(this.fragment, this.textView, view);
    }
}
