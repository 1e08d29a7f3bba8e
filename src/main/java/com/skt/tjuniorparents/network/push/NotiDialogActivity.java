/*
 * Shows an incoming push message as a popup dialog on top of a transparent activity, and acts on
 * the user's choice. onCreate and onNewIntent style the window and call showPopup, which reads the
 * PushData extra and builds a TextDialog. showPopupInternal then wires NotiDialogClickListener and
 * NotiDialogDismissListener back to onPopupOptionClicked and onPopupDismissed. Depending on the
 * message type, a delayed HANDLER_TIMER message closes the popup after 10 seconds. A shared
 * preference flag marks an emergency popup as on screen; it is set when one is shown and cleared
 * when it is dismissed or handled.
 */
package com.skt.tjuniorparents.network.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.push.PushConst;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.location.EmergencySoundService;
import com.skt.tjuniorparents.ui.intro.ParentsIntroActivity;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import parents.ParentsPreferences;
import app.school.SchoolNewsRefreshHelper;
import app.toast.UiHelper;
import util2.ActivityStack;
import util2.ZemCrashlyticsLog;

public class NotiDialogActivity extends Activity implements Handler.Callback
{
	/**
	 * The "what" code of the delayed auto-close message; handleMessage ignores any other code.
	 */
	private static final int HANDLER_TIMER              = 0;

	private Activity mActivity;
	PopupDialog mNotiDialog;
	/**
	 * Built with this activity as its callback, so delayed messages are delivered to handleMessage
	 * on the thread that created the activity.
	 */
	private Handler mHandler = new Handler( this );
	private NotificationManager notificationManager;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		mActivity = this;

		notificationManager = (NotificationManager)getSystemService( Context.NOTIFICATION_SERVICE );

		Intent intent = getIntent();
		if ( intent != null )
		{
			getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
			super.setTheme( R.style.Transparent );

			Window window = this.getWindow();
			// Android applies setStatusBarColor only when FLAG_TRANSLUCENT_STATUS is cleared and
			// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so these two calls must come before it.
			window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
			window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
			window.setStatusBarColor( this.getResources().getColor( R.color.transparent ) );

			showPopup( intent );
		}
	}

	/**
	 * Repeats the styling from onCreate for a reused instance. showPopup first removes any pending
	 * auto-close message, so the earlier popup's timer cannot close the new one.
	 */
	@Override
	protected void onNewIntent( Intent intent )
	{
		super.onNewIntent( intent );

		getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
		super.setTheme( R.style.Transparent );

		Window window = this.getWindow();
		window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
		window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
		window.setStatusBarColor( this.getResources().getColor( R.color.transparent ) );
		showPopup( intent );
	}

	@Override
	protected void onDestroy()
	{
		// Drops a pending auto-close message so handleMessage does not run after the activity is
		// gone.
		if( mHandler != null )
		{
			mHandler.removeMessages( HANDLER_TIMER );
		}

		super.onDestroy();
	}

	/**
	 * Button 0 runs an in-place action chosen by message code: finish the task, cancel the
	 * notification and close every stacked activity, handle an emergency, refresh school news, or
	 * reject a mode request. Button 1 opens the app on the message. Calling dismiss here also
	 * fires onPopupDismissed, which finishes this activity.
	 */
	void onPopupOptionClicked(final PushData data, DialogInterface dialog, int which) {

		// 예약 시간이 지나지 않았으므로 이전 핸들러는 삭제
		mHandler.removeMessages(HANDLER_TIMER);
		mNotiDialog.dismiss();

		// Read once so the button-0 and button-1 branches compare against the same value.
		String docode = NEJni.callProcess("");
		if (which == 0) {
			if (data.mMessageCode.equals(NEJni.callProcess(""))) {
				finishAndRemoveTask();
			} else if (data.mMessageCode.equals(NEJni.callProcess(""))) {
				notificationManager.cancel(data.mNotiId);

				ActivityStack.getInstance().finishAll();
			} else if (data.mMessageCode.equals(docode)) {
				editEmergency(data);
			} else if (data.mMessageCode.equals(NEJni.callProcess(""))) {
				SchoolNewsRefreshHelper.refreshSchoolNews(ActivityStack.getInstance().getTopActivity());
			} else if ("".equals(data.mMessageCode)) {
				confirmModeSettingForIos(data, false);
			}
		} else if (which == 1) {
			// When this check fails, the method returns before the notification is cancelled, so
			// the notification stays in the tray.
			if (!PushConst.isPushAppType(NotiDialogActivity.this, data)) {
				return;
			}
			notificationManager.cancel(data.mNotiId);

			if ("".equals(data.mMessageCode)) {
				// If the main home screen already exists, the data goes to it with
				// CLEAR_TOP|SINGLE_TOP, so the existing instance receives it instead of a new copy
				// being stacked. Otherwise the app starts from the intro screen through
				// startAppIntent.
				if (((CommonApplication) getApplicationContext()).hasMainHomeActivity()) {
					Intent intent = new Intent();
					intent.putExtra( NEJni.callProcess(""), data);
					intent.setClass(mActivity, ParentMainHomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				} else {
					startActivity( startAppIntent(data));
				}
			} else if ("".equals(data.mMessageCode) || docode.equals(data.mMessageCode)) {
				if (((CommonApplication) getApplicationContext()).hasMainHomeActivity()) {
					Intent intent = new Intent();
					intent.putExtra( NEJni.callProcess(""), data);
					intent.setClass(mActivity, ParentMainHomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				} else {
					startActivity( startAppIntent(data) );
				}
			}  else if ("".equals(data.mMessageCode)) {
				confirmModeSettingForIos(data, true);
			} else {
				// Any other message code uses the same routing: the existing home screen if
				// present, otherwise a fresh launch.
				Intent startIntent;
				if (((CommonApplication) getApplicationContext()).hasMainHomeActivity()) {
					startIntent = new Intent();
					startIntent.putExtra( NEJni.callProcess(""), data);
					startIntent.setClass(mActivity, ParentMainHomeActivity.class);
					startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				} else {
					startIntent = startAppIntent(data);
				}
				startActivity(startIntent);
			}
		}
	}

	/**
	 * Sends an approve or reject decision for the child's request, keyed by childId and requestId,
	 * through updateChildRequest. isApprove picks both the process flag and the word formatted
	 * into the success toast.
	 */
	private void confirmModeSettingForIos(final PushData data, boolean isApprove) {
		String childId = data.mMessageDetail.mChildId;
		String requestId = data.mMessageDetail.mRequestId;
		String processFlag = isApprove ? NEJni.callProcess("") : NEJni.callProcess("");
		final String approveStr = isApprove ? "" : "";

		new KidzApi(mActivity).updateChildRequest(childId, requestId, processFlag, new KidzResponseCallback<BaseResponse>() {
			@Override
			public void onKidzResponse(BaseResponse response) {
				ZemCrashlyticsLog.logDebug("TAG", NEJni.callProcess(""));
				UiHelper.showShortToast(mActivity, String.format(getString(R.string.message_toast_mode_setting_for_ios), approveStr));
			}

			@Override
			public void onKidzError(String code, Object object) {
				super.onKidzError(code, object);
				ZemCrashlyticsLog.logDebug("TAG", NEJni.callProcess(""));
				// Maps known error codes to specific toasts; any other code shows nothing beyond
				// what the base callback does.
				if ("".equals(code)){
					UiHelper.showShortToast(mActivity, getString(R.string.message_toast_mode_setting_for_ios_request_conflict));
				} else if ("".equals(code)) {
					UiHelper.showShortToast(mActivity, getString(R.string.message_toast_mode_setting_for_ios_expiration));
				} else if ("".equals(code)) {
					UiHelper.showShortToast(mActivity, getString(R.string.message_toast_mode_setting_for_ios_duplicate));
				} else if ("".equals(code)) {
					UiHelper.showShortToast(mActivity, getString(R.string.message_toast_mode_setting_for_ios_not_pairing_child));
				}
			}

			@Override
			public void onKidzOverloadError() {
				super.onKidzOverloadError();
			}
		});

	}

	/**
	 * Runs on every dismissal, whether caused by a click, the timer or the user, so this is the
	 * single place that ends the transparent activity.
	 */
	void onPopupDismissed(PushData data, DialogInterface dialog)
	{
		// Clears the emergency flag that showPopupInternal set; otherwise showPopup would keep
		// dropping later messages.
		if (data.mMessageCode.equals(NEJni.callProcess("")) ||
				data.mMessageCode.equals(NEJni.callProcess(""))) {
			ParentsPreferences.setEmergencyPopupFloated(this, false);
		}

		if (data.mMessageCode.equals("")) {
			finishAndRemoveTask();
		}
		// Skips finish when finishAndRemoveTask above has already started finishing.
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public boolean handleMessage( Message msg )
	{
		// Dismissing a dialog that is still showing triggers onPopupDismissed. The isDestroyed
		// check then avoids calling finish on an activity that has already been torn down.
		if ( msg.what == HANDLER_TIMER )
		{
			if ( !isFinishing() )
			{
				if ( mNotiDialog != null && mNotiDialog.isShowing() )
				{
					mNotiDialog.dismiss();
				}

				if (!isDestroyed())
				{
					finish();
				}
			}
		}

		// Returning true marks the message as handled.
		return true;
	}

	/**
	 * Callback for addEmergency whose result and error are both ignored.
	 */
	private class EditEmergencyResponse extends KidzResponseCallback {
		@Override
		public void onKidzResponse(Object object) {

		}

		@Override
		public void onKidzError(String message, Object extra) {
		}
	}

	/**
	 * Clears the emergency flag, stops the alarm sound service if it is running, and then reports
	 * the emergency for the child id in data.
	 */
	private void editEmergency(PushData data) {
		ParentsPreferences.setEmergencyPopupFloated(this, false);

		if (isEmergencySoundServiceRunningCheck()) {
			Intent intent = new Intent(getApplicationContext(), EmergencySoundService.class);
			stopService(intent);
		}

		new KidzApi(mActivity).addEmergency(data.getCid(), new EditEmergencyResponse());
	}

	private boolean isEmergencySoundServiceRunningCheck() {
		ActivityManager manager = (ActivityManager) getSystemService(NEJni.callProcess(""));
		// Integer.MAX_VALUE asks for every running service. The loop returns true on the first
		// class-name match and false when none matches or the list is empty.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			String className = service.service.getClassName();
			if (NEJni.callProcess("").equals(className)) {
				return true;
			}
		}
		return false;
	}

	private void showPopup( Intent intent )
	{
		// 팝업을 띄워야 하는 상황
		mHandler.removeMessages( HANDLER_TIMER );

		PushData data = (PushData)intent.getSerializableExtra( NEJni.callProcess("") );
		if( data == null )
		{
			// With no PushData there is no dialog to show.
			return;
		}

		// While an emergency popup is on screen, only a message with this one code gets through;
		// any other message is dropped without a dialog.
		if (ParentsPreferences.isEmergencyPopupFloated(this) && !data.mMessageCode.equals(NEJni.callProcess(""))) {
			return;
		}

		// 제목과 내용만 표시하는 형식
		String msgTitle = data.mMessageTitle;
		String msgComment = data.mMessageContent;

		// The dialog shows only the title and body, with its button set chosen by PushConst for
		// this message.
		mNotiDialog = new TextDialog(this, msgTitle, msgComment, PushConst.getPushPopupBtnResource(data));

		showPopupInternal( data, null );
	}

	private void showPopupInternal( PushData data, Object activateData )
	{
		// This code makes the popup impossible to cancel with back or an outside touch. It also
		// records that an emergency popup is floating.
		if (data.mMessageCode.equals(NEJni.callProcess(""))) {
			mNotiDialog.setCancelable(false);
			mNotiDialog.setCanceledOnTouchOutside(false);

			ParentsPreferences.setEmergencyPopupFloated(this, true);
        }

		if (data.mMessageCode.equals(NEJni.callProcess(""))) {
			mNotiDialog.setImportant(Boolean.TRUE);
		}

		// Both listeners keep this activity and data, and forward events to onPopupOptionClicked
		// and onPopupDismissed.
		mNotiDialog.setDialogClickListener(new NotiDialogClickListener(this, data));
		mNotiDialog.setOnDismissListener(new NotiDialogDismissListener(this, data));
		mNotiDialog.show();

		// 메시지 타입에 따라 10초 지나면 알아서 없애는 타이머 적용
		if ( PushConst.isDismissSecondsTimerApply( data ) )
		{
			// 10초후 지우겠다
			mHandler.sendEmptyMessageDelayed( HANDLER_TIMER, 10000L );
		}

	}

	private Intent startAppIntent( PushData data )
	{
		final Intent startIntent;

		// 팝업 터치한 후 앱을 실행하겠다.
		startIntent = new Intent( this, ParentsIntroActivity.class );	// 첫 화면을 인트로로 설정

		startIntent.setAction( NEJni.callProcess(""));
		startIntent.addCategory( NEJni.callProcess(""));

		// 푸시 처리에 필요한 기본 데이터를 intent 에 붙인다.
		startIntent.putExtra( NEJni.callProcess(""), data );
        // NEW_TASK lets the intro start in the app's task. BROUGHT_TO_FRONT and
        // RESET_TASK_IF_NEEDED bring an existing task forward instead of stacking on this popup's
        // task.
        startIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		startIntent.addFlags( Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT );
		startIntent.addFlags( Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );

		return startIntent;
	}

}
