/*
 * Shows the overall habit collection summary: a level icon and label, a completed-of-goal count, a
 * progress slider and a list of per-category items. The summary first comes from the arguments
 * read in onAttach or from saved state in onViewCreated. Each onResume calls reload, which
 * requests a fresh HabitSummary for getChildId() and, on success, stores it and calls loadData to
 * fill the views. bindListeners installs the adapter that loadData later feeds and hides the
 * slider until data is bound. Tapping a category requests its detail and opens the detail screen
 * with the current and clicked levels copied in, while a failed summary request finishes the
 * hosting activity.
 */
package app.habit.report2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.opensource.view.bernaferrari.emojislider.EmojiSlider;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import pl.droidsonroids.gif.GifImageView;

import api.ImageLoader;
import app.habit2.HabitFragment;
import habitadapter.HabitItemAdapter;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import notification.NotificationEvent;
import util2.ZemCrashlyticsLog;
import analytics.Analytics;
import ui.callback.EventListener;

public class HabitCollectionFragment extends HabitFragment {
    /**
     * Latest summary. Successful requests replace it; it is also restored from the arguments or
     * from saved state and written out again in onSaveInstanceState.
     */
    private com.skt.lib_commonmodule.network.params.habit.HabitSummary habitItem;
    private GifImageView iconView;
    private AppCompatTextView levelView;
    private AppCompatTextView messageView;
    private TextView countView;
    private ObservableRecyclerView recyclerView;
    private EmojiSlider progressSlider;

    /**
     * Static bridge used by HabitCollectionItemForwarder to reach the private click handler of a
     * given fragment instance.
     */
    public static void forwardItemClick(
            HabitCollectionFragment fragment,
            View view,
            int position,
            Object dto,
            int animationResource) {
        fragment.onItemClicked(view, position, dto, animationResource);
    }

    /**
     * Used by the anonymous request listener to store the response on its enclosing fragment.
     */
    static void setHabitItem(
            HabitCollectionFragment fragment,
            com.skt.lib_commonmodule.network.params.habit.HabitSummary habitItem) {
        fragment.habitItem = habitItem;
    }

    /**
     * Requests the summary for the current child; it returns early when the fragment is not added,
     * because the callbacks rely on the activity and on views.
     */
    private void loadHabitData() {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (false == isAdded())
            return;

        HabitRequests.requestHabitDelete(activity, getChildId(), new EventListener() {
            @Override
            public void onSuccess(Object event) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                // Only a HabitSummary response is stored and bound; any other success payload is
                // ignored.
                if (event instanceof com.skt.lib_commonmodule.network.params.habit.HabitSummary) {
                    com.skt.lib_commonmodule.network.params.habit.HabitSummary item = (com.skt.lib_commonmodule.network.params.habit.HabitSummary) event;
                    ZemCrashlyticsLog.logInfo("HABIT", "item = [" + new Gson().toJson(item) + "]");
                    setHabitItem(HabitCollectionFragment.this, item);
                    loadData();
                }
            }

            @Override
            public void onFailure(Object event) {
                // Failure closes the whole hosting activity, not just this fragment; a null
                // activity is left alone.
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                if (null != activity)
                    activity.finish();
            }

            @Override
            public void onEvent(String id, Object event) {
                // Retry path: when the event is an EventListener, the same request is sent again
                // with that listener; anything else is ignored.
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                if (event instanceof EventListener)
                    HabitRequests.requestHabitDelete(activity, getChildId(), (EventListener) event);
            }
        });
    }

    /**
     * Only HabitCategory items react. The request for that category and its clicked level returns
     * a HabitCollectionDetail, which opens the detail screen.
     */
    private void onItemClicked(
            View view,
            int position,
            Object dto,
            int animationResource) {
        ZemCrashlyticsLog.logInfo("HABIT", "itemPosition = " + position);
        if (dto instanceof com.skt.lib_commonmodule.network.params.habit.HabitSummary.HabitCategory) {
            final com.skt.lib_commonmodule.network.params.habit.HabitSummary.HabitCategory item = (com.skt.lib_commonmodule.network.params.habit.HabitSummary.HabitCategory) dto;
            HabitRequests.requestHabitUpdate(activity, getChildId(), item.getIdx(), String.valueOf(item.getClickLevel()), new EventListener() {
                @Override
                public void onSuccess(Object event) {
                    ZemCrashlyticsLog.logInfo("HABIT", "here");
                    if (event instanceof com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail) {
                        com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail habitItem = (com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail) event;
                        // The category holds its level as a String while the detail stores an int:
                        // an empty value maps to 0, otherwise parseInt is used, and it throws
                        // NumberFormatException on non-numeric text. Example: "3" becomes 3.
                        String currentLevel = item.getCurrentLevel();
                        if (HabitUtils.isEmpty(currentLevel))
                            habitItem.setCurrentLevel(0);
                        else
                            habitItem.setCurrentLevel(Integer.parseInt(currentLevel));
                        // The clicked level is copied in so the detail screen can compare it with
                        // currentLevel when choosing its badge list and message.
                        habitItem.setClickLevel(item.getClickLevel());
                        HabitUtils.openHabitScreen(activity, getChildId(), habitItem);
                    }
                }

                @Override
                public void onFailure(Object event) {
                    // This failure only logs, so unlike the summary request it leaves the screen
                    // open.
                    ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                }

                @Override
                public void onEvent(String id, Object event) {
                    ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                    if (event instanceof EventListener)
                        HabitRequests.requestHabitUpdate(activity, getChildId(), item.getIdx(), String.valueOf(item.getClickLevel()), (EventListener) event);
                }
            });
        }
    }

    /**
     * Puts the summary and type into the arguments so the framework can recreate the fragment with
     * the same data.
     */
    public static HabitCollectionFragment newInstance(
            com.skt.lib_commonmodule.network.params.habit.HabitSummary habitItem,
            int                                                 habitType) {
        final HabitCollectionFragment fragment = new HabitCollectionFragment();
        fragment.initArguments(habitItem, habitType);
        return fragment;
    }

    /**
     * Tracks a screen view under getEntryType only while the user-visible hint is set and the
     * entry type is not empty.
     */
    private void clearCachedImage() {
        if ((false != getUserVisibleHint()) && (false == getEntryType().isEmpty()))
            Analytics.trackScreen(getEntryType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo("HABIT", "onCreateView");
        return inflater.inflate(LayoutRes.fragment_habit_collection, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo("HABIT", "onResume");
        clearCachedImage();

        // Sends a new summary request on every resume, so the data is fetched again each time the
        // screen returns to the foreground.
        reload(false);

        if (null != remoteListener)
            remoteListener.onResult(new NotificationEvent("MESSAGE_ON_RESUME"));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo("HABIT", "onSaveInstanceState");

        // Stored under the argument key; onViewCreated reads it back from this key on recreation.
        if (habitItem != null)
            outState.putSerializable("HABIT_TARGET_ITEM", habitItem);

    }

    @Override
    protected void initView(View view) {
        // Resolves the view fields; bindListeners and loadData use them without null checks, so
        // this must run before either.
        iconView        = view.findViewById(ViewIds.giv_habit_collection_icon);
        levelView       = view.findViewById(ViewIds.tv_habit_collection_level);
        messageView     = view.findViewById(ViewIds.tv_habit_collection_message);
        countView       = view.findViewById(ViewIds.tvCollectionCount);
        recyclerView    = view.findViewById(ViewIds.habit_collection_recycler_view);
        progressSlider  = view.findViewById(ViewIds.habit_collection_slider);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ZemCrashlyticsLog.logInfo("HABIT", "onViewCreated");

        // A summary from saved state takes precedence over the one that onAttach read from the
        // arguments.
        if (savedInstanceState != null) {
            habitItem = (com.skt.lib_commonmodule.network.params.habit.HabitSummary) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
        }

        if (null != remoteListener)
            remoteListener.onResult(new NotificationEvent("MESSAGE_ON_VIEW_CREATED"));
    }

    @Override
    public String getEntryType() {
        if (debugMode)
            return "P_HB_RP_CL";
        else
            return "C_HB_RP_CL";
    }

    @Override
    protected void bindListeners(View view) {
        // Without a context, no adapter or decoration is installed, and loadData then skips the
        // list because its adapter type check fails.
        if (null == getContext())
            return;

        // The forwarder routes item taps back to this fragment's onItemClicked.
        final HabitItemAdapter adapter = new HabitItemAdapter(
                new HabitCollectionItemForwarder(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new HabitCollectionSpacingDecoration(activity));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Hidden until loadData has a summary to show.
        progressSlider.setVisibility(View.GONE);

    }

    @Override
    public void loadData() {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Nothing is bound until the summary, its total and its per-item list all exist.
        if (null == habitItem || null == habitItem.getTotal() || null == habitItem.getEach())
            return;

        // A non-empty image is loaded with the default drawable as fallback; otherwise that
        // default is set as the background.
        if (!HabitUtils.isEmpty(habitItem.getTotal().getImage())) {
            ImageLoader.getInstance(activity).
                    loadContextImage(activity, iconView, habitItem.getTotal().getImage(), DrawableRes.pc_img_ar_l_default);
        } else
            iconView.setBackgroundResource(DrawableRes.pc_img_ar_l_default);

        levelView.setText(activity.getString(StringRes.habit_collection_level, habitItem.getTotal().getLevel()));
        // Both counts are passed to the format string as strings, for example "3" and "12".
        countView.setText(activity.getString(StringRes.habit_collection_count
                , habitItem.getTotal().getCompleteCount().toString()
                , habitItem.getTotal().getGoalCount().toString()));
        messageView.setText(habitItem.getTotal().getText());

        progressSlider.setVisibility(View.VISIBLE);
        // The guard avoids dividing by a zero goal, which in float division gives Infinity or NaN
        // rather than throwing. Example: 3 completed of 12 gives progress 0.25. With a goal of 0,
        // the slider keeps its previous progress.
        if (habitItem.getTotal().getGoalCount() > 0) {
            progressSlider.setProgress(habitItem.getTotal().getCompleteCount().floatValue() / habitItem.getTotal().getGoalCount());
        }
        // Skips binding when bindListeners returned early and left no HabitItemAdapter in place.
        if (recyclerView.getAdapter() instanceof HabitItemAdapter)
            ((HabitItemAdapter) recyclerView.getAdapter()).setItems(habitItem.getEach());
    }

    @Override
    public void reload(boolean init) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // The init flag is ignored, and every call sends a new request.
        loadHabitData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ZemCrashlyticsLog.logInfo("HABIT", "onAttach");
        // Arguments are read on attach so that habitItem is set before the views are created; the
        // Gson dump writes the whole item to the crash log.
        Bundle args = getArguments();
        if (args != null) {
            habitItem = (com.skt.lib_commonmodule.network.params.habit.HabitSummary) args.getSerializable("HABIT_TARGET_ITEM");
            ZemCrashlyticsLog.logInfo("HABIT", "here = [" + new Gson().toJson(habitItem) + "]");
        }
    }

    /**
     * Replaces any existing arguments; must be called before the fragment's state is saved,
     * because setArguments throws after that point.
     */
    public void initArguments(
            com.skt.lib_commonmodule.network.params.habit.HabitSummary habitItem,
            int                                                 habitType) {
        Bundle args = new Bundle();
        args.putSerializable("HABIT_TARGET_ITEM", habitItem);
        args.putInt("HABIT_TARGET_TYPE", habitType);
        setArguments(args);
    }

    /**
     * Adds dp_36 below every list item, the last one included, and no horizontal spacing.
     */
    private static class HabitCollectionSpacingDecoration extends RecyclerView.ItemDecoration {

        private final Context context;

        public HabitCollectionSpacingDecoration(Context context) {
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

            // 아래쪽 여백 설정
            outRect.set(
                    0,
                    0,
                    0,
                    DimenUtil.getPixelDimen(context, DimenRes.dp_36));

        }
    }
}
