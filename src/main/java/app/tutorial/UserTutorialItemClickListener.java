/*
 * Click listener that forwards each click to the user tutorial's static previous-page handler.
 * Unlike the next-page listener, it takes the activity first and the binding second, both in the
 * constructor and in the call.
 */
package app.tutorial;

import android.view.View;

import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity;

import app.binding.UserTutorialBinding;

public final class UserTutorialItemClickListener implements View.OnClickListener {
    public final UserTutorialActivity activity;
    public final UserTutorialBinding item;

    public UserTutorialItemClickListener(UserTutorialActivity activity, UserTutorialBinding item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        UserTutorialActivity.onPreviousClicked(activity, item, view);
    }
}
