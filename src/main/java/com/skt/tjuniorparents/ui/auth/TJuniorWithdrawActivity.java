/*
 * Shows the service-withdrawal screen: onCreate sets the layout, wires views, then builds the
 * title bar. The withdraw button, confirm dialog and back button use small listener classes whose
 * static entry points here forward into private handlers, so a tap flows from button to confirm
 * dialog to the withdraw request. initViews must run before setupTitleBar, since setupTitleBar
 * writes into titleView. The withdraw request goes to TidMemberManager, and its success callback
 * records an analytics event.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.AnalyticsHelper;
import app.callback.KidzResponseCallback;
import app.dialog.TextDialog;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import login.TidMemberManager;

/**
 * 회원탈퇴 화면
 */
public class TJuniorWithdrawActivity extends ParentsBaseActivity {
	@SuppressWarnings("unused")
	private final String className = this.getClass().getSimpleName();

	private TextView titleView;
	private TextView notiView;

	/**
	 * Static entry used by TJuniorWithdrawDialogListener; forwards the confirm dialog's button
	 * value to the private handler.
	 */
	public static void onWithdrawDialogClick(TJuniorWithdrawActivity activity, DialogInterface dialog, int which) {
		activity.onConfirmDialogResult(dialog, which);
	}

	/**
	 * Static entry used by TJuniorWithdrawButtonListener, letting the click handler itself stay
	 * private.
	 */
	public static void onWithdrawClick(TJuniorWithdrawActivity activity, View view) {
		activity.onWithdrawButtonClick(view);
	}

	/**
	 * Static entry used by TJuniorWithdrawBackAction; ends in onBackPressed.
	 */
	public static void onBackClick(TJuniorWithdrawActivity activity) {
		activity.goBack();
	}

	/**
	 * Precondition: setContentView has run and vgId names a RelativeLayout in that layout,
	 * otherwise the cast or addView fails.
	 */
	private void addViewToLayout(int vgId, View view) {
		RelativeLayout vg = (RelativeLayout)findViewById(vgId);
		vg.addView(view);
	}

	private void initViews() {
		this.titleView = (TextView)findViewById(R.id.tvTitle);
		this.notiView = (TextView)findViewById(R.id.tvNoti);
		this.notiView.setText(R.string.withdraw_service_text);
		this.notiView.setAlpha(0.8f);

		Button withdrawButton = (Button)findViewById(R.id.btnWithdraw);
		withdrawButton.setOnClickListener(new TJuniorWithdrawButtonListener(this));
	}

	private void goBack() {
		this.onBackPressed();
	}

	private void onWithdrawButtonClick(View v) {
		showWithdrawConfirmDialog();
	}

	private void onConfirmDialogResult(DialogInterface dialog, int btnIdx) {
		// The dialog reports the clicked button by its string resource id, not by position, so
		// only the OK button starts the withdrawal and the cancel button does nothing.
		if (btnIdx == R.string.popup_alert_ok) {
			requestWithdraw();
		}
	}

	private void showWithdrawConfirmDialog() {
		int dialogTitleResId = R.string.withdraw_service;
		// Button labels in display order; these same resource ids come back as the click value in
		// onConfirmDialogResult.
		int[] dialogBtnResIds = new int[]{
			R.string.popup_alert_cancel, R.string.popup_alert_ok,
		};
		TextDialog tdlg = new TextDialog(this, dialogTitleResId, dialogBtnResIds);
		tdlg.setTextResId(R.string.do_you_want_to_withdraw_zem_service);
		tdlg.setCancelable(false);

		tdlg.setClickListener(new TJuniorWithdrawDialogListener(this));
		tdlg.show();
	}

	private void requestWithdraw() {
		// The withdrawal is handed to TidMemberManager with this activity as context; the callback
		// below receives its result.
		TidMemberManager.getInstance().withdraw(this, new KidzResponseCallback() {
			@Override
			public void onKidzResponse(Object data){
				AnalyticsHelper.trackEvent("withdraw");
			}

			@Override
			public void onKidzError(String message, Object object) {

			}
		});
	}

	protected void setupTitleBar(final CommonTitleBar titleBar, final int title) {
		titleBar.setItems(1);
		titleBar.setBackBtnListener(new TJuniorWithdrawBackAction(this));

		// 타이틀바 추가
		this.addViewToLayout(R.id.titleLayout, titleBar);

		// Relies on initViews having already set titleView; title is a string resource id.
		this.titleView.setText(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsHelper.trackScreen("P_MU_02_PU_03");

		this.setContentView(R.layout.activity_psi_tjuniorwithdraw);

		// Must come before setupTitleBar, which writes to titleView.
		initViews();
		this.setupTitleBar(new CommParentTitleBarLayout(this), R.string.jem_service);
	}
}
