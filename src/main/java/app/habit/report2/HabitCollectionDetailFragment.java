/*
 * Shows the detail of one habit collection level: an icon, a level label, a message, a five-column
 * badge grid and a list of history days. newInstance packs the item and a type into the arguments
 * Bundle, onAttach reads the item back into habitItem, and bindListeners builds both RecyclerViews
 * and, when habitItem is present, fills the views from it. bindListeners uses the view fields that
 * initView assigns, so initView must run first. Badge and day taps reach this class only through
 * its static log methods, which write the tapped position to the crash log.
 */
package app.habit.report2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import api.ImageLoader;
import app.habit2.HabitFragment;
import habitadapter.HabitBadgeAdapter;
import habitadapter.HabitDayAdapter;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import notification.NotificationEvent;
import util2.ZemCrashlyticsLog;
import analytics.Analytics;

public class HabitCollectionDetailFragment extends HabitFragment {

    /**
     * Detail item read from the arguments in onAttach and written to saved state in
     * onSaveInstanceState; when it is null, bindListeners sets up empty lists and leaves the text
     * and icon views as inflated.
     */
    private   com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail                habitItem;
    private   AppCompatImageView        iconView;
    private   AppCompatTextView         levelView;
    private   AppCompatTextView         messageView;
    private   AppCompatTextView         emptyView;
    private   RecyclerView              badgeRecyclerView;
    private   ObservableRecyclerView   dayRecyclerView;

    /**
     * Static entry point used by DetailBadgeItemListener; it writes only the tapped position to
     * the crash log, and the view, item and animation arguments are not used.
     */
    public static void logBadgeItemClick(
            View view,
            int position,
            Object dto,
            int animationResource) {
        logBadgeItemPosition(view, position, dto, animationResource);
    }

    /**
     * Static entry point used by DetailDayItemListener; like the badge variant, it logs only the
     * position.
     */
    public static void logDayItemClick(
            View view,
            int position,
            Object dto,
            int animationResource) {
        logDayItemPosition(view, position, dto, animationResource);
    }

    private static void logBadgeItemPosition(
            View view,
            int position,
            Object dto,
            int animationResource) {
        ZemCrashlyticsLog.logInfo("HABIT", "itemPosition = " + position);
    }

    private static void logDayItemPosition(
            View view,
            int position,
            Object dto,
            int animationResource) {
        ZemCrashlyticsLog.logInfo("HABIT", "itemPosition = " + position);
    }

    /**
     * The item and type go into the arguments Bundle rather than fields, so the framework can
     * recreate the fragment with the same data through the no-argument constructor.
     */
    public static HabitCollectionDetailFragment newInstance(
            com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail   habitItem,
            int                                                 habitType) {
        final HabitCollectionDetailFragment fragment = new HabitCollectionDetailFragment();
        fragment.initArguments(habitItem, habitType);
        return fragment;
    }

    /**
     * Reports a screen view under getEntryType only while the user-visible hint is set; the
     * emptiness check keeps a blank entry type from being tracked.
     */
    private void clearCachedImage() {
        if ((false != getUserVisibleHint()) && (false == getEntryType().isEmpty()))
            Analytics.trackScreen(getEntryType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo("HABIT", "onCreateView");
        // attachToRoot is false because the fragment container adds the returned view itself.
        return inflater.inflate(LayoutRes.fragment_habit_collection_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo("HABIT", "onResume");
        clearCachedImage();

        // Sent after screen tracking, and only when a remote listener has been set.
        if (null != remoteListener)
            remoteListener.onResult(new NotificationEvent("MESSAGE_ON_RESUME"));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo("HABIT", "onSaveInstanceState");

        // Skipped when habitItem is null; the key is the same one initArguments uses for the item.
        if (habitItem != null)
            outState.putSerializable("HABIT_TARGET_ITEM", habitItem);

    }

    @Override
    protected void initView(View view) {
        // Resolves every view field from the inflated layout; bindListeners uses these references
        // without null checks.
        iconView            = view.findViewById(ViewIds.iv_habit_collection_detail_icon);
        levelView           = view.findViewById(ViewIds.tv_habit_collection_detail_level);
        messageView         = view.findViewById(ViewIds.tv_habit_collection_detail_message);
        badgeRecyclerView   = view.findViewById(ViewIds.habit_collection_detail_badge_recycler_view);
        dayRecyclerView     = view.findViewById(ViewIds.habit_collection_detail_day_recycler_view);
        emptyView           = view.findViewById(ViewIds.tv_habit_collection_detail_empty);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ZemCrashlyticsLog.logInfo("HABIT", "onViewCreated");
        reload(false);
        if (null != remoteListener)
            remoteListener.onResult(new NotificationEvent("MESSAGE_ON_VIEW_CREATED"));
    }

    @Override
    public String getEntryType() {
        // debugMode picks between two fixed, non-empty screen identifiers, so screen tracking in
        // clearCachedImage depends only on the visibility hint.
        if (debugMode)
            return "P_HB_RP_CL_BG";
        else
            return "C_HB_RP_CL_BG";
    }

    @Override
    protected void bindListeners(View view) {

        // 뱃지 리사이클러뷰 초기화

        badgeRecyclerView.setHasFixedSize(true);
        // Five columns; HabitBadgeSpacingDecoration hard-codes the same span count of 5 for its
        // edge and row math, so the two values must change together.
        badgeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));

        // 기존 ItemDecoration 제거

        for (int i = 0; i < badgeRecyclerView.getItemDecorationCount(); i++)
            badgeRecyclerView.removeItemDecorationAt(i);

        // 새로운 ItemDecoration 추가

        badgeRecyclerView.addItemDecoration(new HabitBadgeSpacingDecoration(getContext()));
        // Both adapters are created on each call and are reachable below only through these local
        // variables, which the data-binding block fills.
        HabitBadgeAdapter badgeAdapter = new HabitBadgeAdapter(new DetailBadgeItemListener());
        badgeRecyclerView.setAdapter(badgeAdapter);

        // 달성 날짜 리사이클러뷰 초기화

        dayRecyclerView.setHasFixedSize(true);
        dayRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 기존 ItemDecoration 제거

        for (int i = 0; i < dayRecyclerView.getItemDecorationCount(); i++)
            dayRecyclerView.removeItemDecorationAt(i);

        // 새로운 ItemDecoration 추가

        dayRecyclerView.addItemDecoration(new HabitDaySpacingDecoration(getContext()));
        HabitDayAdapter dayAdapter = new HabitDayAdapter(new DetailDayItemListener());
        dayRecyclerView.setAdapter(dayAdapter);

        // 데이터 바인딩

        if (null != habitItem) {
            // currentLevel and selectedLevel decide which message and badge list are shown; badge
            // is the completed count, which sets how many leading entries the list gets.
            int currentLevel = habitItem.getCurrentLevel();
            int selectedLevel = habitItem.getClickLevel();
            int badge = habitItem.getCompleteCount();
            ZemCrashlyticsLog.logInfo("HABIT", "level = " + currentLevel);
            ZemCrashlyticsLog.logInfo("HABIT", "selectedLevel = " + selectedLevel);
            ZemCrashlyticsLog.logInfo("HABIT", "badge = " + badge);

            // Default message with the title and the completed count, formatted with Locale.KOREA
            // so number formatting does not follow the device locale.
            String message =
                    String.format(
                            Locale.KOREA,
                            getString(StringRes.habit_collection_level_message),
                            habitItem.getTitle(),
                            badge
                    );

            // Badge list: one 0 per completed badge, then, only when the selected level is above
            // the current one, the numbers badge+1 through goalCount. Example: badge 3 and goal 7
            // give [0, 0, 0, 4, 5, 6, 7]; a goal of 3 or less adds nothing, and badge 0 starts the
            // list empty.
            List <Integer> badges = new ArrayList<>();

            for (int i = 0; i < badge; i++)
                badges.add(0);

            // When the selected level is beyond the current one, both the badge list and the
            // message switch to the goal count for that level instead of progress so far.
            if (currentLevel < selectedLevel) {
                int selectedBadge = habitItem.getGoalCount();
                ZemCrashlyticsLog.logInfo("HABIT", "selectedBadge = " + selectedBadge);

                // Runs from badge+1 to selectedBadge inclusive, so entries are 1-based numbers
                // that continue after the completed ones.
                for (int i = (badge + 1); i < (selectedBadge + 1); i++)
                    badges.add(i);

                message =
                        String.format(
                                Locale.KOREA,
                                getString(StringRes.habit_collection_selected_level_message),
                                habitItem.getTitle(),
                                selectedBadge
                        );
            }

            // The label shows selectedLevel, not currentLevel, even when the two differ.
            levelView.setText(getString(StringRes.habit_collection_level, String.valueOf(selectedLevel)));
            messageView.setText(message);

            // A non-empty image is loaded with pc_ms_ic_error as the fallback drawable; otherwise
            // the default drawable is set as the view's background, not its image source.
            if (!HabitUtils.isEmpty(habitItem.getImage()))
                ImageLoader.getInstance(activity).
                        loadContextImage(activity, iconView, habitItem.getImage(), DrawableRes.pc_ms_ic_error);
            else
                iconView.setBackgroundResource(DrawableRes.pc_img_ar_l_default);

            badgeRecyclerView.setVerticalScrollBarEnabled(false);
            badgeRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            badgeAdapter.setItems(badges);
            ZemCrashlyticsLog.logInfo("HABIT", "size = " + badges.size());

            // Null or empty history hides the day list completely; otherwise it is made visible
            // and given the history list as its items.
            if (null == habitItem.getHistory() || 0 == habitItem.getHistory().size())
                dayRecyclerView.setVisibility(View.GONE);
            else {
                dayRecyclerView.setVisibility(View.VISIBLE);
                dayRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                dayAdapter.setItems(habitItem.getHistory());
            }

        }

    }

    @Override
    public void loadData() {
    }

    @Override
    public void reload(boolean init) {
    }

    /**
     * Replaces any existing arguments; must be called before the fragment's state is saved,
     * because setArguments throws after that point.
     */
    public void initArguments(
            com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail  habitItem,
            int                                             habitType) {
        Bundle args = new Bundle();
        args.putSerializable("HABIT_TARGET_ITEM", habitItem);
        args.putInt("HABIT_TARGET_TYPE", habitType);
        setArguments(args);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // The cast assumes the arguments hold a HabitCollectionDetail; a missing key yields
            // null, which bindListeners tolerates. The Gson dump writes the whole item, or null,
            // to the crash log.
            habitItem = (com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail) args.getSerializable("HABIT_TARGET_ITEM");
            ZemCrashlyticsLog.logInfo("HABIT", "here = [" + new Gson().toJson(habitItem) + "]");
        }
    }

    /**
     * Spacing for the five-column badge grid: dp_5_5 on each side that faces another column,
     * nothing on the outer edges, and dp_10 below every row except the last.
     */
    private static class HabitBadgeSpacingDecoration extends RecyclerView.ItemDecoration {

        private final Context context;

        public HabitBadgeSpacingDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(
                @NonNull Rect outRect,
                @NonNull View view,
                @NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.State state) {

            // 부모 클래스에서 상속 받은 기본 구현을 유지

            super.getItemOffsets(outRect, view, recyclerView, state);
            // Must match the GridLayoutManager span count set in bindListeners.
            int spanCount = 5;

            // 아이템 위치 가져오기

            int itemPosition = recyclerView.getChildAdapterPosition(view);

            // 1-based row of this item and total row count. Example: 12 items give totalRow (11 /
            // 5) + 1 = 3, and itemPosition 7 lies in row 7 / 5 + 1 = 2, so it gets bottom spacing.
            int rowPosition = itemPosition / spanCount + 1;
            int totalRow = (state.getItemCount() - 1) / spanCount + 1;

            // 왼쪽 여백 설정

            int leftColumn = 0;

            // 오른쪽 여백 설정

            int rightColumn = 0;

            // itemNumber is the 1-based item position.
            int itemNumber = (itemPosition + 1);

            // From itemNumber = 5 on, itemNumber % 5 == 1 flags a left edge and itemNumber % 5 == 0
            // a right edge. For example, itemNumber = 6 is a left edge, and itemNumber = 5 and
            // itemNumber = 10 are right edges.
            if (spanCount <= itemNumber) {
                // Example: itemNumber 7 gives 7 % 5 = 2, so neither edge flag is set and the item
                // gets dp_5_5 on both sides.
                leftColumn = ((1 == (itemNumber % spanCount)) ? 1 : 0);
                rightColumn = ((0 == (itemNumber % spanCount)) ? 1 : 0);
            } else if (1 == itemNumber)
                leftColumn = 1;
            else if (spanCount == itemNumber)
                rightColumn = 1;

            // 마지막 줄에는 아래쪽 여백을 두지 않음

            if (totalRow == rowPosition)
                outRect.set(
                        ((leftColumn == 1) ? 0 : DimenUtil.getPixelDimen(context, DimenRes.dp_5_5)),
                        0,
                        ((rightColumn == 1) ? 0 : DimenUtil.getPixelDimen(context, DimenRes.dp_5_5)),
                        0);
            else
                outRect.set(
                        ((leftColumn == 1) ? 0 : DimenUtil.getPixelDimen(context, DimenRes.dp_5_5)),
                        0,
                        ((rightColumn == 1) ? 0 : DimenUtil.getPixelDimen(context, DimenRes.dp_5_5)),
                        DimenUtil.getPixelDimen(context, DimenRes.dp_10));

        }

    }

    /**
     * Spacing for the day list: dp_8 below every row, including the last, and no horizontal
     * spacing; outRect.set overwrites the default offsets.
     */
    private static class HabitDaySpacingDecoration extends RecyclerView.ItemDecoration {

        private final Context context;

        public HabitDaySpacingDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(
                @NonNull Rect outRect,
                @NonNull View view,
                @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {

            // 부모 클래스에서 상속 받은 기본 구현을 유지

            super.getItemOffsets(outRect, view, parent, state);

            // 아래쪽 여백 설정

            outRect.set(
                    0,
                    0,
                    0,
                    DimenUtil.getPixelDimen(context, DimenRes.dp_8));

        }
    }

}
