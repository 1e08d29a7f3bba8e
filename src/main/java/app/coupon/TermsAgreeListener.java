/*
 * Terms-row listener for EventTermsAdapter: it passes each detail request's title and data to
 * SurveyFragment.onTermsLinkClick along with the owning fragment.
 */
package app.coupon;

public final class TermsAgreeListener implements EventTermsAdapter.OnTermsClickListener {
    public final SurveyFragment owner;

    public TermsAgreeListener(SurveyFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDetailRequest(String title, String data) {
        SurveyFragment.onTermsLinkClick(this.owner, title, data);
    }
}
