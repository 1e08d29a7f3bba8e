/*
 * Adapts the AndroidX result callback to GiftHomeActivity. Each delivered object is cast to
 * ActivityResult and passed to the static GiftHomeActivity.dispatchResult, which calls
 * handleResult on the stored owner.
 */
package app.gift.detail;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class HomeResultDelegate implements ActivityResultCallback {
    public final GiftHomeActivity owner;

    public HomeResultDelegate(GiftHomeActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult activityResult = (ActivityResult)object;
        GiftHomeActivity.dispatchResult(this.owner, activityResult);
    }
}
