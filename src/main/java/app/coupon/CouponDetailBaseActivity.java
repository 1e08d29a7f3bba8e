/*
 * Shows one coupon that arrives in the launching Intent's "coupon_info" extra as a serialized
 * CouponData. It fills a fixed detail layout and wires three buttons to copy the code, open the
 * event URL or open the landing URL. onCreate fixes the order: read the extra, look up views and
 * attach listeners, let the subclass fill the title area, then push coupon fields into the views.
 * couponInfo is the state every handler reads; when it is null the views keep their layout
 * defaults and every button click does nothing. Subclasses only supply setupTitleLayout.
 */
package app.coupon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ImageLoader;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import com.skt.lib_commonmodule.network.params.CouponData;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import util2.ZemCrashlyticsLog;

public abstract class CouponDetailBaseActivity extends CommonBaseActivity {

	/**
	 * Assigned in bindViews and then handed to setupTitleLayout; it is protected so subclasses can
	 * reach it after onCreate as well.
	 */
	protected LinearLayout titleLayout;

	private TextView couponNameText;
	private TextView couponNumText;
	private ImageView useGuideImage;
	private TextView useGuideText;
	private TextView invalidDateText;
	private TextView invalidDateOfUseText;
	private Button copyButton;
	private Button eventDetailButton;
	private Button registrationButton;
	/**
	 * Set once in readCouponInfo and null when the extra is missing, which is why every reader
	 * checks it first.
	 */
	private CouponData couponInfo;

	// ── Interface abstraite ────────────────────────────────────────────────────
	protected abstract void setupTitleLayout(LinearLayout layout);
	// ───────────────────────────────────────────────────────────────────────────

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_coupon_detail);
		// Must run before bindCouponInfo, which reads couponInfo. bindViews in turn must come
		// before setupTitleLayout, because titleLayout is only assigned there.
		readCouponInfo();
		bindViews();
		setupTitleLayout(titleLayout);
		bindCouponInfo();
	}

	// ── Init step 1 — lecture des données ─────────────────────────────────────

	private void readCouponInfo() {
		this.couponInfo = (CouponData) getIntent().getSerializableExtra("coupon_info");
	}

	// ── Init step 2 — récupération des vues + câblage ─────────────────────────

	private void bindViews() {
		titleLayout          = (LinearLayout) findViewById(ViewIds.title_layout);
		couponNameText       = (TextView) findViewById(ViewIds.tvCouponName);
		couponNumText        = (TextView) findViewById(ViewIds.tvCouponNum);
		useGuideImage        = (ImageView) findViewById(ViewIds.ivUseGuide);
		useGuideText         = (TextView) findViewById(ViewIds.tvUseGuide);
		invalidDateText      = (TextView) findViewById(ViewIds.tvInvalidDate);
		invalidDateOfUseText = (TextView) findViewById(ViewIds.tvInvalidDateOfUse);

		copyButton              = (Button) findViewById(ViewIds.btnCopy);
		copyButton.setOnClickListener(new CopyClickListener(this));

		eventDetailButton       = (Button) findViewById(ViewIds.btnShowDetailEvent);
		eventDetailButton.setOnClickListener(new EventClickListener(this));

		registrationButton      = (Button) findViewById(ViewIds.btnCouponRegistration);
		registrationButton.setOnClickListener(new LandingClickListener(this));
	}

	// ── Handlers de clic ──────────────────────────────────────────────────────

	public static void onEventClick(CouponDetailBaseActivity target, View view) {
		target.openEventUrl(view);
	}

	/**
	 * Like onEventClick and onCopyClick, this is a static entry point that takes the activity
	 * explicitly and forwards to a private handler; the View is passed along, but none of the
	 * handlers use it.
	 */
	public static void onLandingClick(CouponDetailBaseActivity target, View view) {
		target.openLandingUrl(view);
	}

	public static void onCopyClick(CouponDetailBaseActivity target, View view) {
		target.copyCoupon(view);
	}

	/**
	 * Copies only a non-empty coupon code, so the confirmation toast appears only when something
	 * was actually put on the clipboard.
	 */
	private void copyCoupon(View view) {
		if (couponInfo != null && !TextUtils.isEmpty(couponInfo.coupon)) {
			copyToClipboard(couponInfo.coupon);
			UiHelper.showShortToastRes(mContext, StringRes.copy_complete);
		}
	}

	/**
	 * Does nothing without a coupon or with a null or empty eventUrl; otherwise the URL goes to
	 * openUrl, as with openLandingUrl below.
	 */
	private void openEventUrl(View view) {
		if (couponInfo != null && !TextUtils.isEmpty(couponInfo.eventUrl)) {
			openUrl(couponInfo.eventUrl);
		}
	}

	private void openLandingUrl(View view) {
		if (couponInfo != null && !TextUtils.isEmpty(couponInfo.landingUrl)) {
			openUrl(couponInfo.landingUrl);
		}
	}

	// ── Alimentation des vues ──────────────────────────────────────────────────

	private void bindCouponInfo() {
		// With a null coupon nothing is bound, and every view keeps the state the layout gave it.
		if (couponInfo != null) {
			// nom du coupon
			couponNameText.setText(couponInfo.couponTitle);
			// coupon 번호
			couponNumText.setText(couponInfo.coupon);

			// 복사 버튼
			if ("1".equalsIgnoreCase(couponInfo.copyEnable)) {
				// Only a copyEnable of "1" (case ignored) shows the button; any other value, null
				// included since the literal is the receiver, removes it with GONE.
				copyButton.setVisibility(View.VISIBLE);
				copyButton.setEnabled(true);
			} else {
				copyButton.setVisibility(View.GONE);
			}

			// 사용안내 이미지
			if(!TextUtils.isEmpty(couponInfo.methodImage)) {
				// An image is loaded only for a non-empty methodImage; a null or empty value hides
				// the view entirely.
				useGuideImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance(this).loadPlainImage(useGuideImage, couponInfo.methodImage);
			} else {
				useGuideImage.setVisibility(View.GONE);
			}

			// 사용안내 텍스트
			useGuideText.setText(couponInfo.methodText);


			// 사용 유효 기간
			invalidDateOfUseText.setText(couponInfo.expireDate);

			// 발행 유효 기간
			if (!TextUtils.isEmpty(couponInfo.beginDate)) {
				// invalidDateText carries beginDate and is hidden with GONE when beginDate is null
				// or empty, while invalidDateOfUseText above always receives expireDate.
				invalidDateText.setVisibility(View.VISIBLE);
				invalidDateText.setText(couponInfo.beginDate);
			} else {
				invalidDateText.setVisibility(View.GONE);
			}

			// 이벤트 상세보기 버튼
			if(!TextUtils.isEmpty(couponInfo.eventLandingName)){
				// The event detail button is shown only with a non-empty eventLandingName, which
				// becomes its label; the registration button below is never hidden and always
				// takes landingTitle.
				eventDetailButton.setVisibility(View.VISIBLE);
				eventDetailButton.setText(couponInfo.eventLandingName);
			} else {
				eventDetailButton.setVisibility(View.GONE);
			}


			// 쿠폰등록 버튼
			registrationButton.setText(couponInfo.landingTitle);
		}
	}

	// ── Helpers techniques ─────────────────────────────────────────────────────

	private void openUrl(String targetUrl) {
		// Any failure, such as a URL no installed app can view (ActivityNotFoundException), is
		// logged and swallowed, so the tap simply has no effect.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
			mContext.startActivity(intent);
		} catch (Exception e) {
			ZemCrashlyticsLog.logDebug("CouponBoxDetailBaseActivity", "url error");
			e.printStackTrace();
		}
	}

	/**
	 * Puts the text on the system clipboard as plain text, replacing the current primary clip; the
	 * result is always true, and copyCoupon ignores it.
	 */
	private boolean copyToClipboard(String target) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("", target);
		clipboard.setPrimaryClip(clip);
		return true;
	}
}
