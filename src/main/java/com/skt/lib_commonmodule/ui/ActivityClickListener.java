/*
 * View click listener that forwards each click, with the clicked view, to
 * CommonBaseActivity.onUpdateButtonClick for the activity it was built with.
 */
package com.skt.lib_commonmodule.ui;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final CommonBaseActivity activity;

    public ActivityClickListener(final CommonBaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        CommonBaseActivity.onUpdateButtonClick(this.activity, view);
    }
}
