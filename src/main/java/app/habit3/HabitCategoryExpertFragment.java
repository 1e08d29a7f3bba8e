/*
 * Shows the expert habit list. reload fetches the default habit categories, keeps the group of
 * type "T002" in targetItem and feeds its categories to a vertical RecyclerView adapter. Tapping a
 * habit summary fetches its detail and opens the task editor through an activity-result launcher;
 * an OK reply is passed on to the hosting activity. targetItem is written by reload and by the
 * saved-state restore, and read by bindListeners and onSaveInstanceState. Because the reload
 * callback writes into adapter, bindListeners must have run before a response arrives.
 */
package app.habit3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitCategoryResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import analytics.Analytics;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;

import util2.ZemCrashlyticsLog;
import com.google.gson.Gson;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class HabitCategoryExpertFragment extends app.habit2.HabitFragment {
    private ObservableRecyclerView recyclerView;
    private HabitCategoryResponse.HabitCategoryGroup targetItem;
    private ui.habit.HabitExpertAdapter adapter;
    /**
     * The launcher is registered in the field initializer so that it exists before the fragment is
     * created, as AndroidX requires. Results come back through ActivityResultAdapter to
     * onResultReceived.
     */
    private ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultAdapter(this));

    /**
     * These static entry points let the small adapter classes in this package reach the private
     * handlers; each one only forwards to the instance.
     */
    public static void handleItemClick(HabitCategoryExpertFragment self, View view, int position, Object item, int viewType) {
        self.onItemClicked(view, position, item, viewType);
    }

    public static void handleResult(HabitCategoryExpertFragment self, ActivityResult result) {
        self.onResultReceived(result);
    }


    /**
     * Only HabitSummary items act; any other item is logged and ignored. The detail request uses
     * the child id and the summary's idx. A HabitDetail response opens task edit with launcher, so
     * the editor's result reaches onResultReceived.
     */
    private void onItemClicked(View view, int position, Object item, int viewType) {
        ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);
        if (item instanceof HabitCategoryResponse.HabitCategoryGroup.HabitSummary) {
            final HabitCategoryResponse.HabitCategoryGroup.HabitSummary summary = (HabitCategoryResponse.HabitCategoryGroup.HabitSummary) item;
            HabitRequests.requestHabitDetail(this.activity, getChildId(), summary.getIdx(), new ui.callback.EventListener() {

                @Override
                public void onSuccess(Object response) {
                    if (response instanceof HabitDetail) {
                        ZemCrashlyticsLog.logInfo("HABIT", "item = [" + new Gson().toJson(response) + "]");
                        HabitUtils.openTaskEdit(HabitCategoryExpertFragment.this.activity, HabitCategoryExpertFragment.this.getChildId(), (HabitDetail) response, "", "", HabitCategoryExpertFragment.this.launcher);
                    }
                }

                @Override
                public void onFailure(Object obj) {
                    ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                }

                // The retry event re-issues the same detail request with the listener it is
                // handed, not this one. A listener of any other type ends the retry.
                @Override
                public void onEvent(String act, Object listener) {
                    ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                    if (listener instanceof ui.callback.EventListener) {
                        HabitRequests.requestHabitDetail(HabitCategoryExpertFragment.this.activity, HabitCategoryExpertFragment.this.getChildId(), summary.getIdx(), (ui.callback.EventListener) listener);
                    }
                }
            });
        }
    }

    private void onResultReceived(ActivityResult result) {
        ZemCrashlyticsLog.logInfo("HABIT", "getResultCode() = " + result.getResultCode());
        // -1 is Activity.RESULT_OK; only then is the hosting activity's result set to OK. Nothing
        // happens if the fragment has no activity.
        if (result.getResultCode() == -1) {
            ZemCrashlyticsLog.logInfo("HABIT", "here");
            Activity activity = this.activity;
            if (activity != null) {
                activity.setResult(-1);
            }
        }
    }

    /**
     * The response and type go into the fragment arguments through setTargetArgs; the list itself
     * is still fetched by reload.
     */
    public static HabitCategoryExpertFragment newInstance(HabitCategoryResponse habitCategoryResponse, int i) {
        HabitCategoryExpertFragment habitCategoryFragment = new HabitCategoryExpertFragment();
        habitCategoryFragment.setTargetArgs(habitCategoryResponse, i);
        return habitCategoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        return layoutInflater.inflate(LayoutRes.fragment_habit_category_expert, viewGroup, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ZemCrashlyticsLog.logInfo("HABIT", "setUserVisibleHint");
        // This method and onResume together log the screen once the fragment is both resumed and
        // visible, whichever of the two comes last. getEntryType here never returns empty, so that
        // check never blocks.
        if (isResumed() && isVisibleToUser && !getEntryType().isEmpty()) {
            Analytics.logScreen(getEntryType());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo("HABIT", "onResume");
        if (getUserVisibleHint() && !getEntryType().isEmpty()) {
            Analytics.logScreen(getEntryType());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Saving targetItem lets onViewCreated restore the chosen group under the same key after
        // recreation.
        HabitCategoryResponse.HabitCategoryGroup habitCategoryGroup = this.targetItem;
        if (habitCategoryGroup != null) {
            bundle.putSerializable("HABIT_TARGET_ITEM", habitCategoryGroup);
        }
    }

    @Override
    protected void initView(View view) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        this.recyclerView = view.findViewById(ViewIds.habit_category_expert_recycler_view);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (bundle != null) {
            // Restores from the saved state only, not from the arguments. reload then fetches a
            // fresh list regardless.
            this.targetItem = (HabitCategoryResponse.HabitCategoryGroup) bundle.getSerializable("HABIT_TARGET_ITEM");
            ZemCrashlyticsLog.logInfo("HABIT", "here = [" + new Gson().toJson(this.targetItem) + "]");
        }
        reload(false);
    }

    @Override
    public String getEntryType() {
        // debugMode is inherited and selects which screen name is logged.
        return debugMode ? "P_HB_EX" : "C_HB_EX";
    }

    @Override
    protected void bindListeners(View view) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        this.adapter = new ui.habit.HabitExpertAdapter(new ViewClickAdapter(this));
        HabitCategoryResponse.HabitCategoryGroup habitCategoryGroup = this.targetItem;
        // The adapter is filled at once when a restored group exists, so the list shows before
        // reload responds.
        if (habitCategoryGroup != null) {
            this.adapter.setItems(habitCategoryGroup.getCategories());
        }
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
                super.getItemOffsets(rect, view, recyclerView, state);
                // Each item gets a bottom gap of the DimenRes.dp_15 dimension, converted to pixels
                // for the activity; the other sides get none.
                rect.set(0, 0, 0, DimenUtil.getPixelDimen(HabitCategoryExpertFragment.this.activity, DimenRes.dp_15));
            }
        });
        // LinearLayoutManager defaults to a vertical list.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
    }

    /**
     * Empty; loading runs in reload, which onViewCreated calls.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void reload(boolean refresh) {
        HabitRequests.requestDefaultHabitList(this.activity, new ui.callback.EventListener() {

            @Override
            public void onSuccess(Object response) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if (response instanceof HabitCategoryResponse) {
                    ZemCrashlyticsLog.logInfo("HABIT", "here");
                    // Later groups of type T002 overwrite earlier ones, so the last match wins. If
                    // none match, targetItem keeps its earlier value, which may be the restored
                    // group. A null type simply fails the equals check.
                    for (HabitCategoryResponse.HabitCategoryGroup habitCategoryGroup : ((HabitCategoryResponse) response).getCategoryList()) {
                        if ("T002".equals(habitCategoryGroup.getType())) {
                            HabitCategoryExpertFragment.this.targetItem = habitCategoryGroup;
                        }
                    }
                    if (HabitCategoryExpertFragment.this.targetItem != null) {
                        HabitCategoryExpertFragment.this.adapter.setItems(HabitCategoryExpertFragment.this.targetItem.getCategories());
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
            }

            @Override
            public void onEvent(String act, Object listener) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                // Retry re-requests the list with the listener supplied by the event; listeners of
                // any other type stop the retry.
                if (listener instanceof ui.callback.EventListener) {
                    HabitRequests.requestDefaultHabitList(HabitCategoryExpertFragment.this.activity, (ui.callback.EventListener) listener);
                }
            }
        });
    }

    /**
     * Stores the whole response, not a group, under HABIT_TARGET_ITEM, alongside the type. These
     * arguments replace any set before.
     */
    public void setTargetArgs(HabitCategoryResponse habitCategoryResponse, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HABIT_TARGET_ITEM", habitCategoryResponse);
        bundle.putInt("HABIT_TARGET_TYPE", type);
        setArguments(bundle);
    }
}
