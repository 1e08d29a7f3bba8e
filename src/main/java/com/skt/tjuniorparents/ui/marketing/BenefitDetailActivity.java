/*
 * Shows one benefit or coupon in detail, in one of two modes fixed by the isFromPush extra. In
 * push mode a CouponInfo in benefitItem supplies the title, a date range that depends on its type,
 * the remaining-count row and the image. Otherwise a BenefitItem in requestParams supplies the
 * title and image, and the date line is left with an empty value. onCreate reads the extras and
 * binds the views, onResume fills the content and then calls openPushTarget, and onDataLoaded
 * later writes a CouponStatus remain value into the remain row.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.ImageLoader;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.BenefitItem;
import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.network.params.CouponStatus;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import util2.MemberManager;

public class BenefitDetailActivity extends MarketingBaseActivity {
    private TextView titleView;
    private TextView dateView;
    private LinearLayout remainLayout;
    private TextView remainView;
    private ImageView imageView;
    private Button actionButton;


    /**
     * Both item types are read under the same NEJni key; isFromPush picks the cast and target
     * field, and the other field is not set here, so later code reads only the field matching
     * isFromPush.
     */
    private void readIntentExtras() {
        isFromPush = getIntent().getBooleanExtra(NEJni.callProcess(""), false);
        String itemKey = NEJni.callProcess("");
        if(isFromPush)
        {
            benefitItem = (CouponInfo) getIntent().getSerializableExtra(itemKey);
        }
        else
        {
            requestParams = (BenefitItem) getIntent().getSerializableExtra(itemKey);
        }
        // push 데이터 설정
        String pushKey = NEJni.callProcess("");
        // Push data is optional; when present, its mMessageRendingCode is copied into
        // pushPageCode.
        if(getIntent().hasExtra(pushKey))
        {
            pushData = (PushData) getIntent().getSerializableExtra(pushKey);
            pushPageCode = pushData.mMessageRendingCode;
        }
    }

    /**
     * Builds the date text from benefitItem only in push mode; outside push mode the builder stays
     * empty, so zem_benefit_date is formatted with an empty string.
     */
    private void updateDateText(){
        StringBuilder sb = new StringBuilder();

        if(isFromPush) {
            String separator = NEJni.callProcess("");
            String dateFormat = NEJni.callProcess("");
            // Each non-blank date is formatted; with both dates present the text is start,
            // separator, end, and a blank start leaves only the end.
            if (CouponInfo.COUPON_TERM_LIMITED.equals(benefitItem.mType) || CouponInfo.COUPON_TERM_INFINITY.equals(benefitItem.mType)) {
                if (!StringUtil.isNullOrBlank(benefitItem.mStartDate))
                    sb.append(DateUtil.formatDate(benefitItem.mStartDate, dateFormat) + separator);
                if (!StringUtil.isNullOrBlank(benefitItem.mEndDate))
                    sb.append(DateUtil.formatDate(benefitItem.mEndDate, dateFormat));
            } else if (CouponInfo.COUPON_LIMITED.equals(benefitItem.mType)) {
                // Limited coupons show only the infinity-term string and return early, so this
                // text skips the zem_benefit_date wrapper below.
                sb.append(getString(R.string.zem_benefit_coupon_detail_infinity_term));
                dateView.setText(sb.toString());
                return;
            } else if (CouponInfo.COUPON_INFINITY.equals(benefitItem.mType)) {
                // Infinity coupons get only the formatted start date followed by the separator;
                // any other type leaves the builder empty.
                if(!StringUtil.isNullOrBlank(benefitItem.mStartDate))
                    sb.append(DateUtil.formatDate(benefitItem.mStartDate, dateFormat) + separator);
            }
        }
        dateView.setText(String.format(getString(R.string.zem_benefit_date), sb.toString()));
    }

    private void bindViews(){
        titleView = findViewById(R.id.tvBenefitName);
        dateView = findViewById(R.id.tvBenefitDate);
        remainLayout = findViewById(R.id.remainLayout);
        remainView = findViewById(R.id.tvBenefitRemain);
        imageView = findViewById(R.id.ivBenefitImage);
        actionButton = findViewById(R.id.btnBenefitAction);
        actionButton.setOnClickListener(actionClickListener);
        setupTitleBar(new CommParentTitleBarLayout(BenefitDetailActivity.this));
    }

    /**
     * Called from onResume, so the title, dates, remain visibility and image are bound again each
     * time the screen resumes.
     */
    private void bindContent(){
        titleView.setText(isFromPush ? benefitItem.mTitle : requestParams.title);
        updateDateText();
        updateRemainLayoutVisibility();
        // The image URL is benefitItem.mDetail.mImage in push mode and requestParams.image
        // otherwise; the pcom_img_error_l drawable is passed as the loader's drawable argument.
        ImageLoader.getInstance(this).loadViewBitmapDirect(imageView, isFromPush ? benefitItem.mDetail.mImage : requestParams.image, ContextCompat.getDrawable(mContext, R.drawable.pcom_img_error_l),true, false);
    }

    private OnSingleClickListener actionClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Only a guest viewing in push mode gets a response, the not-logged-in popup; every
            // other click does nothing here.
            if(isFromPush && MemberManager.getInstance(BenefitDetailActivity.this).isGuest()){
                onPopupNotLoggedIn();
            }
        }
    };
    @Override
    protected void onDataLoaded(Object result) {
        // Null results and any result that is not a CouponStatus are ignored; a blank remain value
        // leaves the remain text unchanged.
        if(result == null) return;

        if(result instanceof CouponStatus){
            CouponStatus status = (CouponStatus)result;
            if(!StringUtil.isNullOrBlank(status.remain))
                remainView.setText(String.format(getString(R.string.zem_benefit_coupon_detail_remain), status.remain));
        }
    }

    protected void setupTitleBar(CommonTitleBar titleBar) {
        // The title depends on isFromPush, which is why onCreate calls readIntentExtras before
        // bindViews.
        titleBar.setTitle(getString(isFromPush ? R.string.zem_benefit_coupon_detail : R.string.zem_benefit_detail));
        titleBar.setItems(1);
        addViewToLayout(R.id.titleLayout, titleBar);
    }


    /**
     * Push coupons of type COUPON_TERM_LIMITED or COUPON_LIMITED show the remain row and non-push
     * items hide it; push coupons of any other type leave the row's visibility as it was.
     */
    public void updateRemainLayoutVisibility(){
        if(isFromPush){
            if(CouponInfo.COUPON_TERM_LIMITED.equals(benefitItem.mType) || CouponInfo.COUPON_LIMITED.equals(benefitItem.mType)) {
                remainLayout.setVisibility(View.VISIBLE);
            }
        }
        else {
            remainLayout.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit_detail);
        readIntentExtras();
        bindViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Content is bound before openPushTarget, and both run on every resume.
        bindContent();

        openPushTarget();
    }
}
