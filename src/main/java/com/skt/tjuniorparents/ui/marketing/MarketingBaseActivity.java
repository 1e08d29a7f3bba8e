/*
 * Base activity for the marketing benefit screens. It starts list and detail requests through
 * KidzApi behind a loading dialog and receives their results in onDataLoaded, which subclasses
 * override. It opens list or detail activities either from a tapped row of benefitList or from a
 * pending push. Push handling reads pushPageCode and pushData, and openPushTarget can resolve
 * category and detail targets only once benefitList holds matching entries. onCreate derives
 * membershipLevel from the session type.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import api.KidzApi;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.BenefitItem;
import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import login.SessionStore;
import benefit.BenefitListAdapter;

import java.io.Serializable;

public class MarketingBaseActivity extends ParentsBaseActivity {

    private final int listType = 2;
    protected BenefitListAdapter benefitList;
    protected BenefitItem requestParams;
    protected CouponInfo benefitItem;
    private int pageIndex = 0;
    private String membershipLevel;

    // push 관련 flag
    protected boolean isFromPush = false;
    protected PushData pushData = null;
    protected String pushPageCode = "";


    /**
     * Throws ClassCastException if the view with that id is not a RelativeLayout, and
     * NullPointerException if no view has that id.
     */
    protected void addViewToLayout(int layoutId, View view) {
        RelativeLayout mainLayout = (RelativeLayout)findViewById(layoutId);
        mainLayout.addView(view);
    }

    /**
     * Each call builds a new KidzApi and callback; on error that callback can call this method
     * again as a retry.
     */
    protected void requestBenefitList() {
        showLoadingDialog();
        KidzApi api = new KidzApi(mContext);
        api.getChildList(new ListRequestCallback(this));
    }

    /**
     * Empty hook called by both request callbacks, with either a BenefitCategoryResponse or a
     * BenefitList, so an override has to tell them apart by type.
     */
    protected void onDataLoaded(Object object) {

    }

    protected void requestBenefitDetail(final String contentId) {
        showLoadingDialog();
        KidzApi api = new KidzApi(mContext);
        api.getItemByIdx(contentId, new DetailRequestCallback(this, contentId));
    }

    /**
     * Does nothing while no push page code is pending. The code is compared, in order, against
     * list, category, detail and a second detail page code fetched through NEJni.callProcess. The
     * first match decides the target screen and its extras.
     */
    protected void openPushTarget() {
        if (!TextUtils.isEmpty(pushPageCode)) {
            boolean isListPage = pushPageCode.equals(NEJni.callProcess(""));
            String contentKey = NEJni.callProcess("");
            String pushFlagKey = NEJni.callProcess("");
            Intent intent;
            if(isListPage) {
                intent = new Intent(this, BenefitListActivity.class);
                intent.putExtra(pushFlagKey, true);
                // Assumes pushData is non-null whenever pushPageCode is set.
                intent.putExtra(contentKey, pushData.mMessageDetail.mContentId);
            }else {
                boolean isCategoryPage = pushPageCode.equals(NEJni.callProcess(""));
                String detailPageCode = NEJni.callProcess("");
                if(isCategoryPage) {
                    // Returns early and keeps the pending code when the adapter has no matching
                    // entry, so a later call after the data loads can still open the target.
                    if(benefitList.findMealIdx() == null ) return;

                    intent = new Intent(this, BenefitListActivity.class);
                    intent.putExtra(pushFlagKey, true);
                    intent.putExtra(contentKey, benefitList.findMealIdx());

                    // The forwarded pushData carries the detail page code instead of the category
                    // code it arrived with.
                    pushData.mMessageRendingCode = detailPageCode;
                    intent.putExtra(NEJni.callProcess(""), pushData);
                }else {
                    boolean isDetailPage = pushPageCode.equals(detailPageCode);
                    String detailKey = NEJni.callProcess("");
                    if(isDetailPage) {
                        // A null lookup leaves the push pending; on success the same lookup runs
                        // again to fill the extra.
                        if(benefitList.findItemByIdx(pushData.mMessageDetail.mContentId) == null) return;

                        intent = new Intent(this, BenefitDetailActivity.class);
                        intent.putExtra(pushFlagKey, true);
                        intent.putExtra(detailKey, (Serializable) benefitList.findItemByIdx(pushData.mMessageDetail.mContentId));
                    }else if(pushPageCode.equals(NEJni.callProcess(""))) {
                        if(benefitList.findItemByIdx(pushData.mMessageDetail.mContentId) == null) return;

                        intent = new Intent(this, BenefitDetailActivity.class);
                        // This second detail variant opens the same screen but sets the push flag
                        // to false.
                        intent.putExtra(pushFlagKey, false);
                        intent.putExtra(detailKey, (Serializable) benefitList.findItemByIdx(pushData.mMessageDetail.mContentId));
                    }else {
                        intent = null;
                    }
                }
            }

            // Pending push state is cleared only after an activity starts, so an unmatched page
            // code stays in place.
            if ( intent != null) {
                startActivity(intent);
                pushData = null;
                pushPageCode = "";
            }
        }
    }

    protected void openItemDetail(int position) {
        if (benefitList == null || benefitList.getItem(position) == null)
            return;

        Intent intent = new Intent();
        Object item = benefitList.getItem(position);

        /**
         * 리스트에서 클릭하여 들어가는 상세 페이지
         */
        if (item instanceof CouponInfo) {
            CouponInfo detail = (CouponInfo) item;
            intent.setClass(this, BenefitDetailActivity.class);
            intent.putExtra(NEJni.callProcess(""), isFromPush);
            intent.putExtra(NEJni.callProcess(""), detail);
        } else if (item instanceof BenefitItem) {
            intent.setClass(this, BenefitListActivity.class);
            intent.putExtra(NEJni.callProcess(""), true);
            intent.putExtra(NEJni.callProcess(""), ((BenefitItem) item).idx);
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 멤버십 레벨
        if(SessionStore.getInstance(mContext).isTypeOne()) {
            membershipLevel = "3";
        } else if(SessionStore.getInstance(mContext).isTypeTwo()) {
            membershipLevel = "2";
        } else {
            membershipLevel = "1";
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

}
