/*
 * Abstract screen that shows a requested time setting. onCreate reads three minute values and an
 * optional JSON app list from the launching intent, finds the views, and then calls
 * bindRequestMode to fill the labels. Subclasses implement initTitleBar, which runs after the
 * title bar container is found but before any other view is looked up. Subclasses attach behaviour
 * through the three click-listener setters, which only work once onCreate has run.
 */
package app.control.list;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;

import com.google.gson.Gson;
import usage.AppInfo;
import usage.AppListResponse;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import java.util.ArrayList;

public abstract class ControlRequestModeActivity extends BaseControlActivity {

    private CommonTitleBar titleBar;

    protected TextView titleView;
    protected TextView param1SubTitleView;
    protected TextView param1View;
    protected RelativeLayout param2Layout;
    protected TextView param2SubTitleView;
    protected TextView param2View;
    protected CheckBox appListCheckBox;
    protected CommonTxtBtnCancel cancelButton;
    protected CommonTxtBtnConfirm applyButton;

    /**
     * These hold raw intent extras as strings of minutes. They are null when an extra is absent.
     */
    protected String days;
    protected String daysWeek;
    protected String weekend;
    /**
     * The list starts empty and stays empty unless the intent carries a non-blank JSON app list.
     */
    protected ArrayList<AppInfo> appList = new ArrayList<>();

    /**
     * {@summary} 초기 셋업할 title bar type
     */
    protected abstract void initTitleBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_control_request_mode);

        days = getIntent().getStringExtra("INTENT_EXTRA_DAYS");
        daysWeek = getIntent().getStringExtra("INTENT_EXTRA_DAYS_WEEK");
        weekend = getIntent().getStringExtra("INTENT_EXTRA_WEEKEND");
        // The extra is expected to be JSON shaped like AppListResponse. Gson maps it and its
        // application list is appended to appList.
        String responseJson = getIntent().getStringExtra("INTENT_EXTRA_APP_LIST");
                if(!StringUtil.isNullOrBlank(responseJson)) {
                    appList.addAll(new Gson().fromJson(responseJson, AppListResponse.class).application);
                }

        // titleBar must be assigned before initTitleBar runs, because addTitleBar writes into it.
        // The other view fields are still null at that point.
        titleBar = findViewById(ViewIds.title_bar);
        initTitleBar();
        titleView = findViewById(ViewIds.request_mode_title);
        param1SubTitleView = findViewById(ViewIds.request_mode_param1_sub_title);
        param1View = findViewById(ViewIds.request_mode_param1);
        param2Layout = findViewById(ViewIds.request_mode_param2_layout);
        param2SubTitleView = findViewById(ViewIds.request_mode_param2_sub_title);
        param2View = findViewById(ViewIds.request_mode_param2);
        appListCheckBox = findViewById(ViewIds.request_mode_app_list_btn);
        cancelButton = findViewById(ViewIds.request_mode_cancel_btn);
        applyButton = findViewById(ViewIds.request_mode_apply_btn);

        // Binding runs last because bindRequestMode writes to every view found above.
        bindRequestMode(days, daysWeek, weekend);
    }

    /**
     * 타이틀바를 맨 앞에 추가
     */
    protected void addTitleBar(CommonTitleBar titleBarView){
        // Index 0 inserts the view ahead of any children the container already has.
        titleBar.addView(titleBarView, 0);
    }

    /**
     * A no-op listener that subclasses can pass to the setters when a button should do nothing.
     */
    protected OnSingleClickListener emptyClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
        }
    };

    protected void bindRequestMode(String days, String daysWeek, String weekend) {
        // isParents() chooses between parent-side and child-side wording for the title and both
        // buttons.
        titleView.setText(isParents()? StringRes.parents_control_request_promise_mode_title : StringRes.child_control_request_promise_mode_title);

        cancelButton.setText(isParents()? StringRes.control_reject_btn_title : StringRes.control_cancel_btn_title);

        applyButton.setText(isParents()? StringRes.control_apply_btn_title : StringRes.control_request_btn_title);

        // Days take priority. For example, days "90" shows "01시간 30분" through formatTimeString. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        if(!StringUtil.isNullOrBlank(days) && Integer.parseInt(days)>0) {
            param1SubTitleView.setText(StringRes.control_days_item);
            param1View.setText(formatTimeString(days));

            // The second row appears only when days is positive and daysWeek is also positive.
            // Otherwise it is hidden.
            if(!StringUtil.isNullOrBlank(daysWeek) && Integer.parseInt(daysWeek)>0) {
                param2Layout.setVisibility(View.VISIBLE);
                param2SubTitleView.setText(StringRes.control_edit_promise_mode_weekend_msg);
                param2View.setText(formatTimeString(daysWeek));
            } else {
                param2Layout.setVisibility(View.GONE);
            }
        } else if(!StringUtil.isNullOrBlank(weekend) && Integer.parseInt(weekend)>0) {
            param2Layout.setVisibility(View.GONE);
            param1SubTitleView.setText(StringRes.control_weekend_item);
            param1View.setText(formatTimeString(weekend));
        }
    }

    /**
     * The three setters dereference view fields, so they must be called after onCreate has found
     * the views.
     */
    protected void setAppListClickListener(OnSingleClickListener clickListener) {
        appListCheckBox.setOnClickListener(clickListener);
    }

    protected void setApplyClickListener(OnSingleClickListener clickListener) {
        applyButton.setOnClickListener(clickListener);
    }

    protected void setCancelClickListener(OnSingleClickListener clickListener) {
        cancelButton.setOnClickListener(clickListener);
    }
}
