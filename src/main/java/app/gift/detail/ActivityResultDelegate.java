/*
 * Adapts the AndroidX result callback to GiftDetailActivity. Each delivered object is cast to
 * ActivityResult and handed, with the stored owner activity, to the static
 * GiftDetailActivity.dispatchResult.
 */
package app.gift.detail;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultDelegate implements ActivityResultCallback {
    public final GiftDetailActivity owner;

    public ActivityResultDelegate(GiftDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult activityResult = (ActivityResult)object;
        GiftDetailActivity.dispatchResult(this.owner, activityResult);
    }
}
