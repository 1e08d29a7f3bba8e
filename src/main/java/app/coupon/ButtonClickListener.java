/*
 * Click listener that passes each click, with its view, to SurveyFragment.onConfirmClick together
 * with the SurveyFragment it was built for.
 */
package app.coupon;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final SurveyFragment owner;

    public ButtonClickListener(SurveyFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SurveyFragment.onConfirmClick(this.owner, view);
    }
}
