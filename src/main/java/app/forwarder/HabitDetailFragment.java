/*
 * Shows one habit entry and runs the approve, reject, cancel, delete, edit, completion and rating
 * actions on it. The detail object, habit id and habit type come in as fragment arguments. They
 * are read in onAttach and replaced from saved state in onViewCreated. The overrides need a fixed
 * order: initView looks up the views, bindListeners attaches handlers and creates the completion
 * adapter, and loadData paints the screen from the status code and the test-mode flag. Each action
 * builds a HabitStatusParams or talk message, sends it through HabitRequests with a retry path
 * that reuses the same payload, and on success navigates to a habit list tab. Results from the
 * editor screens return through one launcher, which refetches the habit and calls loadData again.
 */
package app.forwarder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnCancel;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitHistory;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitPlan;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitStatusData;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitSummary;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import app.habit2.HabitFragment;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.toast.UiHelper;
import habit.dialog.HabitCoinRejectDialog;
import habit.dialog.HabitCommonDialog;
import habit.dialog.HabitCompleteDialog;
import habit.detail.complete.HabitCompleteAdapter;
import ui.callback.EventListener;
import ui.callback.ResponseCallback;
import util2.ZemCrashlyticsLog;
import analytics.Analytics;
import app.res.ViewIds;
import app.res.StringRes;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import notification.NotificationEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import com.google.gson.Gson;
import androidx.core.content.ContextCompat;

/**
 * Detail screen built on HabitFragment, which supplies the activity, getChildId, remoteListener,
 * onHabitSelected and the debugMode flag used throughout, since none of them is declared in this
 * class.
 */
public class HabitDetailFragment extends HabitFragment {

    /**
     * Habit being shown, and the state shared by every bind method and click handler. The coin
     * buttons and bindCoin change it in place, and refreshHabitFromServer and the saved-state
     * restore replace it, so handlers that read it at click time always see the latest value.
     */
    private HabitDetailParams.HabitDetail detail;
    /**
     * Index from the "habitIdx" argument. An empty value makes onAttach finish the host activity,
     * and the edit button sends this value, not detail's own index, as the idx of the
     * HabitStatusData.
     */
    private String habitId;
    /**
     * Tab type code that selects tab-specific behaviour. bindListeners may switch it between
     * "T001" and "T004" to match the detail's status, and loadData, getEntryType, bindDetailButton
     * and updateReviewVisibility all branch on it.
     */
    private String habitType;

    /**
     * View references are filled in once by initView and stay null until then, so every bind and
     * load method below depends on initView having already run.
     */
    private ImageView iv_habit_detail_category;
    private TextView mTvCategory;
    private TextView mTvStatus;
    private TextView tv_habit_detail_task_order;
    private TextView tv_habit_detail_task_title;
    private View v_habit_detail_task_line;
    private TextView mTvTitle;
    private TextView mTvPeriod;
    private TextView mTvWeeks;
    private TextView mTvNotificationTime;
    private TextView mTvCoin;
    private TextView mTvDisplayCoin;
    private TextView mTvEditCoin;
    private TextView mTvDisplayEditCoin;
    /**
     * Step buttons for the editable coin amount. bindZemconButtons and the two click handlers
     * enable or disable them at the ends of the 0 to 50 range.
     */
    private ImageView mTvCoinMinus;
    private ImageView mTvCoinPlus;
    private LinearLayout ll_habit_detail_reject_confirm;
    private LinearLayout mLlBtnLayoutView;
    private LinearLayout mLlCoinLayout;
    private LinearLayout mLlCoinEditLayout;
    private LinearLayout mLlBtnLayoutEdit;
    private CommonTxtBtnConfirm mAcbCancel;
    private CommonTxtBtnConfirm mAcbConfirm;
    private CommonTxtBtnCancel mAcbReject;
    /**
     * Marker image and "new value" text pairs for period, weeks, notification time and coin. The
     * bind methods hide all of them, and showWaitingEditState shows only the text halves when a
     * pending modification changes that field.
     */
    private ImageView iv_habit_detail_period_point;
    private TextView tv_habit_detail_period_new;
    private ImageView iv_habit_detail_week_point;
    private TextView tv_habit_detail_week_new;
    private ImageView iv_habit_detail_notification_time_point;
    private TextView tv_habit_detail_notification_time_new;
    private ImageView iv_habit_detail_coin_point;
    private TextView tv_habit_detail_coin_new;
    private ConstraintLayout cl_habit_detail_root;
    private LinearLayout ll_habit_detail_complete_list;
    /**
     * Background container of the completion list. updateReviewVisibility hides it when the list
     * has no rows, so only the button remains inside the list area.
     */
    private LinearLayout detailScrollView;
    private ObservableRecyclerView completeRecyclerView;
    private HabitCompleteAdapter completeAdapter;
    private LinearLayout ll_habit_detail_child_complete;
    private CommonTxtBtnConfirm acb_habit_detail_review;
    private View bottomMarginView;
    private CommonTxtSubBtnCancel btn_habit_detail_view;
    private View wallView;
    private ImageView mAcbEdit;
    private ImageView mAcbDelete;

    /**
     * Screen name chosen by loadData for the waiting-result and finished statuses. getEntryType
     * returns it ahead of the type-based name. loadData clears it before each paint, so a repaint
     * after a status change does not keep the previous name.
     */
    private String trackingScreenName;

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. Both the task editor opened by the detail-view button
     * and the habit editor opened by the edit button launch through it.
     */
    ActivityResultLauncher<Intent> mHabitStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onDetailResultAction);

    /**
     * Factory that only stores the five values in the arguments bundle. onAttach reads back the
     * item, habitIdx and habitType, while targetType and landingPage stay in the bundle.
     */
    public static HabitDetailFragment newInstance(HabitDetailParams.HabitDetail item, int targetType, String habitIdx, String habitType, int landingPage) {
        HabitDetailFragment fragment = new HabitDetailFragment();
        fragment.setupArguments(item, targetType, habitIdx, habitType, landingPage);
        return fragment;
    }

    /**
     * The keys here must match those read in onAttach and written in onSaveInstanceState. The item
     * goes in as a Serializable, so its whole object graph is serialized into the bundle when the
     * fragment state is saved.
     */
    public void setupArguments(HabitDetailParams.HabitDetail item, int targetType, String habitIdx, String habitType, int landingPage) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HABIT_TARGET_ITEM", item);
        bundle.putInt("HABIT_TARGET_TYPE", targetType);
        bundle.putString("habitIdx", habitIdx);
        bundle.putString("habitType", habitType);
        bundle.putInt("landingPage", landingPage);
        setArguments(bundle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Arguments are read at attach time, before the view exists, so habitId, habitType and
        // detail are set when initView and bindListeners run.
        Bundle param = getArguments();
        if(param != null) {
            habitId = param.getString("habitIdx");
            habitType = param.getString("habitType");
            detail = (HabitDetailParams.HabitDetail) param.getSerializable("HABIT_TARGET_ITEM");

            // An empty id finishes the host activity, but the method still continues to the log
            // call and the week sort below.
            if(HabitUtils.isEmpty(habitId)) {
                if(activity != null) {
                    activity.finish();
                }
            }
            ZemCrashlyticsLog.logInfo( "HABIT", "mHabitIdx = " + habitId);

            // Sorts the detail's own week list in place with WeekComparator, so bindWeeks,
            // countWeekdays and the edit screen all see the days in the comparator's order. A
            // detail that later arrives through refreshHabitFromServer is not sorted here.
            ArrayList<String> weeks = detail.getWeeks();
            Collections.sort(weeks, new HabitUtils.WeekComparator());
        }
    }

    /**
     * Saves the current values under the same keys as the arguments and skips empty ones. This
     * keeps a habitType switched by bindListeners and a coin changed by the plus and minus buttons
     * across recreation.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo( "HABIT", "here");

        if(!HabitUtils.isEmpty(habitId)) {
            outState.putString("habitIdx", habitId);
        }
        if(!HabitUtils.isEmpty(habitType)) {
            outState.putString("habitType", habitType);
        }
        if(detail != null) {
            outState.putSerializable("HABIT_TARGET_ITEM", detail);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a recreated fragment has a saved bundle. Its values overwrite what onAttach read
        // from the arguments, because type and detail may have changed after the fragment was
        // first created.
        if(savedInstanceState != null) {
            habitId = savedInstanceState.getString("habitIdx");
            habitType = savedInstanceState.getString("habitType");
            detail = (HabitDetailParams.HabitDetail) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");

            ZemCrashlyticsLog.logInfo( "HABIT", "here = [" + new Gson().toJson(detail) + "]");
        }
    }

    /**
     * Only inflates the layout, without attaching it to the container. The base class's hooks do
     * the view lookup and binding afterwards.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo( "HABIT", "here");

        return inflater.inflate(LayoutRes.fragment_habit_detail, container, false);
    }

    @Override
    protected void initView(View view) {
        ZemCrashlyticsLog.logInfo( "HABIT", "here");

        iv_habit_detail_category = view.findViewById(ViewIds.iv_habit_detail_category);
        mTvCategory = view.findViewById(ViewIds.tv_habit_detail_category);
        mTvStatus = view.findViewById(ViewIds.tv_habit_detail_status);
        tv_habit_detail_task_order = view.findViewById(ViewIds.tv_habit_detail_task_order);
        tv_habit_detail_task_title = view.findViewById(ViewIds.tv_habit_detail_task_title);
        v_habit_detail_task_line = view.findViewById(ViewIds.v_habit_detail_task_line);
        mTvTitle = view.findViewById(ViewIds.tv_habit_detail_title);
        mTvPeriod = view.findViewById(ViewIds.tv_habit_detail_period);
        mTvWeeks = view.findViewById(ViewIds.tv_habit_detail_week);
        mTvNotificationTime = view.findViewById(ViewIds.tv_habit_detail_notification_time);
        mTvCoin = view.findViewById(ViewIds.tv_habit_detail_zemcon);
        mTvDisplayCoin = view.findViewById(ViewIds.tv_habit_detail_zemcon_description);
        mTvEditCoin = view.findViewById(ViewIds.tv_habit_detail_edit_zemcon);
        mTvDisplayEditCoin = view.findViewById(ViewIds.tv_habit_detail_edit_zemcon_description);
        mTvCoinMinus = view.findViewById(ViewIds.iv_habit_detail_zemcon_minus);
        mTvCoinPlus = view.findViewById(ViewIds.iv_habit_detail_zemcon_plus);

        ll_habit_detail_reject_confirm = view.findViewById(ViewIds.ll_habit_detail_reject_confirm);
        mLlBtnLayoutView = view.findViewById(ViewIds.ll_habit_detail_cancel);
        mLlCoinLayout = view.findViewById(ViewIds.ll_habit_detail_zemcon);
        mLlCoinEditLayout = view.findViewById(ViewIds.ll_habit_detail_edit_zemcon);
        mLlBtnLayoutEdit = view.findViewById(ViewIds.ll_habit_detail_delete_edit);
        mAcbCancel = view.findViewById(ViewIds.acb_habit_detail_cancel);
        mAcbConfirm = view.findViewById(ViewIds.acb_habit_detail_confirm);
        mAcbReject = view.findViewById(ViewIds.acb_habit_detail_reject);
        mAcbEdit = view.findViewById(ViewIds.iv_habit_detail_edit);
        mAcbDelete = view.findViewById(ViewIds.iv_habit_detail_delete);

        iv_habit_detail_period_point = view.findViewById(ViewIds.iv_habit_detail_period_point);
        tv_habit_detail_period_new = view.findViewById(ViewIds.tv_habit_detail_period_new);
        iv_habit_detail_week_point = view.findViewById(ViewIds.iv_habit_detail_week_point);
        tv_habit_detail_week_new = view.findViewById(ViewIds.tv_habit_detail_week_new);
        iv_habit_detail_notification_time_point = view.findViewById(ViewIds.iv_habit_detail_notification_time_point);
        tv_habit_detail_notification_time_new = view.findViewById(ViewIds.tv_habit_detail_notification_time_new);
        iv_habit_detail_coin_point = view.findViewById(ViewIds.iv_habit_detail_zemcon_point);
        tv_habit_detail_coin_new = view.findViewById(ViewIds.tv_habit_detail_zemcon_new);
        cl_habit_detail_root = view.findViewById(ViewIds.cl_habit_detail_root);
        ll_habit_detail_complete_list = view.findViewById(ViewIds.ll_habit_detail_complete_list);
        detailScrollView = view.findViewById(ViewIds.ll_habit_detail_complete_list_bg);
        completeRecyclerView = view.findViewById(ViewIds.habit_detail_complete_history_recycler_view);
        ll_habit_detail_child_complete = view.findViewById(ViewIds.ll_habit_detail_child_complete);
        acb_habit_detail_review = view.findViewById(ViewIds.acb_habit_detail_review);
        bottomMarginView = view.findViewById(ViewIds.v_habit_detail_bottom_margin);
        btn_habit_detail_view = view.findViewById(ViewIds.btn_habit_detail_view);
        wallView = view.findViewById(ViewIds.v_habit_detail_view_wall);
    }

    @Override
    protected void bindListeners(View view) {
        ZemCrashlyticsLog.logInfo( "HABIT", "here");

        // Without a context nothing is bound, and every button is left without a listener.
        if(getContext() == null) {
            ZemCrashlyticsLog.logInfo( "HABIT", "here");
            return;
        }

        // Aligns the tab type with the status. A "T004" detail already in "S005" (logged by
        // loadData as in progress) becomes "T001", and a "T001" detail in "S001", "S002" or "S003"
        // (the waiting add, edit and delete states) becomes "T004". For example, type "T001" with
        // status "S002" becomes "T004". Either switch sets RESULT_OK on the host activity.
        if("T004".equals(habitType)) {
            if("S005".equals(detail.getStatus())) {
                habitType = "T001";
                activity.setResult(Activity.RESULT_OK);
            }
        } else if("T001".equals(habitType)) {
            if ("S001".equals(detail.getStatus()) || "S002".equals(detail.getStatus()) || "S003".equals(detail.getStatus())) {
                habitType = "T004";
                activity.setResult(Activity.RESULT_OK);
            }
        }

        // Each handler reads detail when clicked rather than now, so coin edits and a refreshed
        // detail are reflected in the dialogs and requests.
        bindCancelButton();
        bindConfirmButton();
        bindRejectButton();
        bindEditClick();
        bindEditButton();
        bindReviewButton();

        // In test mode, a registration request with a zero coin is preset to 5, which is one step
        // of the plus and minus buttons. For a request from user type "C", the bottom bar is moved
        // below the coin edit row and the edit help icon gets its dialog. The coin must be preset
        // before bindZemconButtons so that the button states match it.
        if(HabitUtils.isTestMode) {
            if("S001".equals(detail.getStatus())) {
                // 등록 요청된 루틴: 금액변경
                if(detail.getCoin() == 0) {
                    detail.setCoin(5);
                }
                if("C".equals(detail.getReqUserType())) {
                    View rl_habit_detail_bottom = view.findViewById(ViewIds.rl_habit_detail_bottom);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rl_habit_detail_bottom.getLayoutParams();
                    params.addRule(RelativeLayout.BELOW, ViewIds.ll_habit_detail_edit_zemcon);

                    bindZemconHelpClick(view);
                }
            }
        }

        // Runs after the possible preset above. With a coin of 5, both step buttons end up
        // enabled.
        bindZemconButtons();

        // 제밤 코인 변경 설명
        showZemconHelpTip(view);

        // Creates the completion adapter. showCompleteHistory in loadData needs it to exist.
        setupHistoryList();

        bindChildCompleteButton(view);

        // Dates are compared as strings, so this ordering matches calendar order only when both
        // values share the same fixed-width, year-first format. Once the end date is before today,
        // every action button is disabled, including the detail-view button.
        if(detail.getEndDate().compareTo(HabitUtils.getTodayDate()) < 0) {
            mAcbEdit.setEnabled(false);
            mAcbDelete.setEnabled(false);
            mAcbCancel.setEnabled(false);
            mAcbConfirm.setEnabled(false);
            mAcbReject.setEnabled(false);
            btn_habit_detail_view.setEnabled(false);
        }
    }

    @Override
    public void loadData() {
        if(getContext() == null) {
            ZemCrashlyticsLog.logInfo( "HABIT", "[ERROR]");
            return;
        }

        // Guards a repaint with no habit, which leaves the views as inflated.
        if(detail == null) {
            ZemCrashlyticsLog.logInfo( "HABIT", "[ERROR]");
            return;
        }

        ZemCrashlyticsLog.logInfo( "HABIT", "mHabitType = " + habitType);
        ZemCrashlyticsLog.logInfo( "HABIT", "getStatus() = " + detail.getStatus());
        ZemCrashlyticsLog.logInfo( "HABIT", "[" + detail.getTitle() + "]" + detail.getIdx() + " / " + detail.getHistoryIdx());

        // Cleared on every paint so that only the branches below can set a fixed screen name.
        trackingScreenName = "";

        HabitUtils.bindCategoryIcon(iv_habit_detail_category, detail.getCategory().getImage(), detail.getCategory().getType());
        mTvCategory.setText(detail.getCategory().getFullTitle());

        // The "S005" status pill is given the narrower 43dp width and all other statuses 54dp, set
        // on the existing layout params.
        if("S005".equals(detail.getStatus())) {
            mTvStatus.getLayoutParams().width = DimenUtil.getPixelDimen(activity, DimenRes.dp_43);
        } else {
            mTvStatus.getLayoutParams().width = DimenUtil.getPixelDimen(activity, DimenRes.dp_54);
        }

        // applyStatusStyle styles the pill and returns whether this status and requester
        // combination has a pill at all. False hides it entirely.
        if (HabitUtils.applyStatusStyle(mTvStatus, detail.getStatus(), detail.getReqUserType())) {
            mTvStatus.setVisibility(View.VISIBLE);
        } else {
            mTvStatus.setVisibility(View.GONE);
        }

        // Expert tasks also show the task's order, formatted into a string resource, and its title
        // above the habit title, with a separator line.
        if (HabitUtils.isExpertTask(detail)) {
            tv_habit_detail_task_order.setVisibility(View.VISIBLE);
            tv_habit_detail_task_title.setVisibility(View.VISIBLE);
            v_habit_detail_task_line.setVisibility(View.VISIBLE);
            tv_habit_detail_task_order.setText(activity.getString(StringRes.habit_category_expert_task_order, detail.getTask().getOrder()));
            tv_habit_detail_task_title.setText(detail.getTask().getTitle());
        } else {
            tv_habit_detail_task_order.setVisibility(View.GONE);
            tv_habit_detail_task_title.setVisibility(View.GONE);
            v_habit_detail_task_line.setVisibility(View.GONE);
        }

        mTvTitle.setText(detail.getTitle());

        // Each of these resets its field to black, unstruck text and hides its "new" markers, so a
        // repaint after a status change starts clean. bindCoin also hides the child-complete row,
        // the coin edit row and the completion list, which the branches below re-show when needed.
        bindPeriod(activity);
        bindWeeks(activity);
        bindNotificationTime(activity);
        bindCoin(activity);

        // Defaults before the status branch: the read-only coin row is shown, and the cancel bar
        // and the confirm/reject bar are hidden until bindRoleButtons picks one.
        mLlCoinLayout.setVisibility(View.VISIBLE);
        mLlBtnLayoutView.setVisibility(View.GONE);
        ll_habit_detail_reject_confirm.setVisibility(View.GONE);

        // Pending registration request. The side that did not make the request gets confirm and
        // reject buttons, and edit and delete are hidden.
        if("S001".equals(detail.getStatus())) {
            ZemCrashlyticsLog.logInfo( "HABIT", "HABIT_STATUS_WAITING_ADD");

            // 1. 등록 요청된 루틴
            bindRoleButtons();

            // 삭제 및 수정 레이아웃
            setActionVisibility(View.GONE);

            // In test mode, a request from "C" swaps the read-only coin row for the editable one,
            // seeded with the current coin and its total text.
            if(HabitUtils.isTestMode) {
                if("C".equals(detail.getReqUserType())) {
                    mLlCoinLayout.setVisibility(View.GONE);
                    mLlCoinEditLayout.setVisibility(View.VISIBLE);
                    mTvEditCoin.setText(String.valueOf(detail.getCoin()));
                    mTvDisplayEditCoin.setText(detail.getDisplayCoin());
                }
            }
        } else if("S002".equals(detail.getStatus())) {
            // 2. 수정 요청된 루틴
            ZemCrashlyticsLog.logInfo( "HABIT", "HABIT_STATUS_WAITING_EDIT");
            bindRoleButtons();
            // Pending edit. It shows current values struck through, with the requested values next
            // to them.
            showWaitingEditState(activity);
        } else if("S003".equals(detail.getStatus())) {
            // 3. 삭제 요청된 루틴
            ZemCrashlyticsLog.logInfo( "HABIT", "HABIT_STATUS_WAITING_DELETE");
            bindRoleButtons();
            // Pending delete. Edit and delete are hidden and only the coin and its total are
            // shown.
            setActionVisibility(View.GONE);
            mLlCoinLayout.setVisibility(View.VISIBLE);
            mTvCoin.setText(String.valueOf(detail.getCoin()));
            mTvDisplayCoin.setText(detail.getDisplayCoin());
        }

        // 4. 수행결과 대기 루틴
        if("S004".equals(detail.getStatus())) {
            // Waiting for a result is checked separately from the chain above. It gets role
            // buttons, a fixed tracking name and the completion list.
            ZemCrashlyticsLog.logInfo( "HABIT", "HABIT_STATUS_WAITING_COMPLETE");
            bindRoleButtons();
            trackingScreenName = "P_HB_DETAIL_ING_FIN";
            showCompleteHistory();
        }
        else {
            // In progress. Edit and delete appear. The child-complete row is hidden in test mode
            // and shown only for the "T001" tab otherwise, relying on bindCoin having hidden it
            // first.
            if("S005".equals(detail.getStatus())) {
                ZemCrashlyticsLog.logInfo( "HABIT", "HABIT_STATUS_PROGRESS");
                setActionVisibility(View.VISIBLE);
                if(HabitUtils.isTestMode) {
                    ll_habit_detail_child_complete.setVisibility(View.GONE);
                } else if("T001".equals(habitType)) {
                    ll_habit_detail_child_complete.setVisibility(View.VISIBLE);
                }
                // For the "T003" tab, the rating button's placement depends on whether a
                // completion list is showing. bindCoin hid the list during this paint, so the
                // value passed here is false.
                if("T003".equals(habitType)) {
                    updateReviewVisibility(ll_habit_detail_complete_list.getVisibility() == View.VISIBLE);
                }
            } else if("S006".equals(detail.getStatus())) {
                ZemCrashlyticsLog.logInfo( "HABIT", "HABIT_STATUS_COMPLETE");
                // Finished habit. The tracking name differs by mode, and the completion list is
                // shown.
                if(HabitUtils.isTestMode) {
                    trackingScreenName = "P_HB_DETAIL_FIN";
                } else {
                    trackingScreenName = "C_HB_DETAIL_FIN";
                }
                showCompleteHistory();
            }
        }

        // The fixed default index string marks an entry that cannot be deleted: its delete button
        // is disabled in test mode and hidden otherwise. Its total coin text is hidden, and
        // outside test mode the edit button is hidden too.
        if("DEFAULTZEMIDX".equals(detail.getIdx())) {
            if(HabitUtils.isTestMode) {
                // 삭제 버튼 비활성화
                mAcbDelete.setEnabled(false);
            } else  {
                // 삭제 버튼 숨김
                mAcbDelete.setVisibility(View.GONE);
            }
            mTvDisplayCoin.setVisibility(View.GONE);
            if(!HabitUtils.isTestMode) {
                // 수정 버튼 숨김
                mAcbEdit.setVisibility(View.GONE);
            }
        }

        // The "T002" tab never offers the cancel bar, even if bindRoleButtons chose it above.
        if("T002".equals(habitType)) {
            mLlBtnLayoutView.setVisibility(View.GONE);
        }

        // The child-complete row is kept only for the "T001" and "T002" tabs. Every other tab
        // hides it whatever the status branch decided.
        if(!"T001".equals(habitType)) {
            if(!"T002".equals(habitType)) {
                ll_habit_detail_child_complete.setVisibility(View.GONE);
            }
        }
        ZemCrashlyticsLog.logInfo( "HABIT", "here");
    }

    @Override
    public void reload(boolean loading) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ZemCrashlyticsLog.logInfo( "HABIT", "setUserVisibleHint");

        if(isResumed() && isVisibleToUser) {
            if(HabitUtils.isEmpty(getEntryType()) || getEntryType().isEmpty()) {
                return;
            }
            Analytics.logScreen(getEntryType());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo( "HABIT", "onResume");

        if(isVisible()) {
            if(HabitUtils.isEmpty(getEntryType()) || getEntryType().isEmpty()) {
                return;
            }
            Analytics.logScreen(getEntryType());
        }
    }

    @Override
    public String getEntryType() {
        if (!HabitUtils.isEmpty(trackingScreenName)) {
            return trackingScreenName;
        }

        String screenName = "";
        if("T001".equals(habitType) || "T002".equals(habitType)) {
            // 진행중 Tab Detail
            screenName = HabitFragment.debugMode ? "P_HB_DETAIL_ING" : "C_HB_DETAIL_ING";
        } else if("T004".equals(habitType)) {
            // 승인요청 Tab Detail
            screenName = HabitFragment.debugMode ? "P_HB_DETAIL_WT_RG" : "C_HB_DETAIL_WT_RG";
        }

        return screenName;
    }

    /**
     * Sets the edit/delete bar and both of its buttons together, then calls bindDetailButton. For
     * category type "T002" that call shows the bar again to hold the detail-view button, so
     * passing GONE does not always leave the bar hidden.
     */
    private void setActionVisibility(int visibility) {
        mLlBtnLayoutEdit.setVisibility(visibility);
        mAcbEdit.setVisibility(visibility);
        mAcbDelete.setVisibility(visibility);
        bindDetailButton();
    }

    private void bindDetailButton() {
        // The detail-view button appears for category type "T002" on every tab except "T501".
        // wallView shows only while edit or delete is also visible. With both of those GONE, the
        // button stands alone in the bar.
        if(!"T501".equals(habitType) && "T002".equals(detail.getCategory().getType())) {
            btn_habit_detail_view.setVisibility(View.VISIBLE);
            wallView.setVisibility(View.VISIBLE);
            mLlBtnLayoutEdit.setVisibility(View.VISIBLE);
            if(View.GONE == mAcbEdit.getVisibility() && View.GONE == mAcbDelete.getVisibility()) {
                wallView.setVisibility(View.GONE);
            }

            btn_habit_detail_view.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ZemCrashlyticsLog.logInfo( "HABIT", "mBtnDetailView");

                    // Fetches the category's full detail, finds the task whose entry matches this
                    // habit's index, and opens the task editor through the shared launcher. If no
                    // matching task is found, nothing opens.
                    HabitRequests.requestHabitDetail(activity, getChildId(), detail.getCategory().getIdx(), new EventListener() {
                        @Override
                        public void onSuccess(Object item) {
                            if(item instanceof HabitDetail) {
                                ZemCrashlyticsLog.logInfo( "HABIT", "item = [" + new Gson().toJson(item) + "]");
                                HabitDetail data = (HabitDetail) item;
                                HabitDetail.HabitTask task = HabitUtils.findHabitInTasks(data, detail.getIdx());
                                if(task != null) {
                                    HabitUtils.openTaskEdit(activity, getChildId(), data, task.getIdx(), detail.getIdx(), mHabitStartForResult);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object headers) {
                            ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                        }

                        // Retry path: the request layer passes back a listener, and the same
                        // request is sent again with it. The other requests in this class use the
                        // same pattern.
                        @Override
                        public void onEvent(String event, Object eventListener) {
                            ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                            if(eventListener instanceof EventListener) {
                                HabitRequests.requestHabitDetail(activity, getChildId(), detail.getCategory().getIdx(),  (EventListener) eventListener);
                            }
                        }
                    });
                }
            });
        } else {
            btn_habit_detail_view.setVisibility(View.GONE);
            wallView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the waiting-result and finished statuses. It hides the action buttons and the
     * confirm/reject bar, and in test mode shows the completion rows.
     */
    private void showCompleteHistory() {
        ZemCrashlyticsLog.logInfo( "HABIT", "here");

        // 삭제 및 수정 버튼 숨김
        setActionVisibility(View.GONE);
        ll_habit_detail_reject_confirm.setVisibility(View.GONE);

        if(HabitUtils.isTestMode) {
            // 완료 내역 테이블 보이기
            ArrayList<HabitHistory> completeList = detail.getCompleteReqList();
            // With at least one row, the adapter gets the list and the scroll view's bottom is
            // pinned to the list's top so the two do not overlap. clone copies the current
            // constraints, so only that one edge changes.
            if(completeList != null && detail.getCompleteReqList().size() > 0) {
                completeAdapter.setItems(detail.getCompleteReqList());
                ll_habit_detail_complete_list.setVisibility(View.VISIBLE);

                ConstraintSet set = new ConstraintSet();
                set.clone(cl_habit_detail_root);
                set.clear(ViewIds.habit_detail_scroll_view, ConstraintSet.BOTTOM);
                set.connect(ViewIds.habit_detail_scroll_view, ConstraintSet.BOTTOM, ViewIds.ll_habit_detail_complete_list, ConstraintSet.TOP);
                cl_habit_detail_root.setConstraintSet(set);
                set.applyTo(cl_habit_detail_root);
            } else {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                ll_habit_detail_complete_list.setVisibility(View.GONE);
            }

            // Reflects whether rows were shown just above. bindCoin hid the list earlier in this
            // paint, so an empty list stays hidden here.
            boolean isVisible = ll_habit_detail_complete_list.getVisibility() == View.VISIBLE;
            updateReviewVisibility(isVisible);
        }
    }

    /**
     * Test mode only. For category type "T002" it shows acb_habit_detail_review with a bottom
     * margin, except on an in-progress "S005" habit in the "T001" or "T002" tab. Any other
     * category hides the button and removes the list padding.
     */
    public void updateReviewVisibility(boolean isVisible) {
        ZemCrashlyticsLog.logInfo( "HABIT", "here");
        if(!HabitUtils.isTestMode) {
            return;
        }

        if ("T002".equals(detail.getCategory().getType())) {
            if ("S005".equals(detail.getStatus())) {
                if ("T001".equals(habitType)
                    || "T002".equals(habitType)
                ) {
                    ZemCrashlyticsLog.logInfo( "HABIT", "here");
                    return;
                }
            }

            acb_habit_detail_review.setVisibility(View.VISIBLE);
            bottomMarginView.setVisibility(View.VISIBLE);
            ll_habit_detail_complete_list.setPadding(0, 0, 0, DimenUtil.getPixelDimen(activity, DimenRes.dp_20));

            // With no rows, the list container is shown anyway but its background is hidden, so it
            // holds only the button. The button gets no top margin, and the scroll view is pinned
            // above it. With rows, the button gets a 20dp top margin to separate it from them.
            if(!isVisible) {
                ll_habit_detail_complete_list.setVisibility(View.VISIBLE);
                detailScrollView.setVisibility(View.GONE);
                LinearLayout.LayoutParams reviewParams = (LinearLayout.LayoutParams)acb_habit_detail_review.getLayoutParams();
                reviewParams.setMargins(DimenUtil.getPixelDimen(activity, DimenRes.dp_20), 0, DimenUtil.getPixelDimen(activity, DimenRes.dp_20), 0);

                ConstraintSet set = new ConstraintSet();
                set.clone(cl_habit_detail_root);
                set.clear(ViewIds.habit_detail_scroll_view, ConstraintSet.BOTTOM);
                set.connect(ViewIds.habit_detail_scroll_view, ConstraintSet.BOTTOM, ViewIds.ll_habit_detail_complete_list, ConstraintSet.TOP);
                cl_habit_detail_root.setConstraintSet(set);
                set.applyTo(cl_habit_detail_root);
            } else {
                LinearLayout.LayoutParams reviewParams = (LinearLayout.LayoutParams)acb_habit_detail_review.getLayoutParams();
                reviewParams.setMargins(DimenUtil.getPixelDimen(activity, DimenRes.dp_20), DimenUtil.getPixelDimen(activity, DimenRes.dp_20), DimenUtil.getPixelDimen(activity, DimenRes.dp_20), 0);
            }
        } else {
            acb_habit_detail_review.setVisibility(View.GONE);
            bottomMarginView.setVisibility(View.GONE);
            ll_habit_detail_complete_list.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Any OK result from an editor marks the host activity's result as OK and reloads the habit.
     * Other result codes are ignored.
     */
    private void onDetailResultAction(ActivityResult result) {
        ZemCrashlyticsLog.logInfo("HABIT", "getResultCode() = " + result.getResultCode());
        if (result.getResultCode() == Activity.RESULT_OK) {
            ZemCrashlyticsLog.logInfo("HABIT", "here");
            if(activity != null) {
                activity.setResult(Activity.RESULT_OK);
            }
            refreshHabitFromServer();
        }
    }

    /**
     * Replaces detail with the server copy and repaints. Listeners are not re-bound, but they read
     * detail at click time, so they act on the new copy. The new copy's weeks are not sorted the
     * way onAttach sorts them.
     */
    private void refreshHabitFromServer() {
        HabitRequests.requestHabitWithCallback(activity, getChildId(), detail.getIdx(), new ResponseCallback() {
            @Override
            public void onResponse(Object object) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
                if(object instanceof HabitDetailParams) {
                    detail = ((HabitDetailParams) object).getHabit();
                    loadData();
                }
            }
        });
    }

    private void bindPeriod(Context ctx) {
        if("DEFAULTZEMIDX".equals(detail.getIdx())) {
            mTvPeriod.setText(getString(StringRes.habit_detail_default_idx));
        } else {
            mTvPeriod.setText(String.format(Locale.KOREAN, "%s ~ %s", HabitUtils.toDottedDate(detail.getStartDate()), HabitUtils.toDottedDate(detail.getEndDate())));
        }

        mTvPeriod.setTextColor(ContextCompat.getColor(ctx, ColorResources.color_zem_black));
        // Clears only the strike-through bit. STRIKE_THRU_TEXT_FLAG is 0x10, so flags & ~0x10
        // keeps every other paint flag and removes the line a pending edit may have drawn.
        mTvPeriod.setPaintFlags(mTvPeriod.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        iv_habit_detail_period_point.setVisibility(View.GONE);
        tv_habit_detail_period_new.setVisibility(View.GONE);
    }

    /**
     * A list of seven day names shows the "every day" string resource. Otherwise the names are
     * joined with a comma and space, so two names A and B become "A, B". The flags are copied from
     * mTvPeriod, which bindPeriod has just cleared, so the week text ends up without
     * strike-through. loadData does not use the returned list.
     */
    private ArrayList<String> bindWeeks(Context ctx) {
        ArrayList<String> weeks = HabitUtils.weekCodesToNames(detail.getWeeks());
        if(7 == weeks.size()) {
            mTvWeeks.setText(StringRes.habit_add_weeks);
        } else {
            mTvWeeks.setText(TextUtils.join(", ", weeks));
        }

        mTvWeeks.setTextColor(ContextCompat.getColor(ctx, ColorResources.color_zem_black));
        mTvWeeks.setPaintFlags(mTvPeriod.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        tv_habit_detail_week_new.setVisibility(View.GONE);
        iv_habit_detail_week_point.setVisibility(View.GONE);

        return weeks;
    }

    /**
     * An empty time shows the "none" string, and any other value is converted by toTimeText. As
     * with weeks, the cleared flags are copied from the period view.
     */
    private void bindNotificationTime(Context ctx) {
        if(HabitUtils.isEmpty(detail.getNotificationTime())) {
            mTvNotificationTime.setText(getString(StringRes.habit_none));
        } else {
            mTvNotificationTime.setText(HabitUtils.toTimeText(detail.getNotificationTime()));
        }
        mTvNotificationTime.setTextColor(ContextCompat.getColor(ctx, ColorResources.color_zem_black));
        mTvNotificationTime.setPaintFlags(mTvPeriod.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        tv_habit_detail_notification_time_new.setVisibility(View.GONE);
        iv_habit_detail_notification_time_point.setVisibility(View.GONE);
    }

    /**
     * A negative coin is clamped to 0. The number of occurrences is the count of days between
     * start and end that fall on the selected weekdays, and the total text is formatted from coin
     * and that count. For example, coin 5 over two weeks at three days a week gives a count of 6,
     * and formatCoinTotal receives 5 and 6. These derived values are stored back on detail for the
     * coin buttons.
     */
    private void bindCoin(Context ctx) {
        if(detail.getCoin() < 0) {
            detail.setCoin(0);
        }

        mTvCoin.setText(String.valueOf(detail.getCoin()));

        detail.setNumberOfTimes(HabitUtils.countWeekdays(detail.getStartDate(), detail.getEndDate(), detail.getWeeks()));
        detail.setDisplayCoin(HabitUtils.formatCoinTotal(getContext(), detail.getCoin(), detail.getNumberOfTimes()));
        mTvCoin.setText(String.valueOf(detail.getCoin()));
        mTvDisplayCoin.setText(detail.getDisplayCoin());
        mTvCoin.setTextColor(ContextCompat.getColor(getContext(), ColorResources.color_zem_black));
        mTvCoin.setPaintFlags(mTvPeriod.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        tv_habit_detail_coin_new.setVisibility(View.GONE);
        iv_habit_detail_coin_point.setVisibility(View.GONE);

        ll_habit_detail_child_complete.setVisibility(View.GONE);
        mLlCoinEditLayout.setVisibility(View.GONE);
        ll_habit_detail_complete_list.setVisibility(View.GONE);
    }

    /**
     * For a pending edit, each field the plan changes is greyed and struck through, and the new
     * value is shown beside it. The total line is recomputed from the planned dates, weeks and
     * coin, each falling back to the current value when the plan leaves it out.
     */
    public void showWaitingEditState(Context ctx){
        // 수정한 내용이 있다면 해당 부분 색상 변경 + 취소선
        ZemCrashlyticsLog.logInfo( "HABIT", "HABIT_STATUS_WAITING_EDIT");

        setActionVisibility(View.GONE);

        mLlCoinLayout.setVisibility(View.VISIBLE);
        mTvCoin.setText(String.valueOf(detail.getCoin()));
        HabitUtils.setCoinText(mTvDisplayCoin, detail.getCoin(), detail.getNumberOfTimes(), true);
        ZemCrashlyticsLog.logInfo( "HABIT", "getDisplayCoin = " + detail.getDisplayCoin());

        if(detail.getModification() != null) {
            HabitPlan plan = detail.getModification();
            String startDate = detail.getStartDate();
            String endDate = detail.getEndDate();

            // If the plan carries either date, both dates are taken from the plan, and the new
            // range is shown beside the struck-through old one.
            boolean isDate = !HabitUtils.isEmpty(plan.getStartDate()) || !HabitUtils.isEmpty(plan.getEndDate());
            if(isDate) {
                startDate = plan.getStartDate();
                endDate = plan.getEndDate();
                mTvPeriod.setTextColor(ContextCompat.getColor(ctx, ColorResources.color_habit_detail_old));
                mTvPeriod.setPaintFlags(mTvPeriod.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_habit_detail_period_new.setVisibility(View.VISIBLE);
                tv_habit_detail_period_new.setText(String.format(Locale.KOREAN, "%s ~ %s", HabitUtils.toDottedDate(startDate),  HabitUtils.toDottedDate(endDate)));
            }
            ZemCrashlyticsLog.logInfo( "HABIT", "startDate = " + startDate);
            ZemCrashlyticsLog.logInfo( "HABIT", "endDate = " + endDate);


            // An empty or missing plan week list keeps the current weeks. Otherwise the planned
            // weeks drive the count, and their names are shown using the same seven-day rule as
            // bindWeeks.
            ArrayList<String> weeks = detail.getWeeks();
            if(plan.getWeeks() != null && plan.getWeeks().size() > 0) {
                weeks = plan.getWeeks();
                mTvWeeks.setTextColor(ContextCompat.getColor(ctx, ColorResources.color_habit_detail_old) );
                mTvWeeks.setPaintFlags((mTvPeriod.getPaintFlags() | (Paint.STRIKE_THRU_TEXT_FLAG)));

                ArrayList<String> newWeekNames = HabitUtils.weekCodesToNames((plan.getWeeks()));
                if(7 == newWeekNames.size()) {
                    tv_habit_detail_week_new.setText(StringRes.habit_add_weeks);
                } else {
                    tv_habit_detail_week_new.setText(TextUtils.join(", ", newWeekNames));
                }
                tv_habit_detail_week_new.setVisibility(View.VISIBLE);
            }

            // A non-null nullable getter means the plan includes a time. Only a value that differs
            // from the current one is marked, and an empty planned time shows the "none" string.
            if(plan.getNullableNotificationTime() != null) {
                if(!plan.getNotificationTime().equals(detail.getNotificationTime())) {
                    mTvNotificationTime.setTextColor(ContextCompat.getColor(ctx, ColorResources.color_habit_detail_old) );
                    mTvNotificationTime.setPaintFlags((mTvPeriod.getPaintFlags() | (Paint.STRIKE_THRU_TEXT_FLAG)));
                    if(HabitUtils.isEmpty(plan.getNotificationTime())) {
                        tv_habit_detail_notification_time_new.setText(getString(StringRes.habit_none));
                    } else {
                        tv_habit_detail_notification_time_new.setText(HabitUtils.toTimeText(plan.getNotificationTime()));
                    }
                    tv_habit_detail_notification_time_new.setVisibility(View.VISIBLE);
                }
            }

            // The planned coin replaces the current one whenever it is present, but the old value
            // is struck through only when they differ. Example: current 10 and planned 15 shows 10
            // struck through with 15 beside it.
            int coin = detail.getCoin();
            if(plan.getNullableCoin() != null) {
                coin = plan.getCoin();
                if(coin != detail.getCoin()) {
                    ZemCrashlyticsLog.logInfo( "HABIT", "coin = " + coin);

                    mTvCoin.setTextColor(ContextCompat.getColor(getContext(), ColorResources.color_habit_detail_old) );
                    mTvCoin.setPaintFlags((mTvPeriod.getPaintFlags() | (Paint.STRIKE_THRU_TEXT_FLAG)));

                    tv_habit_detail_coin_new.setText(String.valueOf(coin));
                    tv_habit_detail_coin_new.setVisibility(View.VISIBLE);
                }
            }

            // The count and total are stored on the plan, not on detail, so the read-only coin
            // text shows the planned total while detail keeps its current numbers. Example:
            // planned weeks of two days over three weeks gives a count of 6 with the planned coin.
            plan.setNumberOfTimes(HabitUtils.countWeekdays(startDate, endDate, weeks));
            plan.setDisplayCoin(HabitUtils.formatCoinTotal(getContext(), coin, plan.getNumberOfTimes()));

            HabitUtils.setCoinText(mTvDisplayCoin, coin, plan.getNumberOfTimes(), true);
            ZemCrashlyticsLog.logInfo( "HABIT", "getDisplayCoin = " + plan.getDisplayCoin());
        }
    }

    /**
     * Decides who sees confirm/reject and who sees cancel. In test mode, a request made by "C"
     * gets confirm and reject. Outside test mode, a request made by "P" gets the child-side
     * wording. Any other requester type shows the cancel bar instead, so exactly one of the two
     * bars is visible after this call.
     */
    private void bindRoleButtons() {
        if(HabitUtils.isTestMode) {
            if("C".equals(detail.getReqUserType())) {
                // 자녀가 등록 요청한 습관일 경우
                mLlBtnLayoutView.setVisibility(View.GONE);
                ll_habit_detail_reject_confirm.setVisibility(View.VISIBLE);
                mAcbConfirm.setText(StringRes.habit_confirm);
                mAcbReject.setText(StringRes.habit_reject);
            } else {
                mLlBtnLayoutView.setVisibility(View.VISIBLE);
                ll_habit_detail_reject_confirm.setVisibility(View.GONE);
            }
        } else {
            if("P".equals(detail.getReqUserType())) {
                // 보호자가 등록 요청한 습관일 경우
                mLlBtnLayoutView.setVisibility(View.GONE);
                ll_habit_detail_reject_confirm.setVisibility(View.VISIBLE);
                mAcbConfirm.setText(StringRes.habit_confirm_child);
                mAcbReject.setText(StringRes.habit_reject_child);
            } else {
                mLlBtnLayoutView.setVisibility(View.VISIBLE);
                ll_habit_detail_reject_confirm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands the current detail to the base class's selection handler, with true as its flag, after
     * logging the click event.
     */
    private void bindChildCompleteButton(View view) {
        view.findViewById(ViewIds.acb_habit_detail_child_complete).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.logEvent("HB_Finish_Click");
                onHabitSelected(detail, true);
            }
        });
    }

    /**
     * Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
     * Over-scroll effects are turned off for the list.
     */
    private void setupHistoryList() {
        completeAdapter = new HabitCompleteAdapter(this::onCompleteItemClick);
        completeRecyclerView.setHasFixedSize(true);
        completeRecyclerView.setAdapter(completeAdapter); //리사이클러뷰에 어댑터를 적용한다

        completeRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        completeRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Row button handler for the completion list. The row's data is cast to HabitHistory without a
     * check, so the adapter must pass that type.
     */
    private void onCompleteItemClick(View v, int position, Object data, int action) {
        ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);
        final HabitHistory history = (HabitHistory) data;
        // 완료 내역 항목의 거절(5003) / 확인(5004) 버튼
        if(5003 == action) {
            Analytics.logEvent("HB_Reject_Click");

            String message = getString(StringRes.habit_dialog_complete_coin_reject_question, detail.getTitle());
            HabitCoinRejectDialog dialog = new HabitCoinRejectDialog(getContext(), message);
            dialog.setListener(new HabitCoinRejectDialog.RejectListener() {
                @Override
                public void onCancel() {
                    ZemCrashlyticsLog.logInfo( "HABIT", "onCancel");
                }

                @Override
                public void onConfirm(String message) {
                    ZemCrashlyticsLog.logInfo( "HABIT", "message = " + message);

                    // Reject flow: status "0" with this habit's index, the row's history index and
                    // the typed reason. isTemp marks expert tasks. On success, a talk message
                    // about the rejection is sent, and its dialog's dismissal navigates to "T001".
                    boolean isTemp = HabitUtils.isExpertTask(detail);
                    HabitStatusParams params = new HabitStatusParams();
                    params.setChildId(getChildId());
                    params.setStatus("0");
                    params.setIdxs(new ArrayList<HabitSummary>(Collections.singletonList(new HabitSummary(detail.getIdx(), history.getHistoryIdx(), null, null, isTemp))));
                    params.setMessage(message);
                    HabitRequests.requestHabitSchedule(activity, params, new EventListener() {
                        @Override
                        public void onSuccess(Object object) {
                            ZemCrashlyticsLog.logInfo( "HABIT", "OnNetResponse");

                            String title = String.format(Locale.KOREAN, "%s %s", detail.getTitle(), getString(StringRes.habit_title_s));

                            TalkMessageUpload talkItem = new TalkMessageUpload();
                            talkItem.type = "H";
                            talkItem.id = getChildId();
                            // Fields are joined by the "|@|@|" delimiter: an empty first slot,
                            // then title, fixed reject text, reason and habit index. The
                            // completion message in onHabitStatusResponse uses the same five-field
                            // layout, with the emoticon code in the first slot.
                            talkItem.message = "|@|@|" + title + "|@|@|" + getString(StringRes.habit_detail_coin_reject_talk_message) + "|@|@|" + params.getMessage() + "|@|@|" + detail.getIdx();

                            HabitRequests.requestHabitResult(activity, talkItem, false, new EventListener() {
                                @Override
                                public void onSuccess(Object object) {
                                    ZemCrashlyticsLog.logInfo("HABIT", "OnNetResponse");
                                    if(object instanceof TalkImageInfo) {
                                        String finalMsg = getString(StringRes.habit_dialog_complete_coin_reject_message, detail.getTitle());
                                        HabitCompleteDialog completeDialog = new HabitCompleteDialog(getActivity(), getString(StringRes.habit_dialog_complete_coin_reject),
                                                finalMsg, DrawableRes.pc_hm_img_reject, DimenRes.dp_295, DimenRes.dp_119);
                                        completeDialog.setListener(() -> ZemCrashlyticsLog.logInfo( "HABIT", "onMove"));
                                        completeDialog.setOnDismissListener(dialogInterface -> {
                                            ZemCrashlyticsLog.logInfo( "HABIT", "onDismiss");
                                            HabitUtils.navigateHabitEntry(activity, "T001");
                                        });
                                        completeDialog.show();
                                    }
                                }

                                @Override
                                public void onFailure(Object object) {
                                    ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                                }

                                @Override
                                public void onEvent(String event, Object listener) {
                                    ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                                    if(listener instanceof EventListener) {
                                        HabitRequests.requestHabitResult(activity, talkItem, false, (EventListener) listener);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(Object object) {
                            ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                        }

                        @Override
                        public void onEvent(String event, Object listener) {
                            ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                            if(listener instanceof EventListener) {
                                HabitRequests.requestHabitSchedule(activity, params, (EventListener) listener);
                            }
                        }
                    });
                }
            });
            dialog.show();
        }
        else if(5004 == action) {
            Analytics.logEvent("HB_Confirm_Click");
            // Confirming a completed row sends the completion directly for a normal habit. For an
            // expert task it first calls checkHabitGrade, then sends the completion once a
            // response arrives, whatever that response contains.
            if(!HabitUtils.isExpertTask(detail)) {
                sendCompleteRequest(history.getHistoryIdx());
                return;
            }
            HabitRequests.checkHabitGrade(activity, getChildId(), detail.getIdx(), new ResponseCallback() {
                @Override
                public void onResponse(Object response) {
                    ZemCrashlyticsLog.logInfo( "HABIT","here");
                    sendCompleteRequest(history.getHistoryIdx());
                }
            });
        }
    }

    /**
     * The read-only coin help icon shows a tooltip with two help strings when tapped.
     */
    private void showZemconHelpTip(View view) {
        ImageView helpView = view.findViewById(ViewIds.iv_habit_detail_zemcon_help);
        UiHelper.attachTooltipOnClick(activity, helpView, getString(StringRes.habit_add_dialog_coin_help_1), getString(StringRes.habit_add_dialog_coin_help_2), false);
    }

    /**
     * Only bound for test-mode registration requests from "C". It shows a dialog with three help
     * strings, and both of its buttons only close it or log.
     */
    private void bindZemconHelpClick(View view) {
        View iv_habit_detail_edit_zemcon_help = view.findViewById(ViewIds.iv_habit_detail_edit_zemcon_help);
        iv_habit_detail_edit_zemcon_help.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo( "HABIT", "here:iv_edit_zemcon_help");

                HabitCommonDialog dialog = new HabitCommonDialog(activity, null,
                        getString(StringRes.habit_add_dialog_coin_help_1),
                        getString(StringRes.habit_add_dialog_coin_help_2),
                        getString(StringRes.habit_add_dialog_coin_help_3));

                dialog.setListener(new HabitCommonDialog.CommonListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        ZemCrashlyticsLog.logInfo( "HABIT", "here");
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Sets initial step button states for the 0 to 50 coin range. At 0 only minus is disabled and
     * at 50 only plus. In between, both are enabled.
     */
    private void bindZemconButtons() {
        if(detail.getCoin() == 0) {
            mTvCoinMinus.setEnabled(false);
        } else if (50 == detail.getCoin()) {
            mTvCoinPlus.setEnabled(false);
        } else {
            mTvCoinMinus.setEnabled(true);
            mTvCoinPlus.setEnabled(true);
        }

        mTvCoinMinus.setOnClickListener(this::onZemconMinusClick);
        mTvCoinPlus.setOnClickListener(this::onZemconPlusClick);
    }

    /**
     * Adds 5 while the coin is below 50, then refreshes both the edit text and the total, which
     * uses the occurrence count stored by bindCoin. Example: 45 becomes 50, which disables plus;
     * from 0, a press gives 5 and both buttons are enabled again.
     */
    private void onZemconPlusClick(View v) {
        ZemCrashlyticsLog.logInfo( "HABIT", "here:bt_zemcon_plus");

        if(50 > detail.getCoin()) {
            detail.setCoin(detail.getCoin() + 5);
        }

        if(detail.getCoin() == 0) {
            mTvCoinMinus.setEnabled(false);
        } else if (50 == detail.getCoin()) {
            mTvCoinPlus.setEnabled(false);
        } else {
            mTvCoinMinus.setEnabled(true);
            mTvCoinPlus.setEnabled(true);
        }

        mTvEditCoin.setText(String.valueOf(detail.getCoin()));

        detail.setDisplayCoin(HabitUtils.formatCoinTotal(getContext(), detail.getCoin(), detail.getNumberOfTimes()));
        mTvDisplayEditCoin.setText(detail.getDisplayCoin());
    }

    /**
     * Subtracts 5 while the coin is above 0, then refreshes as the plus handler does. Example: 5
     * becomes 0, which disables minus; from 50, a press gives 45 and both buttons are enabled.
     */
    private void onZemconMinusClick(View v) {
        ZemCrashlyticsLog.logInfo( "HABIT", "here:bt_zemcon_minus");

        if(detail.getCoin() > 0) {
            detail.setCoin(detail.getCoin() - 5);
        }

        if(detail.getCoin() == 0) {
            mTvCoinMinus.setEnabled(false);
        } else if (50 == detail.getCoin()) {
            mTvCoinPlus.setEnabled(false);
        } else {
            mTvCoinMinus.setEnabled(true);
            mTvCoinPlus.setEnabled(true);
        }

        mTvEditCoin.setText(String.valueOf(detail.getCoin()));

        detail.setDisplayCoin(HabitUtils.formatCoinTotal(getContext(), detail.getCoin(), detail.getNumberOfTimes()));
        mTvDisplayEditCoin.setText(detail.getDisplayCoin());
    }

    /**
     * Called back by the praise picker with the chosen result. A HabitEmoticon supplies the image
     * URLs, code, message and notification type; anything else leaves the defaults (NORMAL type,
     * null and empty strings). A talk message is sent only for a waiting-result habit whose params
     * carry status "1".
     */
    private void onHabitStatusResponse(HabitStatusParams params, Object object) {
        ZemCrashlyticsLog.logInfo( "HABIT", "OnResponse");

        String notificationType = HabitUtils.toTypeCode(HabitUtils.ItemType.NORMAL);
        String noti_url = null;
        String coin_url = "";
        String coin_id = "";
        String coin_message = "";
        HabitEmoticon emoticon;

        if(object instanceof HabitEmoticon) {
            emoticon = (HabitEmoticon) object;
            noti_url = emoticon.getImgUrl();
            coin_url = emoticon.getImageUrl();
            coin_id = emoticon.getCode();
            coin_message = emoticon.getMessage();
            notificationType = HabitUtils.toTypeCode(emoticon.getEmoticonType());
        }

        if("S004".equals(detail.getStatus()) && params.getStatus().equals("1")) {
            String coin = getString(StringRes.habit_talk_complete_coin, detail.getCoin());

            final TalkMessageUpload talkItem = new TalkMessageUpload();
            talkItem.type = notificationType;
            talkItem.id = getChildId();
            // Five delimited fields: emoticon code, title, coin text from a string resource,
            // emoticon message and habit index.
            talkItem.message = coin_id + "|@|@|" + detail.getTitle() + "|@|@|" + coin + "|@|@|" + coin_message + "|@|@|" + detail.getIdx();

            sendCompletionTalk(talkItem, noti_url, coin_url);
        }
    }

    /**
     * Builds a status "1" completion for one history row, carrying the coin and title, then shows
     * the praise picker instead of sending anything directly. The params reach
     * onHabitStatusResponse through the picker's callback.
     */
    public void sendCompleteRequest(String historyId) {
        boolean isTemp = HabitUtils.isExpertTask(detail);

        HabitStatusParams params = new HabitStatusParams();
        params.setChildId(getChildId());
        params.setStatus("1");
        params.setIdxs(new ArrayList<HabitSummary>(Collections.singletonList(new HabitSummary(detail.getIdx(), historyId, detail.getCoin(), detail.getTitle(), isTemp))));

        showPraiseDialog(params);
    }

    /**
     * The lambda keeps the same params object, so onHabitStatusResponse can check which status was
     * sent.
     */
    public void showPraiseDialog(HabitStatusParams params) {
        HabitUtils.loadRecommendAndShow(activity, false, params, HabitUtils.getEmoticonData().getPraiseList(),
                object -> onHabitStatusResponse(params, object));
    }

    /**
     * On a TalkImageInfo response, saves the new talk index when a context is still available,
     * then shows the completion dialog. The dialog uses imageUrl unless it is empty; without an
     * emoticon, that falls back to imgUrl, which is null then. Dismissing the dialog navigates to
     * "T003".
     */
    public void sendCompletionTalk(TalkMessageUpload talk, String imgUrl, String imageUrl) {
        HabitRequests.requestHabitResult(activity, talk, false, new EventListener() {
            @Override
            public void onSuccess(Object object) {
                if(object instanceof TalkImageInfo) {
                    Context ctx = getContext();
                    if(ctx != null) {
                        TalkImageInfo info = (TalkImageInfo) object;
                        HabitUtils.saveNewTalkId(ctx, info.talkIdx);
                    }

                    HabitCompleteDialog habitCompleteDialog;
                    if(!imageUrl.isEmpty()) {
                        habitCompleteDialog = new HabitCompleteDialog(getActivity(), PopupDialog.getDialogTag(), getString(StringRes.habit_dialog_complete_coin_parents),
                                imageUrl, DimenRes.dp_209, DimenRes.dp_209);
                    } else {
                        habitCompleteDialog = new HabitCompleteDialog(getActivity(), PopupDialog.getDialogTag(), getString(StringRes.habit_dialog_complete_coin_parents),
                                imgUrl, DimenRes.dp_209, DimenRes.dp_209);
                    }
                    habitCompleteDialog.setOnDismissListener(dialogInterface -> {
                        ZemCrashlyticsLog.logInfo( "HABIT", "habitCompleteDialog:onDismiss");
                        HabitUtils.navigateHabitEntry(activity, "T003");
                    });
                    habitCompleteDialog.show();
                }
            }

            @Override
            public void onFailure(Object object) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
            }

            @Override
            public void onEvent(String event, Object listener) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                if(listener instanceof EventListener) {
                    HabitRequests.requestHabitResult(activity, talk, false, (EventListener) listener);
                }
            }
        });
    }

    /**
     * Withdraws a pending request. The message depends on mode and status, and the waiting-result
     * wording exists only outside test mode. Yes sends status "2" for this habit and its history
     * index. The coin is included only for a registration request with a positive coin, for
     * example S001 with coin 10. Success navigates to "T004" for a registration and to "T001"
     * otherwise.
     */
    private void bindCancelButton()
    {
        mAcbCancel.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo( "HABIT", "here:acb_cancel");

                int bgResId = StringRes.habit_no;
                int strResId = StringRes.habit_yes;
                String contents;
                if(HabitUtils.isTestMode) {
                    bgResId = StringRes.popup_alert_cancel;
                    strResId = StringRes.popup_alert_ok;
                    if("S002".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_edit_cancel_message);
                    } else if("S003".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_delete_cancel_message, mTvCategory.getText());
                    } else {
                        contents = getString(StringRes.habit_detail_add_cancel_message);
                    }
                } else {
                    if("S002".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_edit_cancel_message);
                    } else if("S003".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_delete_cancel_message, mTvCategory.getText());
                    } else if("S004".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_complete_cancel_message);
                    } else {
                        contents = getString(StringRes.habit_detail_add_cancel_message);
                    }
                }
                // The dialog reports the tapped button by the string resource id given in this
                // array. The final copy yesResId is needed because strResId is reassigned above,
                // and lambdas may capture only effectively final locals.
                TextDialog textDialog = new TextDialog(getContext(), PopupDialog.getDefaultTag(), new int[] {bgResId, strResId});
                textDialog.setCancelable(false);
                textDialog.setSpannedText(Html.fromHtml(contents, Html.FROM_HTML_MODE_COMPACT));
                final int yesResId = strResId;
                textDialog.setDialogClickListener((dialog, which) -> {
                    if (which == yesResId) {
                        HabitSummary summary = new HabitSummary();
                        summary.setIdx(detail.getIdx());
                        if("S001".equals(detail.getStatus())) {
                            if(detail.getCoin() > 0) {
                                summary.setCoin(detail.getCoin());
                            }
                            summary.setHistoryIdx(detail.getHistoryIdx());
                        } else if("S002".equals(detail.getStatus())) {
                            summary.setCoin(null);
                            summary.setHistoryIdx(detail.getHistoryIdx());
                        } else if("S003".equals(detail.getStatus())) {
                            summary.setCoin(null);
                            summary.setHistoryIdx(detail.getHistoryIdx());
                        } else if("S004".equals(detail.getStatus())) {
                            summary.setHistoryIdx(detail.getHistoryIdx());
                            summary.setCoin(null);
                        }

                        HabitStatusParams params = new HabitStatusParams();
                        params.setChildId(getChildId());
                        params.setStatus("2");
                        params.setIdxs(new ArrayList<HabitSummary>(Collections.singletonList(summary)));
                        params.setMessage("");

                        HabitRequests.requestHabitSchedule(activity, params, new EventListener() {
                            @Override
                            public void onSuccess(Object object) {
                                ZemCrashlyticsLog.logInfo( "HABIT", "OnResponse");
                                if("S001".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T004");
                                } else if("S002".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T001");
                                } else if("S003".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T001");
                                } else if("S004".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T001");
                                }
                            }

                            @Override
                            public void onFailure(Object headers) {
                                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                            }

                            @Override
                            public void onEvent(String event, Object listener) {
                                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                                if(listener instanceof EventListener) {
                                    HabitRequests.requestHabitSchedule(activity, params, (EventListener) listener);
                                }
                            }
                        });
                    }
                });
                textDialog.show();
            }
        });
    }

    /**
     * Accepts a pending request. It sends status "1" with this habit's index and history index,
     * and includes the coin only in test mode. On success it posts an alarm update event to
     * remoteListener when one is set, then navigates by status: add and edit go to "T001", delete
     * to "T004", and a waiting result to "T003".
     */
    private void bindConfirmButton() {
        mAcbConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "mAcbConfirm: " + detail.getStatus());
                if(HabitUtils.isTestMode) {
                    Analytics.logEvent("HB_Register_Confirm_Click");
                } else if("S001".equals(detail.getStatus())) {
                    Analytics.logEvent("HB_Register_Confirm_Click");
                }

                int bgResId = StringRes.habit_no;
                int strResId = StringRes.habit_yes;
                // Starts empty so that a status outside S001 to S003 still gives the dialog an
                // empty text rather than a null.
                String contents = "";
                if(HabitUtils.isTestMode) {
                    bgResId = StringRes.popup_alert_cancel;
                    strResId = StringRes.popup_alert_ok;
                    if("S001".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_add_confirm_message, detail.getTitle());
                    } else if("S002".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_edit_confirm_message, detail.getTitle());
                    } else if("S003".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_delete_confirm_message, detail.getTitle());
                    }
                } else {
                    if("S001".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_add_confirm_child_message, detail.getTitle());
                    } else if("S002".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_edit_confirm_child_message, detail.getTitle());
                    } else if("S003".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_delete_confirm_child_message, detail.getTitle());
                    }
                }
                ZemCrashlyticsLog.logInfo("HABIT", "contents = " + contents);

                TextDialog textDialog = new TextDialog(getContext(), PopupDialog.getDefaultTag(), new int[] {bgResId, strResId});
                textDialog.setCancelable(false);
                textDialog.setSpannedText(Html.fromHtml(contents));
                final int yesResId = strResId;
                textDialog.setDialogClickListener((dialog, which) -> {
                    if (which == yesResId) {
                        HabitStatusParams params = new HabitStatusParams();
                        params.setChildId(getChildId());
                        params.setStatus("1");

                        boolean isTemp = HabitUtils.isExpertTask(detail);
                        if(HabitUtils.isTestMode) {
                            params.setIdxs(new ArrayList<HabitSummary>(Collections.singletonList(new HabitSummary(detail.getIdx(), detail.getHistoryIdx(), detail.getCoin(), null, isTemp))));
                        }
                        else {
                            params.setIdxs(new ArrayList<HabitSummary>(Collections.singletonList(new HabitSummary(detail.getIdx(), detail.getHistoryIdx(), null, null, isTemp))));
                        }

                        HabitRequests.requestHabitSchedule(activity, params, new EventListener() {
                            @Override
                            public void onSuccess(Object object) {
                                ZemCrashlyticsLog.logInfo("HABIT", "here");

                                if(remoteListener != null) {
                                    remoteListener.onResult(new NotificationEvent("MESSAGE_UPDATE_ALARM"));
                                }

                                if("S001".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T001");
                                } else if("S002".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T001");
                                } else if("S003".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T004");
                                } else if("S004".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T003");
                                }
                            }

                            @Override
                            public void onFailure(Object headers) {
                                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                            }

                            @Override
                            public void onEvent(String event, Object listener) {
                                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                                if(listener instanceof EventListener) {
                                    HabitRequests.requestHabitSchedule(activity, params, (EventListener)listener);
                                }
                            }
                        });
                    }
                });
                textDialog.show();
            }
        });
    }

    /**
     * Binds the delete button. Yes calls requestHabitByRole with this habit's index, and only a
     * BaseResponse reply navigates to "T004"; any other reply stays on screen.
     */
    private void bindEditButton() {
        mAcbDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo( "HABIT", "here:acb_delete");
                // 삭제 확인 다이얼로그
                int bgResId = StringRes.habit_no;
                int strResId = StringRes.habit_yes;

                if(HabitUtils.isTestMode) {
                    bgResId = StringRes.popup_alert_cancel;
                    strResId = StringRes.popup_alert_ok;
                }

                TextDialog textDialog = new TextDialog(getContext(), PopupDialog.getDialogTag(), new int[] {bgResId, strResId});
                textDialog.setCancelable(false);
                textDialog.setSpannedText(Html.fromHtml(getString(StringRes.habit_detail_delete_message, detail.getTitle())));
                final int yesResId = strResId;
                textDialog.setDialogClickListener((dialog, which) -> {
                    ZemCrashlyticsLog.logInfo( "HABIT", "here:onClick");
                    if (which == yesResId) {
                        HabitRequests.requestHabitByRole(activity, getChildId(), detail.getIdx(), new EventListener() {
                            @Override
                            public void onSuccess(Object object) {
                                if(object instanceof BaseResponse) {
                                    HabitUtils.navigateHabitEntry(activity, "T004");
                                }
                            }

                            @Override
                            public void onFailure(Object headers) {
                                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                            }

                            @Override
                            public void onEvent(String event, Object listener) {
                                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                                if(listener instanceof EventListener) {
                                    HabitRequests.requestHabitByRole(activity, getChildId(), detail.getIdx(), (EventListener) listener);
                                }
                            }
                        });
                    }
                });
                textDialog.show();
            }
        });
    }

    /**
     * Copies the current fields into a HabitStatusData, including a new task holding the order and
     * title, and opens the editor as type "T001" through the shared launcher. An OK result then
     * reloads this screen via onDetailResultAction.
     */
    private void bindEditClick() {
        mAcbEdit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // 기존 수정화면 호출
                ZemCrashlyticsLog.logInfo( "HABIT", "here:acb_edit");
                HabitStatusData statusData = new HabitStatusData();
                statusData.setIdx(habitId);
                statusData.setChildId(getChildId());
                statusData.setTitle(detail.getTitle());
                statusData.setStartDate(detail.getStartDate());
                statusData.setEndDate(detail.getEndDate());
                statusData.setWeeks(detail.getWeeks());
                statusData.setNotificationTime(detail.getNotificationTime());
                statusData.setCoin(detail.getCoin());
                statusData.setCategory(detail.getCategory());
                statusData.setStatus(detail.getStatus());

                HabitDetailParams.HabitDetail.HabitTask data = new HabitDetailParams.HabitDetail.HabitTask();
                data.setOrder(detail.getTask().getOrder());
                data.setTitle(detail.getTask().getTitle());

                statusData.setTask(data);

                HabitUtils.openHabitDetailByType(getContext(), mHabitStartForResult, getChildId(), statusData, "T001");
            }
        });
    }

    /**
     * Declines a pending request with status "0" and an empty message. isTemp flags expert tasks.
     * Navigation on success mirrors the cancel button: a registration goes to "T004" and every
     * other status to "T001".
     */
    private void bindRejectButton() {
        mAcbReject.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "mAcbReject: " + detail.getStatus());

                if(HabitUtils.isTestMode) {
                    Analytics.logEvent("HB_Register_Reject_Click");
                } else if("S001".equals(detail.getStatus())) {
                    Analytics.logEvent("HB_Register_Reject_Click");
                }

                int bgResId = StringRes.habit_no;
                int strResId = StringRes.habit_yes;
                String contents = "";

                if(HabitUtils.isTestMode) {
                    bgResId = StringRes.popup_alert_cancel;
                    strResId = StringRes.popup_alert_ok;
                    if ("S001".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_add_reject_message, detail.getTitle());
                    } else if ("S002".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_edit_reject_message, detail.getTitle());
                    } else if ("S003".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_delete_reject_message, detail.getTitle());
                    }
                } else {
                    if ("S001".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_add_reject_child_message, detail.getTitle());
                    } else if ("S002".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_edit_reject_child_message, detail.getTitle());
                    } else if ("S003".equals(detail.getStatus())) {
                        contents = getString(StringRes.habit_detail_delete_reject_child_message, detail.getTitle());
                    }
                }

                TextDialog textDialog = new TextDialog(getContext(), PopupDialog.getDefaultTag(), new int[] {bgResId, strResId});
                textDialog.setCancelable(false);
                textDialog.setSpannedText(Html.fromHtml(contents));
                final int yesResId = strResId;
                textDialog.setDialogClickListener((dialog, which) -> {
                    if (which == yesResId) {
                        boolean isTemp = HabitUtils.isExpertTask(detail);

                        HabitStatusParams params = new HabitStatusParams();
                        params.setChildId(getChildId());
                        params.setStatus("0");
                        params.setIdxs(new ArrayList<HabitSummary>(Collections.singletonList(new HabitSummary(detail.getIdx(), detail.getHistoryIdx(), null, null, isTemp))));
                        params.setMessage("");
                        HabitRequests.requestHabitSchedule(activity, params, new EventListener() {
                            @Override
                            public void onSuccess(Object object) {
                                ZemCrashlyticsLog.logInfo("HABIT", "here");
                                if("S001".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T004");
                                } else if("S002".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T001");
                                } else if("S003".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T001");
                                } else if("S004".equals(detail.getStatus())) {
                                    HabitUtils.navigateHabitEntry(activity, "T001");
                                }
                            }

                            @Override
                            public void onFailure(Object headers) {
                                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                            }

                            @Override
                            public void onEvent(String event, Object listener) {
                                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                                if(listener instanceof EventListener) {
                                    HabitRequests.requestHabitSchedule(activity, params, (EventListener) listener);
                                }
                            }
                        });
                    }
                });
                textDialog.show();
            }
        });
    }

    /**
     * A gradeYn of "1" means a rating was already sent, so a toast is shown instead of sending
     * again. After a BaseResponse, the flag is set locally and loadData repaints without fetching
     * the habit again.
     */
    private void bindReviewButton() {
        acb_habit_detail_review.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo( "HABIT", "onSingleClick");

                if("1".equals(detail.getGradeYn())) {
                    UiHelper.showShortToastRes(activity, StringRes.habit_task_review_only_one);
                    return;
                }

                HabitRequests.submitHabitReview(activity, getChildId(), detail.getIdx(), detail.getIdx(), new ResponseCallback() {
                    @Override
                    public void onResponse(Object object) {
                        ZemCrashlyticsLog.logInfo( "HABIT", "here");
                        if(object instanceof BaseResponse) {
                            detail.setGradeYn("1");
                            loadData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Static entry points that call the private handlers on a given instance, so other code in
     * this package can invoke them with the same arguments the fragment's own callbacks receive.
     */
    static void forwardDetailResult(HabitDetailFragment fragment, ActivityResult result) { fragment.onDetailResultAction(result); }
    static void forwardCompleteItemClick(HabitDetailFragment fragment, View v, int position, Object data, int action) { fragment.onCompleteItemClick(v, position, data, action); }
    static void forwardZemconPlus(HabitDetailFragment fragment, View v) { fragment.onZemconPlusClick(v); }
    static void forwardZemconMinus(HabitDetailFragment fragment, View v) { fragment.onZemconMinusClick(v); }
    static void forwardHabitResponse(HabitDetailFragment fragment, HabitStatusParams params, Object response) { fragment.onHabitStatusResponse(params, response); }
}
