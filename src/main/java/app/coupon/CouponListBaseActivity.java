/*
 * Loads the coupon list from KidzApi in onCreate behind a loading dialog and shows it in a
 * RecyclerView, switching to an empty layout when the response carries no coupons. Subclasses
 * supply the title area, react to a tapped coupon through CouponSelectListener and receive the
 * accumulated list through showCoupons. A network error, a null response or any response code
 * other than TJ_2000000 raises an error popup. Its ListErrorClickListener routes back to
 * onErrorPopupClicked, which either closes the activity or repeats loadCoupons.
 */
package app.coupon;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.CouponData;
import com.skt.lib_commonmodule.network.params.CouponListResponse;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.marketing.adapter.CouponAdapter;

import java.util.ArrayList;

public abstract class CouponListBaseActivity extends CommonBaseActivity {

	RecyclerView recyclerView;
	LinearLayout emptyLayout;
	LinearLayout titleLayout;
	CouponAdapter adapter;

	/**
	 * Grows by each successful response's couponList, whereas the adapter is given only the latest
	 * response's list.
	 */
	protected ArrayList<CouponData> coupons = new ArrayList<CouponData>();

	// ── Interface abstraite ────────────────────────────────────────────────────
	protected abstract void setupTitleLayout(LinearLayout layout);
	protected abstract void onCouponSelected(CouponData coupon);
	protected abstract void showCoupons(ArrayList<CouponData> coupons);
	// ───────────────────────────────────────────────────────────────────────────

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes.activity_coupon_list);

		bindViews();

		loadCoupons();
	}

	// ── Init step 1 — récupération des vues + câblage ─────────────────────────

	private void bindViews() {
		titleLayout = (LinearLayout) findViewById(ViewIds.titleLayout);
		recyclerView = (RecyclerView) findViewById(ViewIds.rvListView);
		emptyLayout = (LinearLayout) findViewById(ViewIds.llNoneLayout);

		adapter = new CouponAdapter();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);

		// Called after the adapter is attached, so subclasses filling the title layout see a fully
		// set-up list.
		setupTitleLayout(titleLayout);

		adapter.setListener(new CouponSelectListener(this));
	}

	// ── Chargement des données ─────────────────────────────────────────────────

	private void loadCoupons() {

		showLoadingDialog();
		new KidzApi(mContext).getNoticeList(new KidzResponseCallback<CouponListResponse>() {
			@Override
			public void onKidzResponse(CouponListResponse response) {

				dismissLoadingDialog();
				if (response == null) {
					showErrorPopup(CouponListBaseActivity.this, "");
					return;
				}

				// Only TJ_2000000, compared ignoring case, leads to showing coupons; any other
				// code is passed to the error popup as its message.
				if ("TJ_2000000".compareToIgnoreCase(response.code) == 0) {
					if (response.couponList != null) {
						coupons.addAll(response.couponList);
					}
					// Runs even when this response brought no coupons, passing whatever the list
					// already holds.
					showCoupons(coupons);
					// A missing or empty couponList shows the empty layout and hides the list
					// instead of handing the adapter anything.
					if(response.couponList != null && response.couponList.size() > 0) {
						emptyLayout.setVisibility(View.GONE);
						recyclerView.setVisibility(View.VISIBLE);
						adapter.setCoupons(response.couponList);
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
						recyclerView.setVisibility(View.GONE);
					}

				} else {
					showErrorPopup(CouponListBaseActivity.this, response.code);
				}

			}

			@Override
			public void onKidzError(String errorMessage, Object errorObject) {
				dismissLoadingDialog();
				showErrorPopup(CouponListBaseActivity.this, errorMessage);
			}

			@Override
			public void onKidzOverloadError() {
				super.onKidzOverloadError();
				showOverloadErrorPopup();
			}
		});
	}

	static void showErrorPopup(CouponListBaseActivity target, String message)
	{
		target.showNetworkErrorDialog(message);
	}

	/**
	 * Reached from ListErrorClickListener. A which equal to StringRes.popup_alert_close finishes
	 * the activity; any other button repeats the whole load, loading dialog included.
	 */
	private void onErrorPopupClicked(DialogInterface dialog, int which)
	{
		dismissErrorPopup();
		if(which == StringRes.popup_alert_close)
		{
			finish();
		}
		else
		{
			loadCoupons();
		}
	}

	public static void onErrorPopupClick(CouponListBaseActivity target, DialogInterface dialog, int which)
	{
		target.onErrorPopupClicked(dialog, which);
	}

	/**
	 * Binds a ListErrorClickListener to this activity so that either popup button comes back to
	 * onErrorPopupClicked.
	 */
	private void showNetworkErrorDialog(String message)
	{
		showNetworkErrorPopup(message, new ListErrorClickListener(this));
	}

}
