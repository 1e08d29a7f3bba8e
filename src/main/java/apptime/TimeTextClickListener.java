/*
 * Runs the same picker flow as the time icon listener, started by tapping a row's visible time
 * text. onSingleClick logs analytics for some callers, preselects the app's time or the limit
 * duration, and opens a TimePickerDialog whose TimeTextDialogListener sends the button press back
 * to onTimeSet. onTimeSet checks the pick against the 10-minute floor and the 720-capped duration,
 * stores it on the app's AppInfo in itemMap, shows it in the row and marks the adapter changed.
 */
package apptime;

import android.content.DialogInterface;
import android.view.View;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;

import analytics.Analytics;
import app.control.list.AppListActivity;
import app.control.list.ControlStatusActivity;
import app.dialog.TimePickerDialog;
import app.res.StringRes;
import app.toast.UiHelper;
import usage.AppInfo;

class TimeTextClickListener extends OnSingleClickListener {

	final AppListAdapter.ViewHolder holder;
	final int position;
	final AppListAdapter adapter;

	TimeTextClickListener(AppListAdapter adapter, int position, AppListAdapter.ViewHolder holder){
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	/**
	 * Static bridge that lets TimeTextDialogListener reach the private onTimeSet.
	 */
	public static void invokeDialogClick(TimeTextClickListener listener, int position,
			AppListAdapter.ViewHolder holder, DialogInterface dialog, int btnResId) {
		listener.onTimeSet(position, holder, dialog, btnResId);
	}

	private void onTimeSet(int position, AppListAdapter.ViewHolder holder, DialogInterface dialog, int btnResId) {
		// Close skips straight to dismiss; under OK, blank input or a blank duration returns early
		// and leaves the dialog showing.
		if (btnResId == StringRes.popup_alert_ok) {
			String hhmm = ((TimePickerDialog) dialog).getTimeString();
			if (StringUtil.isNullOrBlank(hhmm)) {
				return;
			}
			String minuteStr = AppListAdapter.getAppControl(adapter).toMinutes(hhmm);
			if (StringUtil.isNullOrBlank(minuteStr)) {
				return;
			}

			if (StringUtil.isNullOrBlank(AppListAdapter.getLimitInfo(adapter).duration)) {
				return;
			}

			int minutes = Integer.parseInt(minuteStr);
			int limitMinutes = Integer.parseInt(AppListAdapter.getLimitInfo(adapter).duration);
			if (limitMinutes > 720) {
				limitMinutes = 720;
			}

			// For example with duration "300" the range is 10 to 300 minutes; a pick of 6 hours
			// (360) is rejected with the limit in the toast.
			if (minutes < 10 || minutes > limitMinutes) {
				String limitStr = AppListAdapter.getAppControl(adapter).formatTime(limitMinutes);
				UiHelper.showLongToast(AppListAdapter.getContext(adapter),
						String.format(AppListAdapter.getContext(adapter).getString(StringRes.control_set_app_time_error_toast_msg), limitStr));
				return;
			}

			// Marked only after the pick is accepted, so rejected picks leave the save state
			// alone.
			AppListAdapter.setChanged(adapter, true);

			// Updates the shared AppInfo so getItem sees the new time on the next bind, and
			// refreshes this row's text at once.
			AppInfo userItem = (AppInfo) AppListAdapter.getItemMap(adapter).get(((AppInfo) adapter.getItem(position)).packageName);
			userItem.time = minuteStr;
			AppListAdapter.getItemMap(adapter).put(userItem.packageName, userItem);
			holder.timeIconView.setVisibility(View.GONE);
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(AppListAdapter.getAppControl(adapter).formatDurationString(minuteStr));

			adapter.notifyChanged();
		}
		dialog.dismiss();
	}

	@Override
	public void onSingleClick(View v) {
		//analytics
		String callerActivity = ((AppListActivity) AppListAdapter.getActivity(adapter)).getCallerActivity();
		// Logs the event only for a parent user who arrived from one of the three listed screens.
		if ((ControlStatusActivity.class.getSimpleName().equals(callerActivity)
				|| "ParentControlMainActivity".equals(callerActivity)
				|| "ChildControlMainActivity".equals(callerActivity))
				&& ((AppListActivity) AppListAdapter.getActivity(adapter)).isParents()) {
			Analytics.logEvent("P_MD_APP_PR_TIME");
		}

		String duration = AppListAdapter.getLimitInfo(adapter).duration;
		String time = duration;
		// The picker starts at the app's current positive time, or at the full duration when none
		// is set.
		if (!StringUtil.isNullOrBlank(((AppInfo) adapter.getItem(position)).time)
				&& Integer.parseInt(((AppInfo) adapter.getItem(position)).time) > 0) {
			time = ((AppInfo) adapter.getItem(position)).time;
		}
		String hhmmmStr = AppListAdapter.getAppControl(adapter).formatHhmmString(time);
		int limitMinutes = Integer.parseInt(AppListAdapter.getLimitInfo(adapter).duration);
		if (limitMinutes > 720) {
			limitMinutes = 720;
		}

		// Same picker setup as the icon listener, but the callback routes back to this class.
		TimePickerDialog dlg = new TimePickerDialog(
				AppListAdapter.getContext(adapter),
				AppListAdapter.getContext(adapter).getString(StringRes.control_set_app_time_popup_title),
				AppListAdapter.getContext(adapter).getString(StringRes.control_set_app_time_popup_top_msg),
				AppListAdapter.getHourOptions(adapter),
				AppListAdapter.getMinuteOptions(adapter),
				false,
				hhmmmStr,
				String.format(AppListAdapter.getContext(adapter).getString(StringRes.control_set_app_time_popup_bottom_msg),
						AppListAdapter.getAppControl(adapter).formatTime(limitMinutes)),
				new int[] {StringRes.popup_alert_close, StringRes.popup_alert_ok},
				new TimeTextDialogListener(this, position, holder));
		dlg.show();
	}
}
