/*
 * Final step of adding a child: it shows a guide popup, logs an analytics event and offers two
 * buttons. Both buttons reopen ChildAddPhoneActivity with FLAG_ACTIVITY_CLEAR_TOP and then finish
 * this screen. The "add more" button passes isJoin=true, and the start button passes
 * isAddChild=false. The title close button and back key go through onBackPressed, which also opens
 * the phone screen with false.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import analytics.Analytics;

/**
 * 자녀 등록 완료 액티비티
 */

public class ChildAddCompleteActivity extends ParentsBaseActivity {
    private CommonTitleBar titleBar;  //타이틀바 컨트롤
    // 하단 버튼
    private CommonTxtBtnCancel addChildButton;    // 자녀추가
    private CommonTxtBtnConfirm startAppButton;     // 앱 시작하기 버튼

    // 안내 팝업
    RelativeLayout popupLayout = null;
    ImageView popupCloseButton = null;
    TextView popupMessageText = null;

    /**
     * btnLater, labelled as adding another child, passes true; btnNext, labelled as starting the
     * app, passes false.
     */
    private OnSingleClickListener buttonListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            switch (v.getId()) {
                case R.id.btnLater:
                    openPhoneActivity(true);
                    break;
                case R.id.btnNext:
                    openPhoneActivity(false);
                    break;
            }
        }
    };

    /**
     * 닫기 리스너
     */
    private class ChildAddCompleteBackListener implements CommonTitleBar.ButtonListener {
        @Override
        public void onClick() {
            goBack();
        }
    }

    /**
     * 뒤로가기 처리
     */
    private void goBack() {
        onBackPressed();
    }

    /**
     * 초기화 메소드
     */
    private void init() {
        /** 타이틀 바 */
        titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        titleBar.setItems(16384);
        titleBar.setCloseBtnListener(new ChildAddCompleteBackListener());
        titleBar.setActivity(this);
        titleBar.setActivity(this);

        /** 버튼 바 */
        addChildButton = (CommonTxtBtnCancel) findViewById(R.id.btnLater);
        addChildButton.setText(R.string.pcr_add_child_complete_add_more_btn);
        addChildButton.setOnClickListener(buttonListener);
        startAppButton = (CommonTxtBtnConfirm) findViewById(R.id.btnNext);
        startAppButton.setText(R.string.pcr_add_child_complete_start_app_btn);
        startAppButton.setOnClickListener(buttonListener);

        /** 안내 팝업창 */
        popupLayout=  findViewById(R.id.rl_add_popup);
        popupCloseButton = findViewById(R.id.iv_add_popup_close_btn);
        popupCloseButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                popupLayout.setVisibility(View.GONE);
            }
        });
        popupMessageText = findViewById(R.id.tv_add_popup_msg);
        popupMessageText.setText(Html.fromHtml(getString(R.string.pcr_add_child_complete_msg)));
        popupLayout.setClickable(true);              // 동작이 없게 DEACTIVATE 시킨다
        // The popup appears each time the screen is created, and only the close icon hides it.
        popupLayout.setVisibility(View.VISIBLE);

        Analytics.logEvent(NEJni.callProcess(""));
    }

    /**
     * 자녀 전화번호 입력 화면으로 이동한다.
     */
    public void openPhoneActivity(boolean isJoinFlow) {
        // Only one extra is set per call. True adds "isJoin"=true, while false adds
        // "isAddChild"=false and leaves "isJoin" absent. CLEAR_TOP removes activities above an
        // existing ChildAddPhoneActivity in the task, and finish removes this screen.
        Intent intent = new Intent(this, ChildAddPhoneActivity.class);
        if(isJoinFlow) {
            intent.putExtra("isJoin", true);
        } else {
            intent.putExtra("isAddChild", false);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
            // This opens the phone screen with false, which also finishes this activity, and then
            // the default back handling runs.
            openPhoneActivity(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_add_complete);
        init();
    }
}
