/*
 * Producer that, on each invoke, has the user tutorial activity create a binding and returns it as
 * a plain Object.
 */
package app.tutorial;

import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity;

import functions.Producer;

public final class UserTutorialProvider implements Producer {
    public final UserTutorialActivity activity;

    public UserTutorialProvider(UserTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return UserTutorialActivity.createBinding(activity);
    }
}
