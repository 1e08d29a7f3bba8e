/*
 * Shows the home screen's habit card: a header count, a horizontal strip of habit cards, and an
 * empty-state message. The constructor caches the context and sets the layout. onViewCreated then
 * finds the views and wires the RecyclerView, the adapter and the next button; it must run before
 * bindData, which uses all of them. bindData picks one of four states from the member type and the
 * response: a locally built two-item sample for guests, an empty card for isTypeOne members, an
 * empty card with taps disabled for a missing or TJ_5000000 result, or the server's habits. Taps
 * inside the strip go from HomeHabitAdapter through ItemClickListener into onCardAction, which
 * logs analytics and opens the habit screen through HabitUtils.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.network.params.homecard.HabitCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitFilter;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import analytics.Analytics;
import ui.callback.ItemClickListener;
import util2.MemberManager;
import util2.ZemCrashlyticsLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.google.gson.Gson;

public class HomeHabitHolder extends BaseCardViewHolder<HabitCardResponse> {
    /**
     * Taken from the item view in the constructor; bindData and onCardClick return early when it
     * is null.
     */
    protected Context context;

    /**
     * Starts true, so taps work before the first bind. bindData clears it for a missing or
     * TJ_5000000 result and sets it again for a usable one; while it is false, card and
     * next-button taps do nothing.
     */
    private boolean shouldShow = true;

    /**
     * Made visible only in bindData's guest branch, when isAppReady returns false.
     */
    private View alphaLayout;
    private RecyclerView recyclerView;
    private AppCompatTextView countView;
    private AppCompatTextView emptyView;

    /**
     * Created in onViewCreated, so bindData must not run before it.
     */
    private HomeHabitAdapter habitAdapter;

    /**
     * The last card bound: the local sample for guests or the server response otherwise.
     * onCardClick reads its habit list.
     */
    private HabitCardResponse habitCard;

    /**
     * Logs creation, caches the view's context for later string and dimension lookups, and sets
     * the card's layout resource.
     */
    public HomeHabitHolder(View view) {
        super(view);
        ZemCrashlyticsLog.logInfo("HABIT", "HomeHabitHolder");
        context = view.getContext();
        setLayoutResource(LayoutRes.phm_habit_card_layout);
    }

    /**
     * Receives every tap reported by the adapter. A null object at position 1 with action 0 comes
     * from the plus card, which exists only when the list holds one item. It logs the register
     * event and opens the habit screen with request 5007. Actions 5001 and 5002 log the confirm
     * event in test mode and the finish event otherwise, then open the detail. Action 5006 opens
     * nothing. Any other action, including 0 from a card-body tap, opens the detail when the
     * object is a HabitItem.
     */
    private void onCardAction(View holderView, int position, Object object, int actionType) {
        // The context used for analytics and navigation comes from this view, so a null view ends
        // the call.
        if(holderView == null) return;
        Context context = holderView.getContext();

        if(object == null && 1 == position && actionType == 0) {
            Analytics.logEvent("HM_Card_Habit_Register_Touch");
            HabitUtils.startHabitActivity(context, null, 5007);
        } else if (5001 == actionType || 5002 == actionType) {
            if(object instanceof HabitCardResponse.HabitItem) {
                if(HabitUtils.isTestMode){
                    Analytics.logEvent("HM_Card_Habit_Confirm_Click");
                }else{
                    Analytics.logEvent("HM_Card_Habit_Finish_Click");
                }
                openHabitDetail(context, (HabitCardResponse.HabitItem) object, actionType);
            }
        }else {
            if (5005 == actionType) {
                if(object instanceof HabitCardResponse.HabitItem) {
                    openHabitDetail(context, (HabitCardResponse.HabitItem) object, actionType);
                }
            } else if (5006 == actionType) {
                // nothing is opened for this action
            } else {
                if(object instanceof HabitCardResponse.HabitItem) {
                    openHabitDetail(context, (HabitCardResponse.HabitItem) object, actionType);
                }
            }
        }
    }

    /**
     * Builds the guest sample card from local strings. It holds two HabitItems with statuses S005
     * and S004, each scheduled with the single week code W000 and given a fixed category image
     * key. No index or coin is set, so openHabitDetail passes the defaults of those fields.
     */
    private HabitCardResponse buildDefaultCard() {
        HabitCardResponse t = new HabitCardResponse();

        t.habitData = new HabitCardResponse.HabitData();
        HabitCardResponse.HabitItem item = new HabitCardResponse.HabitItem() ;
        item.setTitle(context.getString(StringRes.habit_main_card_title1));
        item.setStatus("S005");
        // The adapter sorts this weeks list in place when it binds the row.
        ArrayList<String> weeks = new ArrayList<String>(Collections.singletonList("W000"));
        item.setWeeks(weeks);
        item.setCategory(new HabitCardResponse.HabitTask());
        item.getCategory().setImage("r9q5p8m8s0qsn");
        t.habitData.getHabits().add(item);

        item = new HabitCardResponse.HabitItem() ;
        item.setTitle(context.getString(StringRes.habit_main_card_title2));
        item.setStatus("S004");
        weeks = new ArrayList<String>(Collections.singletonList("W000"));
        item.setWeeks(weeks);
        item.setCategory(new HabitCardResponse.HabitTask());
        item.getCategory().setImage("q3u5p8n8t0rto");
        t.habitData.getHabits().add(item);
        return t;
    }

    /**
     * Copies the card item's index, title, status, weeks and coin into the HabitListParams item
     * the habit screen takes, and passes the action code through as the request type. The category
     * is not copied.
     */
    private void openHabitDetail(Context context, HabitCardResponse.HabitItem item, int type) {
        HabitListParams.HabitItem habit = new HabitListParams.HabitItem();
        habit.setIdx(item.getIndex());
        habit.setTitle(item.getTitle());
        habit.setStatus(item.getStatus());
        habit.setWeeks(item.getWeeks());
        habit.setCoin(item.getCoin());

        HabitUtils.startHabitActivity(context, habit, type);
    }

    @Override
    public void onViewCreated(View view) {
        ZemCrashlyticsLog.logInfo("HABIT", "update");

        // The method reference adapts onCardAction to ItemClickListener, so every tap inside the
        // strip lands there.
        habitAdapter = new HomeHabitAdapter(this::onCardAction);

        recyclerView = view.findViewById(ViewIds.habit_home_recycler_view);
        // Content changes do not alter the RecyclerView's own size, so it can skip re-measuring
        // itself when setItems replaces the list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(habitAdapter);
        // The three 15dp values and the trailing zero are converted to pixels for this context
        // before the decoration gets them.
        recyclerView.addItemDecoration(new ListSpacingDecoration(
                DimenUtil.getPixelDimen(context,DimenRes.dp_15),
                DimenUtil.getPixelDimen(context, DimenRes.dp_15),
                DimenUtil.getPixelDimen(context,DimenRes.dp_15),
                0));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        countView = view.findViewById(ViewIds.tv_habit_home_count);

        View nextButton = view.findViewById(ViewIds.iv_habit_home_next);

        // Routes taps by member type in the same way as onCardClick, except that regular members
        // log HM_Card_Habit_Touch before the habit screen opens. Guests never navigate; they get
        // the C700 guide popup only when isAppReady is true.
        nextButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(!shouldShow){
                    return;
                }
                if( MemberManager.getInstance(context).isGuest()) {
                    if(isAppReady()){
                        showGuidePopup("C700");
                    }
                }else if( MemberManager.getInstance(context).isTypeOne()){
                    if(isAppReady()){
                        showGuidePopup("C700");
                    }else{
                        HabitUtils.startHabitActivity(context, null, 0);
                    }
                }else{
                    Analytics.logEvent("HM_Card_Habit_Touch");
                    HabitUtils.startHabitActivity(context, null, 0);
                }
            }
        });

        emptyView = view.findViewById(ViewIds.tv_habit_home_empty);

        alphaLayout = view.findViewById(ViewIds.v_habit_home_alpha_layout);
    }

    /**
     * Routes a tap on the card body. Guests get the C700 popup only when isAppReady is true.
     * isTypeOne members get the popup in that case and the habit screen with request 0 otherwise.
     * Other members do nothing while habitCard holds a habit list, empty or not. They open the
     * habit screen only when habitCard or its habitData is null.
     */
    @Override
    public void onCardClick(View v) {
        if(context == null)
            return;

        if(!shouldShow){
            return;
        }

        if( MemberManager.getInstance(context).isGuest()) {
            if(isAppReady()){
                showGuidePopup("C700");
            }
        }else if( MemberManager.getInstance(context).isTypeOne()){
            if(isAppReady()){
                showGuidePopup("C700");
            }else{
                HabitUtils.startHabitActivity(context, null, 0);
            }
        }else if( !MemberManager.getInstance(context).isGuest() && !MemberManager.getInstance(context).isTypeOne() && ( habitCard != null && habitCard.habitData != null && habitCard.habitData.getHabits().size() ==0 )){
            // empty habit list: nothing to open
        }else if( !MemberManager.getInstance(context).isGuest() && !MemberManager.getInstance(context).isTypeOne() && ( habitCard != null && habitCard.habitData != null && habitCard.habitData.getHabits().size() !=0 )){
            // habits are shown on the card itself
        }else{
            HabitUtils.startHabitActivity(context, null, 0);
        }
    }

    /**
     * Guest and isTypeOne members are handled first, whatever the response, and those two branches
     * leave shouldShow unchanged. For guests, isAppReady decides between setting up the C700
     * service button and showing the alpha overlay. The count there comes from a string resource,
     * not from the data.
     */
    @Override
    public void bindData(HomeCardResponse t) {
        ZemCrashlyticsLog.logInfo("HABIT", "update");
        if(context == null)
            return;

        // 게스트 모드에서는 습관만들기 카드 샘플 페이지는 노출한다.
        if( MemberManager.getInstance(context).isGuest()) {
            if(isAppReady()){
                setupServiceButton("C700");
            }else{
                alphaLayout.setVisibility(View.VISIBLE);
            }
            countView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);


            habitCard = buildDefaultCard();
            habitAdapter.setItems(habitCard.habitData.getHabits());
            countView.setText(context.getString(StringRes.habit_main_card_count));
        } else if( MemberManager.getInstance(context).isTypeOne()){
            countView.setVisibility(View.VISIBLE);
            countView.setText("0");
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(context.getString(StringRes.card_no_data_msg));
        } else if(t == null || t.resultCode == null || t.resultCode.contains("TJ_5000000")){
            countView.setVisibility(View.VISIBLE);
            countView.setText("0");
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(context.getString(StringRes.card_no_data_msg));
            shouldShow = false;
        }else{
            shouldShow = true;

            // Cleared first so a response that is not a HabitCardResponse does not keep the
            // previous card.
            habitCard = null;
            if(t instanceof HabitCardResponse){
                habitCard = (HabitCardResponse)t;
            }
            if( habitCard.habitData!=null  && habitCard.habitData.getHabits().size() > 0) {
                habitAdapter.setItems(habitCard.habitData.getHabits());
                recyclerView.setVisibility(View.VISIBLE);
                countView.setVisibility(View.VISIBLE);
                // Totals above 99 show the habit_main_card_max string instead of a number: 120
                // shows that string, while 99 shows "99".
                if(99 < habitCard.habitData.getProgressTotal()){
                    countView.setText(context.getString(StringRes.habit_main_card_max));
                }else{
                    countView.setText(String.valueOf(habitCard.habitData.getProgressTotal()));
                }
                emptyView.setVisibility(View.GONE);
            }else{
                // With no habits the count is hidden. The message is habit_main_card_empty when
                // HabitUtils.getUserId returns an id and habit_main_card_pairing when it returns
                // null.
                countView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if(HabitUtils.getUserId(context)!=null){
                    emptyView.setText(context.getString(StringRes.habit_main_card_empty));
                }else{
                    emptyView.setText(context.getString(StringRes.habit_main_card_pairing));
                }
            }
        }
    }


    /**
     * Adapter for the horizontal strip. Its rows are habit cards, followed by one plus card only
     * when exactly one habit is held. Each tap reaches the ItemClickListener with the row
     * position, the HabitItem (null for the plus card) and an action code.
     */
    public static class HomeHabitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * A private copy made in setItems. It is null until the first call, and the row count is
         * zero while it is null.
         */
        private ArrayList<HabitCardResponse.HabitItem> items;
        private final ItemClickListener listener;
        /**
         * View-type codes returned by getItemViewType and checked in onCreateViewHolder.
         */
        private final int cardType = 1;
        private final int plusType = 2;

        public HomeHabitAdapter(ItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Reports the plus card with a null item and action 0, the combination onCardAction treats
         * as a register request at position 1.
         */
        private void notifyPlusClick(int position, View holderView) {
            if (this.listener != null) {
                this.listener.onItemClick(holderView, position, null, 0);
            }
        }
        /**
         * A tap on a card body logs the detail event and reports the item with action 0, which
         * onCardAction turns into opening the detail.
         */
        private void notifyDetailClick(int position,HabitCardResponse.HabitItem item,  View holderView) {
            Analytics.logEvent("HM_Card_Habit_Detail_Touch");
            if (this.listener != null) {
                this.listener.onItemClick(holderView, position, item, 0);
            }
        }

        /**
         * Binds either the plus card or a habit card. The click handlers capture the position and
         * item from this bind. Habit cards reset their background and all four icons before
         * applying status-specific styling, because holders are reused across rows.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Viewholder Sub Class 탐색
            if (holder instanceof FootViewHolder) {
                ((FootViewHolder) holder).wrap.setOnClickListener(v -> notifyPlusClick(position, v));
            } else{
                // getItem returns null for positions past the list, and such rows are left
                // unbound.
                if (!(getItem(position) instanceof HabitCardResponse.HabitItem)) {
                    return;
                }
                final HabitCardResponse.HabitItem item = (HabitCardResponse.HabitItem) getItem(position);
                final ItemViewHolder itemHolder = (ItemViewHolder) holder;
                final Context context = itemHolder.title.getContext();

                itemHolder.title.setText(item.getTitle());
                // Ellipsizes now and once more after the first layout pass, when the title has its
                // measured width. The listener removes itself, so the second pass runs once per
                // bind.
                HabitUtils.ellipsizeText(itemHolder.title,"...",2);
                itemHolder.title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    private boolean firstLayout = true;
                    @Override
                    public void onGlobalLayout() {
                        if (!firstLayout) return;

                        firstLayout = false;
                        itemHolder.title.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        HabitUtils.ellipsizeText(itemHolder.title,"...",2);
                    }
                });

                // Sorts the item's own weeks list in place, so the adapter's copy keeps the sorted
                // order, then converts the codes to display names.
                item.getWeeks().sort(new HabitUtils.WeekComparator());
                ArrayList<String> weeks = HabitUtils.weekCodesToNames(item.getWeeks());
                // Seven names, or a list containing W000 such as the guest sample's, show the
                // habit_add_weeks label. Any other list is joined with ", ", so three names A, B
                // and C show as "A, B, C".
                if(7 == weeks.size()){
                    itemHolder.weeks.setText(StringRes.habit_add_weeks);
                }else if(weeks.contains("W000")){
                    itemHolder.weeks.setText(StringRes.habit_add_weeks);
                }else{
                    itemHolder.weeks.setText(TextUtils.join(", ", weeks));
                }

                // Stored habit state, used below to set the cheer and permit icons for this item's
                // index.
                HabitFilter habitFilter = HabitUtils.loadHabitStore(context, "habit");

                itemHolder.wrap.setBackground(ContextCompat.getDrawable(context,DrawableRes.habit_ripple_card_bg));
                itemHolder.permitIcon.setVisibility(View.GONE);
                itemHolder.cheerIcon.setVisibility(View.GONE);
                itemHolder.praiseIcon.setVisibility(View.GONE);
                itemHolder.completeIcon.setVisibility(View.GONE);

                // Shows today's date in short form for every card, whatever the item holds.
                itemHolder.timesText.setText(HabitUtils.toShortDate(HabitUtils.getTodayDate()));

                if("S005".equals(item.getStatus())){
                    if(!HabitUtils.applyCompleteStyle(itemHolder.statusText,item.getStatus())){
                        itemHolder.statusText.setVisibility(View.GONE);
                    }else{
                        itemHolder.statusText.setVisibility(View.VISIBLE);
                    }

                    itemHolder.statusText.setVisibility(View.VISIBLE);
                    // In test mode an S005 card shows the cheer icon, which reports action 5005;
                    // otherwise it shows the complete icon, which reports 5001.
                    if(HabitUtils.isTestMode){
                        itemHolder.cheerIcon.setVisibility(View.VISIBLE);
                        HabitUtils.updateCheerButton(itemHolder.cheerIcon, habitFilter, item.getIndex());

                        itemHolder.cheerIcon.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                Analytics.logEvent("HM_Card_Habit_Cheer_Click");

                                if (HomeHabitAdapter.this.listener != null) {
                                    HomeHabitAdapter.this.listener.onItemClick(v, position,item, 5005);
                                }
                            }
                        });
                    }else{
                        itemHolder.completeIcon.setVisibility(View.VISIBLE);

                        itemHolder.completeIcon.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                HomeHabitAdapter.this.listener.onItemClick(v, position,item, 5001);
                            }
                        });
                    }
                }else if("S004".equals(item.getStatus())){
                    if(!HabitUtils.applyCompleteStyle(itemHolder.statusText,item.getStatus())){
                        itemHolder.statusText.setVisibility(View.GONE);
                    }else{
                        itemHolder.statusText.setVisibility(View.VISIBLE);
                    }
                    itemHolder.statusText.setVisibility(View.VISIBLE);
                    // S004 cards use the second background. Only in test mode do they show the
                    // permit icon, set by updatePraiseButton, which reports action 5002. Cards
                    // with any other status get no action icon.
                    itemHolder.wrap.setBackground(ContextCompat.getDrawable(context,DrawableRes.habit_ripple_card_bg2));
                    if(HabitUtils.isTestMode){
                        itemHolder.permitIcon.setVisibility(View.VISIBLE);
                        HabitUtils.updatePraiseButton(itemHolder.permitIcon, habitFilter, item.getIndex());
                        itemHolder.permitIcon.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                HomeHabitAdapter.this.listener.onItemClick(v, position,item, 5002);
                            }
                        });
                    }
                }

                // The category icon is bound from the category's image key and type, and only when
                // a category exists.
                if(item.getCategory()!=null){
                    HabitUtils.bindCategoryIcon(itemHolder.categoryIcon, item.getCategory().getImage(),item.getCategory().getType());
                }

                if(itemHolder.wrap!=null)
                    itemHolder.wrap.setOnClickListener(v -> notifyDetailClick(position, item, v));

                // The status label is 43dp wide for S005 and 54dp otherwise. Changing LayoutParams
                // in place does not by itself trigger a layout, hence the requestLayout call.
                if("S005".equals(item.getStatus())){
                    itemHolder.statusText.getLayoutParams().width = DimenUtil.getPixelDimen(context,DimenRes.dp_43);
                }else{
                    itemHolder.statusText.getLayoutParams().width = DimenUtil.getPixelDimen(context,DimenRes.dp_54);
                }

                itemHolder.statusText.requestLayout();

                // A T002 category shows its task title and order, with title and weeks top margins
                // of 0dp and 4dp. Other items hide both texts and use 6dp margins. Both branches
                // set the margins because a reused holder keeps the last values.
                if(item.getCategory()!=null && "T002".equals(item.getCategory().getType())){
                    itemHolder.taskTitle.setText(item.getCategory().getTitle());
                    itemHolder.taskOrder.setText(context.getString(StringRes.habit_category_expert_task_order, item.getCategory().getTaskOrder()));
                    itemHolder.taskTitle.setVisibility(View.VISIBLE);
                    itemHolder.taskOrder.setVisibility(View.VISIBLE);

                    ((LinearLayout.LayoutParams)itemHolder.title.getLayoutParams()).topMargin =  DimenUtil.getPixelDimen(context,DimenRes.dp_0);
                    ((LinearLayout.LayoutParams)itemHolder.weeks.getLayoutParams()).topMargin =  DimenUtil.getPixelDimen(context,DimenRes.dp_4);
                }else{
                    itemHolder.taskTitle.setVisibility(View.GONE);
                    itemHolder.taskOrder.setVisibility(View.GONE);
                    ((LinearLayout.LayoutParams)itemHolder.title.getLayoutParams()).topMargin =  DimenUtil.getPixelDimen(context,DimenRes.dp_6);
                    ((LinearLayout.LayoutParams)itemHolder.weeks.getLayoutParams()).topMargin =  DimenUtil.getPixelDimen(context,DimenRes.dp_6);

                }
            }
        }

        /**
         * The plus type inflates the plus layout into a FootViewHolder. Every other type becomes
         * an ItemViewHolder. Views are not attached to the parent here, since RecyclerView
         * attaches them itself.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            if (viewType == plusType) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.recycler_view_habit_home_plus_card, parent, false);
                return new FootViewHolder(itemView);
            } else {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes.recycler_view_habit_home_card, parent, false);
                return new ItemViewHolder(itemView);
            }
        }

        /**
         * Returns null when no list is set or the position is past the end. With one item,
         * position 1, the plus card, gives null.
         */
        public Object getItem(int position) {
            if (null == items || position >= items.size()) {
                return null;
            } else {
                return items.get(position);
            }
        }

        /**
         * The list goes through Gson as a String and is read back as List<HabitItem> via a Gson
         * TypeToken, so the adapter holds a new list rather than the caller's. Every row is then
         * rebound.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setItems(ArrayList<HabitCardResponse.HabitItem> items) {
            // Gson writes a null list as "null" and reads that back as null, so a null argument
            // leaves the adapter with zero rows.
            String json = new Gson().toJson(items);
            Type type = new TypeToken<List<HabitCardResponse.HabitItem>>(){}.getType();
            this.items = new Gson().fromJson(json, type);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A one-item list reports two rows so the plus card can follow it. Any other size,
            // including zero, reports its exact count with no plus card: 1 gives 2 and 3 gives 3.
            return (items == null) ? 0 : ((items.size() == 1) ? items.size()+1 : items.size());
        }

        @Override
        public int getItemViewType(int position) {
            // Only the position equal to the list size is the plus card; with one item that is
            // position 1.
            return (position == items.size()) ? plusType : cardType;
        }

        /**
         * Looks up all child views of a habit card once per holder, so binds reuse them.
         */
        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public ConstraintLayout wrap;
            public AppCompatTextView title, weeks, timesText, statusText;
            public AppCompatImageView cheerIcon, praiseIcon, completeIcon, permitIcon, categoryIcon;
            public AppCompatTextView taskTitle, taskOrder;

            public ItemViewHolder(View view) {
                super(view);
                wrap = view.findViewById(ViewIds.cl_habit_home_item_wrap);
                title = view.findViewById(ViewIds.tv_habit_home_item_title);
                weeks = view.findViewById(ViewIds.tv_habit_home_item_weeks);
                timesText = view.findViewById(ViewIds.tv_habit_home_item_number_of_times);
                statusText = view.findViewById(ViewIds.tv_habit_home_item_status);
                cheerIcon = view.findViewById(ViewIds.iv_habit_home_item_cheer);
                permitIcon = view.findViewById(ViewIds.iv_habit_home_item_permit);
                praiseIcon = view.findViewById(ViewIds.iv_habit_home_item_praise);
                completeIcon = view.findViewById(ViewIds.iv_habit_home_item_complete);
                categoryIcon = view.findViewById(ViewIds.iv_habit_home_item_category);
                taskTitle = view.findViewById(ViewIds.tv_habit_home_item_task_title);
                taskOrder = view.findViewById(ViewIds.tv_habit_home_item_task_order);
            }
        }

        /**
         * Holder for the plus card. Its wrap receives the click that notifyPlusClick reports.
         */
        public static class FootViewHolder extends RecyclerView.ViewHolder {
            public ConstraintLayout wrap;

            public FootViewHolder(View view) {
                super(view);
                wrap = view.findViewById(ViewIds.cl_habit_home_foot_item_wrap);
            }
        }
    }



}
