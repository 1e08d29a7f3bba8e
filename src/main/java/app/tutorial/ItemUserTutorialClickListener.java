/*
 * Click listener that holds a tutorial binding and its activity, both fixed at construction. It
 * forwards each click, with its view, to the activity's static next-page handler.
 */
package app.tutorial;

import android.view.View;

import com.skt.lib_commonmodule.ui.tutorial.UserTutorialActivity;

import app.binding.UserTutorialBinding;

public final class ItemUserTutorialClickListener implements View.OnClickListener {
    public final UserTutorialBinding item;
    public final UserTutorialActivity activity;

    public ItemUserTutorialClickListener(UserTutorialBinding item, UserTutorialActivity activity) {
        this.item = item;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UserTutorialActivity.onNextClicked(item, activity, view);
    }
}
