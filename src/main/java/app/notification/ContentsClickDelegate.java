/*
 * Bridges the adapter's row-click callback to the activity: each click is passed, with its title
 * view and row view, to the static onContentsItemClicked, which toggles the matching setting.
 */
package app.notification;

import android.view.View;
import android.widget.TextView;

public final class ContentsClickDelegate implements ContentsAdapter.ContentsClickListener {
    public final NotificationSettingActivity activity;

    public ContentsClickDelegate(NotificationSettingActivity notificationStatusSettingAppActivity) {
        this.activity = notificationStatusSettingAppActivity;
    }

    @Override // app.notification.ContentsAdapter.ContentsClickListener
    public final void onContentsClick(TextView textView, View view) {
        NotificationSettingActivity.onContentsItemClicked(this.activity, textView, view);
    }
}
