/*
 * Shows the habit titles of one category draft as a list and, when a title is tapped, opens the
 * habit editor with a new task built from that title and the draft's category. The draft arrives
 * through the fragment arguments, is copied into a field on attach, is saved into instance state
 * and read back after the view is created. initView finds the list, bindListeners builds the
 * adapter around the private click handler, and loadData refills the adapter from the draft. A
 * screen view is reported when the fragment becomes visible through either the user-visible hint
 * or a resume.
 */
package app.habit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import analytics.Analytics;
import app.habit.adapter.HabitCategoryAdapter;
import app.habit2.HabitFragment;
import app.res.LayoutRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitDraft;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import com.google.gson.Gson;
import util2.ZemCrashlyticsLog;

public class HabitTitleFragment extends HabitFragment {
    /**
     * Draft whose category supplies both the list items and the category of each new task; it is
     * null until onAttach reads it from the arguments.
     */
    private HabitDraft targetItem;
    private ObservableRecyclerView titleRecyclerView;
    private HabitCategoryAdapter adapter;

    /**
     * Static entry point so that ItemClickForwarder, a separate class, can reach the private click
     * handler.
     */
    public static void dispatchItemClick(HabitTitleFragment fragment, View view, int position, Object item, int viewType) {
        fragment.handleItemClick(view, position, item, viewType);
    }

    private void handleItemClick(View view, int position, Object item, int viewType) {
        ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);

        // Other row types are ignored, so only a category habit row starts a new task.
        if (item instanceof HabitCategoryParams.CategoryGroup.CategoryItem.CategoryHabit) {
            HabitTaskData task = new HabitTaskData();
            task.setTitle(((HabitCategoryParams.CategoryGroup.CategoryItem.CategoryHabit) item).getTitle());
            // Relies on targetItem already being set from the arguments or the saved state.
            task.setCategory(targetItem.getCategory());

            // The event name carries the chosen title, so each title is reported as its own event.
            Analytics.sendEvent("HB_Register_Title_Select_" + task.getTitle());

            // Opens the editor for a result, tagged with the current child id.
            HabitUtils.openHabitItemForResult(getActivity(), getChildId(), task);
        }
    }

    public static HabitTitleFragment newInstance(HabitDraft targetItem, int type) {
        HabitTitleFragment fragment = new HabitTitleFragment();
        // The draft goes into the arguments rather than straight into the field, so it survives
        // recreation; onAttach copies it back.
        fragment.setTargetItem(targetItem, type);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        return inflater.inflate(LayoutRes.fragment_habit_category_title, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ZemCrashlyticsLog.logInfo("HABIT", "setUserVisibleHint");

        if (isAdded()) {
            // The hint can be set before the fragment is attached, so isAdded limits the report to
            // attached fragments.
            if (isVisibleToUser && !getEntryType().isEmpty()) {
                Analytics.sendScreen(getEntryType());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo("HABIT", "onResume");

        // A resume while the page is shown also counts as a screen view, and isVisible skips
        // resumes of a hidden page.
        if (isVisible() && !getEntryType().isEmpty()) {
            Analytics.sendScreen(getEntryType());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Saved under the same key that the arguments use, and only when a draft is present.
        if (targetItem != null) {
            outState.putSerializable("HABIT_TARGET_ITEM", targetItem);
        }
    }

    @Override
    protected void initView(View view) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");

        titleRecyclerView = view.findViewById(ViewIds.habit_title_recycler_view);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // When saved state exists, its draft replaces the one onAttach took from the
            // arguments.
            targetItem = (HabitDraft) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
            ZemCrashlyticsLog.logInfo("HABIT", "here = [" + new Gson().toJson(targetItem) + "]");
        }
    }

    @Override
    public String getEntryType() {
        // debugMode comes from the base fragment and selects one of two screen codes.
        return debugMode ? "P_HB_RG_TL" : "C_HB_RG_TL";
    }

    @Override
    protected void bindListeners(View rootView) {
        // The method reference sends each row click to the private handler.
        adapter = new HabitCategoryAdapter(this::handleItemClick);

        // titleRecyclerView must already have been set by initView; with no draft, no items are
        // set here.
        if (targetItem != null) {
            adapter.setItems(targetItem.getCategory().getHabits());
        }

        titleRecyclerView.setHasFixedSize(true);
        titleRecyclerView.setAdapter(adapter);
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void loadData() {
        // adapter stays null until bindListeners runs, so a call to loadData before then does
        // nothing.
        if (targetItem != null && adapter != null) {
            adapter.setItems(targetItem.getCategory().getHabits());
        }
    }

    @Override
    public void reload(boolean silent) {

    }

    public void setTargetItem(HabitDraft targetItem, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HABIT_TARGET_ITEM", targetItem);
        // The type is stored next to the draft under its own key.
        bundle.putInt("HABIT_TARGET_TYPE", type);
        setArguments(bundle);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ZemCrashlyticsLog.logInfo("HABIT", "here:1");

        Bundle args = getArguments();

        if (args != null) {
            // Each attach reloads the draft from the arguments that newInstance set.
            targetItem = (HabitDraft) args.getSerializable("HABIT_TARGET_ITEM");
        }
    }
}
