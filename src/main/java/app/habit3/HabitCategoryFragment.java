/*
 * Shows a two-column grid of the entries of one category group and sends a tapped entry to either
 * a habit detail screen or a new habit item screen, both opened for a result. The group is picked
 * in onAttach from the serialized HabitCategoryParams in the arguments, kept in selectedCategory
 * across state saves, and handed to the adapter when bindListeners builds the grid. Screen
 * tracking runs from both setUserVisibleHint and onResume, so whichever of the two comes last
 * records the view. Several lifecycle steps log elapsed uptime since the instance was built.
 */
package app.habit3;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitDraft;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.util.List;

import analytics.Analytics;
import ui.habit.HabitCategoryAdapter;
import app.habit2.HabitFragment;
import util2.ZemCrashlyticsLog;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import com.google.gson.Gson;

/**
 * 1. 카테고리 리스트 2. 카테고리 항목 터치 -> 상세 팝업 호출 or 직접 습관등록
 */
public class HabitCategoryFragment extends HabitFragment {

    private HabitCategoryAdapter categoryAdapter;
    private ObservableRecyclerView categoryRecyclerView;
    /**
     * Group whose entries fill the grid. onAttach sets it from the arguments, and onViewCreated
     * replaces it with the saved copy when restoring. It stays null if neither supplies one, and
     * then the adapter gets no items.
     */
    private HabitCategoryParams.CategoryGroup selectedCategory;

    /**
     * Read with uptimeMillis, which leaves out deep sleep, when the instance is constructed. Each
     * elapsed-time log gives awake milliseconds since then: built at 1000 and resumed at 1250 logs
     * 250.
     */
    long createdAtMillis = SystemClock.uptimeMillis();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        ZemCrashlyticsLog.logInfo("HABIT", "elapsedTime = " + (SystemClock.uptimeMillis() - createdAtMillis));
        return inflater.inflate(LayoutRes.fragment_habit_category_self, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ZemCrashlyticsLog.logInfo("HABIT", "setUserVisibleHint");

        // Screen tracking needs isResumed(), visibility and a non-empty entry type all at the same time.
        if (isResumed() && isVisibleToUser && !getEntryType().isEmpty()) {
            Analytics.trackScreen(getEntryType());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo("HABIT", "onResume");
        // Mirrors the check in setUserVisibleHint. If the fragment became visible before it
        // resumed, that call saw isResumed() false and skipped tracking, so this call records the
        // view.
        if (this.getUserVisibleHint()) {
            if (!getEntryType().isEmpty()) {
                Analytics.trackScreen(getEntryType());
            }
        }
        ZemCrashlyticsLog.logInfo("HABIT", "elapsedTime = " + (SystemClock.uptimeMillis() - createdAtMillis));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Only a chosen group is saved. The key matches the arguments key, but this bundle holds a
        // single CategoryGroup, not the whole HabitCategoryParams.
        if (selectedCategory != null) {
            outState.putSerializable("HABIT_TARGET_ITEM", selectedCategory);
        }
    }

    @Override
    protected void initView(View v) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        categoryRecyclerView = v.findViewById(ViewIds.habit_category_recycler_view);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onAttach runs before this point, so a restored group overrides the one picked from the
        // arguments. The cast relies on onSaveInstanceState having stored a CategoryGroup under
        // this key.
        if (savedInstanceState != null) {
            selectedCategory = (HabitCategoryParams.CategoryGroup) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
            ZemCrashlyticsLog.logInfo("HABIT", "here = [" + new Gson().toJson(selectedCategory) + "]");
        }

        ZemCrashlyticsLog.logInfo("HABIT", "elapsedTime = " + (SystemClock.uptimeMillis() - createdAtMillis));
    }

    @Override
    public String getEntryType() {
        return debugMode ? "P_HB_RG" : "C_HB_RG";
    }

    // Entry point for the list item click listener, which cannot reach the private handler.
    public static void dispatchCategoryClick(HabitCategoryFragment fragment, View view, int position, Object item, int id) {
        fragment.handleCategoryClick(view, position, item, id);
    }

    /**
     * Ignores any item that is not a CategoryItem. The tapped item gets type "T001" before it is
     * wrapped, so the same object reaches the opened screen already tagged.
     */
    private void handleCategoryClick(View view, int position, Object item, int id) {
        ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);
        if (item instanceof HabitCategoryParams.CategoryGroup.CategoryItem) {
            HabitCategoryParams.CategoryGroup.CategoryItem category = (HabitCategoryParams.CategoryGroup.CategoryItem) item;
            Analytics.trackEvent("HB_Register_Category_Select_" + category.getFullTitle());
            category.setType("T001");

            HabitDraft habitDraft = new HabitDraft();
            habitDraft.setCategory(category);
            // Entries with at least one preset habit open the detail screen with a draft. A null
            // or empty habit list opens the item screen with a blank-titled task bound to the
            // category instead. Both calls pass getChildId().
            if (category.getHabits() != null && category.getHabits().size() > 0) {
                HabitUtils.openHabitDetailForResult(activity, getChildId(), habitDraft);
            } else {
                HabitTaskData habitTaskData = new HabitTaskData();
                habitTaskData.setTitle("");
                habitTaskData.setCategory(category);
                HabitUtils.openHabitItemForResult(this.activity, getChildId(), habitTaskData);
            }
        }
    }

    @Override
    protected void bindListeners(View v) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");

        categoryAdapter = new HabitCategoryAdapter(new ListItemClickAdapter(this));

        // Without a selected group the adapter is attached empty and the grid shows nothing.
        if (selectedCategory != null) {
            categoryAdapter.setItems(selectedCategory.getCategories());
        }

        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.addItemDecoration(new CategorySpacingDecoration(requireContext()));
        // The two columns match CategorySpacingDecoration, which treats even adapter positions as
        // the left column and odd ones as the right.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void reload(boolean forceNetwork) {

    }

    /**
     * Builds the fragment with its arguments already set, so onAttach can read the category list.
     */
    public static HabitCategoryFragment newInstance(HabitCategoryParams categoryList, int targetType) {
        HabitCategoryFragment fragment = new HabitCategoryFragment();
        fragment.setHabitArguments(categoryList, targetType);
        return fragment;
    }

    public void setHabitArguments(HabitCategoryParams categoryList, int targetType) {
        Bundle args = new Bundle();
        args.putSerializable("HABIT_TARGET_ITEM", categoryList);
        args.putInt("HABIT_TARGET_TYPE", targetType);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Scans every group and keeps the last one whose type is "T001". With no match,
        // selectedCategory keeps its previous value, which is null on first attach. A fragment
        // without arguments skips the scan.
        Bundle args = getArguments();
        if (args != null) {
            HabitCategoryParams categoryList = (HabitCategoryParams) args.getSerializable("HABIT_TARGET_ITEM");

            List<HabitCategoryParams.CategoryGroup> categories = categoryList.getCategoryList();
            for (HabitCategoryParams.CategoryGroup category : categories) {
                ZemCrashlyticsLog.logInfo("HABIT", "title = " +category.getTitle());
                ZemCrashlyticsLog.logInfo("HABIT", "type = " +category.getType());
                if ("T001".equals(category.getType())) {
                    selectedCategory = category;
                }
            }
        }

        ZemCrashlyticsLog.logInfo("HABIT", "elapsedTime = " + (SystemClock.uptimeMillis() - createdAtMillis));
    }

    /**
     * Gives each cell a 15dp bottom gap and splits a 15dp gutter between the two columns: the left
     * cell takes 7.5dp on its right, the right cell 7.5dp on its left, and there are no outer
     * margins.
     */
    static class CategorySpacingDecoration extends RecyclerView.ItemDecoration {
        private final Context context;

        public CategorySpacingDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int pos = parent.getChildAdapterPosition(view);

            // Parity stands for the column only with the two-span grid from bindListeners. A view
            // with no adapter position (-1) gives -1 % 2 == -1 in Java, so it gets the
            // right-column offsets.
            if (pos % 2 == 0) { // Even
                outRect.set(0, 0,
                        DimenUtil.getPixelDimen(context, DimenRes.dp_7_5),
                        DimenUtil.getPixelDimen(context, DimenRes.dp_15));
            } else {
                outRect.set(DimenUtil.getPixelDimen(context, DimenRes.dp_7_5),
                        0,
                        0,
                        DimenUtil.getPixelDimen(context, DimenRes.dp_15));
            }
        }
    }
}
