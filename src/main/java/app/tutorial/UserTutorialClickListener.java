/*
 * Click listener that passes every click, with the activity it was built for, to the user
 * tutorial's static back handler.
 */
package app.tutorial;

import android.view.View;

import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity;

public final class UserTutorialClickListener implements View.OnClickListener {
    public final UserTutorialActivity activity;

    public UserTutorialClickListener(UserTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserTutorialActivity.onBackClicked(activity, view);
    }
}
