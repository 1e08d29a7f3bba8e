/*
 * Passes an activity result to MarketingListBaseActivity.handleIntentResult, casting the delivered
 * Object to ActivityResult for the owner given at construction.
 */
package app.coupon;

import androidx.activity.result.ActivityResult;

public final class ActivityResultListener implements result.ResultCallback {
    public final MarketingListBaseActivity owner;

    public ActivityResultListener(MarketingListBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(Object activityResult) {
        MarketingListBaseActivity.handleIntentResult(owner, (ActivityResult) activityResult);
    }
}
