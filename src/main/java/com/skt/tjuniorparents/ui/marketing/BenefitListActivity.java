/*
 * Lists benefits in one of two modes fixed by the isFromPush extra: in push mode it requests
 * detail for a category name read from the intent, otherwise it requests the general list. Each
 * onResume sends the request. onDataLoaded receives a BenefitCategoryResponse or a BenefitList,
 * fills the adapter through setMealItems or setSchoolItems, and switches between the list and the
 * empty layout. Tapping a row sends its index through loadPage to openItemDetail, and the title
 * bar's back button finishes the activity.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.BenefitCategoryResponse;
import com.skt.lib_commonmodule.network.params.BenefitList;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentBottomGNBMenu;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import benefit.BenefitListAdapter;

public class BenefitListActivity extends MarketingBaseActivity {
    private LinearLayout emptyLayout;
    private RecyclerView listView;
    private String categoryName;

    /**
     * categoryName is read only in push mode and otherwise stays null; only the push-mode request
     * in onResume uses it.
     */
    private void readIntentExtras() {
        isFromPush = getIntent().getBooleanExtra(NEJni.callProcess(""), false);
        if(isFromPush)
        {
            categoryName = getIntent().getStringExtra(NEJni.callProcess(""));
        }

        // push 데이터 설정
        String pushKey = NEJni.callProcess("");
        // Push data is optional; when present, its mMessageRendingCode becomes pushPageCode.
        if(getIntent().hasExtra(pushKey))
        {
            pushData = (PushData) getIntent().getSerializableExtra(pushKey);
            pushPageCode = pushData.mMessageRendingCode;
        }
    }

    private void closeScreen() {
        finish();
    }
    private void loadPage(int page) {
        openItemDetail(page);
    }



    @Override
    protected void onDataLoaded(Object result) {
        // A null result shows the empty layout and returns before openPushTarget is reached.
        if(result == null){
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            return;
        }

        if(result instanceof BenefitCategoryResponse){
            BenefitCategoryResponse categoryResponse  = (BenefitCategoryResponse) result;
            // A category response with an empty list also shows the empty layout, but still goes
            // on to openPushTarget below.
            if(!ImageUtil.isListEmpty(categoryResponse.mBenefitCategoryList)){
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                benefitList.setMealItems(isFromPush, categoryResponse.mBenefitCategoryList);
                benefitList.notifyDataSetChanged();
            } else{
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
        else if( result instanceof  BenefitList){
            BenefitList benefitResponse  = (BenefitList) result;
            // An empty BenefitList changes neither the visibility nor the adapter contents, unlike
            // the category branch.
            if(!ImageUtil.isListEmpty(benefitResponse.mBenefitList)){
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                benefitList.setSchoolItems(isFromPush, benefitResponse.mBenefitList);
                benefitList.notifyDataSetChanged();
            }
        }

        // Reached for every non-null result, including a type that matches neither branch.
        openPushTarget();
    }

    protected void addBottomMenu(View bottomView) {
        addViewToLayout(R.id.bottomLayout, bottomView);
    }

    protected void setupTitleBar(CommonTitleBar titleBar) {
        titleBar.setTitle(getString(isFromPush ? R.string.zem_benefit_coupon : R.string.zem_benefit));
        titleBar.setItems(1);
        // Back finishes this activity through closeScreen.
        titleBar.setBackBtnListener(view -> closeScreen());
        addViewToLayout(R.id.titleLayout, titleBar);
    }

    protected void setupViews() {
        emptyLayout = findViewById(R.id.emptyLayout);
        listView = findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter reports a tapped row's index, which loadPage passes unchanged to
        // openItemDetail.
        benefitList = new BenefitListAdapter(this, index -> loadPage(index));
        listView.setAdapter(benefitList);

        setupTitleBar(new CommParentTitleBarLayout(BenefitListActivity.this));
        addBottomMenu(new CommParentBottomGNBMenu(BenefitListActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefit_list);
        // Must run before setupViews, because the title choice there reads isFromPush.
        readIntentExtras();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is sent again on every resume, so returning to this screen reloads its data.
        if(isFromPush)
            requestBenefitDetail(categoryName);
        else
            requestBenefitList();
    }
}
