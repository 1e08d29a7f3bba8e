/*
 * Maps the lifecycle hooks of ActivityLifecycle onto static popup methods of ParentsBaseActivity
 * and hands each one the activity involved. onActivityReady also forwards the Callback it
 * receives.
 */
package parents;

import android.app.Activity;

import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import util2.ActivityLifecycle;

public class ParentsActivityHelper extends ActivityLifecycle {

    @Override
    public void onActivityCreated(Activity activity) {
        ParentsBaseActivity.showChildRegistrationPopup(activity);
    }

    @Override
    public void onActivityReady(Activity activity, Callback callback) {
        ParentsBaseActivity.showInputCancelPopupWithCallback(activity, callback);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ParentsBaseActivity.showLoginPopup(activity);
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        ParentsBaseActivity.showInputCancelPopup(activity);
    }
}
