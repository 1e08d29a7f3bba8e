/*
 * Runs the logout flow without a layout. onCreate reads whether TID auto-login is on and shows a
 * cancel/agree popup. Agree shows a loading dialog and calls LoginController.requestLogout when
 * that flag is set, otherwise TidMemberManager.logout, both with the shared logoutCallback. On
 * success a confirmation popup appears; leaving it clears stored user data and the report cache,
 * cancels this app's notifications and moves to the login screen. An error offers a retry through
 * the same path, and any other choice finishes the activity.
 */
package com.skt.tjuniorparents.ui.auth;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import analytics.AnalyticsHelper;
import app.callback.KidzResponseCallback;
import app.dialog.LogoutDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import login.LoginController;
import login.SessionStore;
import login.TidMemberManager;
import parents.ParentsPreferences;
import app.childapp.support.PopupHelper;

/**
 * Id, 본인 계정 요청 API(Logout) 공통 Activity
 */
public class LogoutActivity extends ParentsBaseActivity {
	private Context appContext;
	/**
	 * Set once in onCreate from SessionStore. It selects the logout API and decides whether
	 * logoutAndExit resets TID member state.
	 */
	private boolean isRegistered = false;

	private void logoutAndExit() {
		// Only the path without auto-login resets and persists TidMemberManager state.
		if (!isRegistered) {
			TidMemberManager.getInstance().resetAndPersist();
		}

		ParentsPreferences.clearUserData(appContext);
		ParentsPreferences.clearReportCache(appContext);

		/*
		 * 앱 실행 중 발생한 알림 모두 제거
		 */
		NotificationManager nm = (NotificationManager) appContext.getSystemService(NEJni.callProcess(""));

		// cancelAll removes every notification this app has posted, not only those raised while
		// this screen was open.
		nm.cancelAll();

		// The login screen is requested before finish(), so this activity closes after the move is
		// started.
		LoginManager.getInstance().moveScreen(LogoutActivity.this, LoginManager.LoginScreen.SCREEN_LOGIN);

		finish();
	}

	/**
	 * The first request and every retry use this same object, so a retry reports to the same
	 * handlers.
	 */
	KidzResponseCallback logoutCallback = new KidzResponseCallback() {

		@Override
		public void onKidzError(String errorMessage, Object error) {
			super.onKidzError(errorMessage, error);
			dismissLoadingDialog();

			PopupHelper.showErrorDialog(errorMessage,
					LogoutActivity.this, false,
					new PopupDialog.OnButtonClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Only the retry button repeats the request, and it picks the API from
							// isRegistered just as the first attempt did; any other button closes
							// the screen without logging out.
							if (which == R.string.popup_alert_network_error_retry) {
								showLoadingDialog();

								if (isRegistered)
									LoginController.getInstance()
											.requestLogout(LogoutActivity.this.logoutCallback);
								else
									TidMemberManager.getInstance()
											.logout(LogoutActivity.this, LogoutActivity.this.logoutCallback);
							} else {
								finish();
							}
						}
					});
		}

		@Override
		public void onKidzOverloadError() {
			super.onKidzOverloadError();
			showOverloadErrorPopup();
		}

		@Override
		public void onKidzResponse(Object response) {
			super.onKidzResponse(response);
			dismissLoadingDialog();

			AnalyticsHelper.logEvent("logout");

			/*
			 * 로그아웃 확인 팝업 설정 및 처리
			 */
			showLogoutConfirm();
		}
	};

	private void closeScreen() {
		finish();
	}

	private void showLogoutDialog() {
		PopupDialog dialog = new LogoutDialog(appContext,
				getResources().getString(R.string.popup_msg_logout), "",
				new int[] { R.string.popup_alert_cancel, R.string.popup_alert_agree });

		dialog.setOnCloseListener(new PopupDialog.OnButtonClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				closeScreen();
			}
		});

		dialog.setOnButtonClickListener(new PopupDialog.OnButtonClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int selectedId) {
				// popup_alert_agree is the only id that starts logout; cancel and any other id
				// finish the activity.
				if (selectedId == R.string.popup_alert_agree) {
					showLoadingDialog();

					if (isRegistered)
						LoginController.getInstance().requestLogout(logoutCallback);
					else
						TidMemberManager.getInstance().logout(LogoutActivity.this, logoutCallback);

				} else {
					finish();
				}
			}
		});

		dialog.show();

		/*
		 * 로그아웃 팝업 페이지 수집
		 */
		AnalyticsHelper.logPageView(NEJni.callProcess(""));
	}

	/**
	 * 로그아웃 확인 팝업
	 */
	private void showLogoutConfirm() {
		dismissLoadingDialog();

		final TextDialog dialog = new TextDialog(
				appContext, R.string.popup_title_text_info, R.string.popup_msg_confirm_logout,
				new int[] { R.string.popup_alert_ok });

		// The close action and the OK button both lead to logoutAndExit, so local data is cleared
		// however the confirmation is left.
		dialog.setOnCloseListener(new PopupDialog.OnButtonClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
				logoutAndExit();
			}
		});

		dialog.setOnButtonClickListener(new PopupDialog.OnButtonClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int selectedId) {
				dialog.dismiss();
				logoutAndExit();
			}
		});

		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this;
		isRegistered = SessionStore.getStore(this).isTidAutoLogin();

		showLogoutDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
