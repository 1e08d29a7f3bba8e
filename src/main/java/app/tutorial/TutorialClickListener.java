/*
 * Click listener that forwards each click, with the activity it was built for, to the tutorial
 * activity's static completion handler.
 */
package app.tutorial;

import android.view.View;

import com.skt.lib_commonmodule.ui.tutorial.TutorialActivity;

public final class TutorialClickListener implements View.OnClickListener {
    public final TutorialActivity activity;

    public TutorialClickListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TutorialActivity.handleCompleteClick(activity, view);
    }
}
