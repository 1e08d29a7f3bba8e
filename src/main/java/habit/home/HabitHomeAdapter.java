/*
 * Shows a list of habit entries as cards in a RecyclerView, choosing each card's labels, icons and
 * click actions from the tab code set through setHabitType and from the entry's status and
 * category type. Entries arrive through setItems, which replaces the list, or addItems, which
 * appends to it. Both record an idx_reqCompleteDate key per entry in a shared set so that addItems
 * can skip entries already shown. The tab code is read at bind time and setHabitType does not
 * refresh, so it should be set before the list is refreshed for a new tab. Card and icon clicks go
 * to the ItemClickListener with the position, the entry and an integer action code.
 */
package habit.home;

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
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams.HabitItem;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitFilter;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import ui.callback.ItemClickListener;

import java.util.ArrayList;
import java.util.HashSet;

import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import util2.ZemCrashlyticsLog;

public class HabitHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receiver of card and icon clicks, fixed by the constructor.
     */
    private final ItemClickListener listener;

    /**
     * Type codes returned by getItemViewType; onCreateViewHolder ignores them and inflates the
     * same card for both.
     */
    private final int viewTypeItem = 0;
    private final int viewTypeEmpty = 1;

    /**
     * Tab code matched against T001 to T004 in bindItem; while it is null no tab branch matches
     * and only the shared parts of a card are bound.
     */
    private String habitType;
    private ArrayList<HabitItem> items = new ArrayList<>();

    /**
     * Holds the idx_reqCompleteDate key of every entry in items, e.g. idx 12 with a null
     * reqCompleteDate gives "12_null", so two such entries with idx 12 count as one.
     */
    private HashSet<String> dedupKeys = new HashSet<>(); // 중복 데이터 방지

    public HabitHomeAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // onCreateViewHolder always returns a HabitItemViewHolder, so every holder made by this
        // adapter passes this check.
        if (holder instanceof HabitItemViewHolder) {
            bindItem(holder, position);
        }
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the card to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.recycler_view_habit_home_item, parent, false);

        return new HabitItemViewHolder(v);
    }

    /**
     * 어댑터에 아이템 목록 추가
     * - idx + reqCompleteDate 기준 중복 방지
     * - 추가 후 전체 갱신 처리
     * 
     * @param newItems 추가할 아이템 리스트
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addItems(ArrayList<HabitListParams.HabitItem> newItems) {

        // A null list is ignored and no refresh is issued.
        if (newItems == null) return;

        for (HabitListParams.HabitItem item : newItems) {

            // idx + reqCompleteDate 기준으로 중복 방지
            String key = item.getIdx() +"_" + item.getReqCompleteDate();

            // Only the first entry with a given key is kept, including repeats inside newItems
            // itself, e.g. two entries with idx 3 and the same reqCompleteDate add one row.
            if (!dedupKeys.contains(key)) {
                dedupKeys.add(key);
                items.add(item);
            }
        }

        // Refreshes every row, not just the appended range, and runs even when every entry was
        // already present.
        notifyDataSetChanged();
    }


    /**
     * Item 데이터를 뷰홀더에 바인딩
     * - 제목/요일/상태/아이콘/클릭 이벤트 등 처리
     *
     * @param holder   뷰홀더
     * @param position 아이템 위치
     */
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        HabitItemViewHolder item = (HabitItemViewHolder) holder;
        // getItem returns null for an out-of-range position and the entry is used without a check,
        // so position must be a current index.
        final HabitItem habitSummary = getItem(position);

        Context context = item.itemView.getContext();

        // 제목 (최대 2줄, ... 처리)
        item.titleView.setText(habitSummary.getTitle());
        HabitUtils.ellipsizeText(item.titleView, "...", 2);
        // The first ellipsize call can run before the TextView has its final width, so it is
        // repeated once after the next layout pass.
        item.titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean firstLayout = true; // 초기값

            @Override
            public void onGlobalLayout() {
                if (!firstLayout) return; // 처음 한 번만 실행

                firstLayout = false; // 이후 호출 차단
                // Removing the listener keeps it from piling up on a recycled view, since a new
                // one is added on every bind.
                item.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                HabitUtils.ellipsizeText(item.titleView, "...", 2);
            }
        });

        // 반복 요일 정보
        habitSummary.getWeeks().sort(new HabitUtils.WeekComparator());

        // The entry's own week list is sorted in place before conversion, so the joined names
        // follow WeekComparator order.
        ArrayList<String> weeks = HabitUtils.weekCodesToNames(habitSummary.getWeeks());
        // Seven names means every day is chosen, so one string resource replaces the list;
        // otherwise three names become "A, B, C".
        if (7 == weeks.size()) {
            item.weeksView.setText(StringRes.habit_add_weeks);
        } else {
            item.weeksView.setText(TextUtils.join(", ", weeks));
        }

        // 습관 필터 정보 로드
        HabitFilter filter = HabitUtils.loadHabitStore(context, "habit");

        // ======== 초기 뷰 상태 초기화 ========
        item.clWrap.setBackground(ContextCompat.getDrawable(context, DrawableRes.habit_ripple_card_bg));
        // A recycled holder keeps the text, visibility and enabled state of the entry it showed
        // last, so each optional view is reset here before the branches below switch on only what
        // applies.
        item.timesView.setText("");
        item.statusView.setVisibility(View.GONE);
        item.permitIcon.setVisibility(View.GONE);
        item.cheerIcon.setVisibility(View.GONE);
        item.praiseIcon.setVisibility(View.GONE);
        item.completeIcon.setVisibility(View.GONE);
        item.permitIcon.setEnabled(true);
        item.cheerIcon.setEnabled(true);
        item.praiseIcon.setEnabled(true);
        item.completeIcon.setEnabled(true);

        // ======== 탭 타입별 UI 설정 ========
        if ("T001".equals(habitType)) {

            // Tab T001 shows today's short date, not a date from the entry.
            item.timesView.setText(HabitUtils.toShortDate(HabitUtils.getTodayDate()));

            // An S005 entry gets the status label and either the cheer icon, when
            // HabitUtils.isTestMode is set, or the complete icon.
            if ("S005".equals(habitSummary.getStatus())) {

                if (HabitUtils.applyStatusStyle(item.statusView, habitSummary.getStatus(), habitSummary.getReqUserType())) {
                    item.statusView.setVisibility(View.VISIBLE);
                }

                // The label is shown whatever applyStatusStyle returned.
                item.statusView.setVisibility(View.VISIBLE);

                if (HabitUtils.isTestMode) {
                    item.cheerIcon.setVisibility(View.VISIBLE);
                    // The icon's state is taken from the stored "habit" filter for this entry's
                    // idx.
                    HabitUtils.updateCheerButton(item.cheerIcon, filter, habitSummary.getIdx());
                    item.cheerIcon.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:mIvCheer");
                            if (listener != null) {
                                // Action code 5005 marks the cheer icon.
                                listener.onItemClick(v, position, habitSummary, 5005);
                            }
                        }
                    });

                } else {
                    item.completeIcon.setVisibility(View.VISIBLE);
                    item.completeIcon.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {

                            if (listener != null) {
                                // Action code 5001 marks the complete icon.
                                listener.onItemClick(v, position, habitSummary, 5001);
                            }
                        }
                    });
                }

            } else if ("S004".equals(habitSummary.getStatus())) {

                // An S004 entry gets the status label and the second card background, plus the
                // permit icon in test mode.
                if (HabitUtils.applyStatusStyle(item.statusView, habitSummary.getStatus(), habitSummary.getReqUserType())) {
                    item.statusView.setVisibility(View.VISIBLE);
                }

                item.statusView.setVisibility(View.VISIBLE);
                // 카드 배경색 변경
                item.clWrap.setBackground(ContextCompat.getDrawable(context, DrawableRes.habit_ripple_card_bg2));

                if (HabitUtils.isTestMode) {
                    item.permitIcon.setVisibility(View.VISIBLE);
                    HabitUtils.updatePraiseButton(item.permitIcon, filter, habitSummary.getIdx());
                    item.permitIcon.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:mIvPermit");
                            // Action code 5002 marks the permit icon.
                            listener.onItemClick(v, position, habitSummary, 5002);
                        }
                    });
                }
            }
        } else if ("T002".equals(habitType)) {

            // On tab T002 only S004 entries get a label, styled by applyCompleteStyle.
            if ("S004".equals(habitSummary.getStatus())) {
                if (HabitUtils.applyCompleteStyle(item.statusView, habitSummary.getStatus())) {
                    item.statusView.setVisibility(View.VISIBLE);
                }
            }
        } else if ("T003".equals(habitType)) {

            // Tab T003 shows the entry's reqCompleteDate in dotted form.
            item.timesView.setText(HabitUtils.toDottedDate(habitSummary.getReqCompleteDate()));

            if (HabitUtils.isTestMode) {
                item.praiseIcon.setVisibility(View.VISIBLE);
                HabitUtils.updateReactionButton(item.praiseIcon, filter, habitSummary.getIdx());
                item.praiseIcon.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:mIvPraise");
                        // Action code 5006 marks the praise icon.
                        listener.onItemClick(v, position, habitSummary, 5006);
                    }
                });
            }

        } else if ("T004".equals(habitType)) {

            // On tab T004 every status accepted by applyStatusStyle gets its label.
            if (HabitUtils.applyStatusStyle(item.statusView, habitSummary.getStatus(), habitSummary.getReqUserType())) {
                item.statusView.setVisibility(View.VISIBLE);
            }
        }

        // 카테고리 아이콘
        HabitUtils.bindCategoryIcon(item.categoryIcon, habitSummary.getCategory().getImage(), habitSummary.getCategory().getType());

        // ======== 공통 클릭 이벤트 (주요 영역 클릭) ========
        item.clWrap.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:mClWrap");
                if (listener != null) {
                    // Action code 0 marks a click on the card body.
                    listener.onItemClick(v, position, habitSummary, 0);
                }
            }
        });

        // 상태 뷰 크기 조정
        if ("S005".equals(habitSummary.getStatus())) {
            // The label width depends on status alone: S005 gets dp_43 and every other status
            // dp_54.
            item.statusView.getLayoutParams().width = DimenUtil.getPixelDimen(context, DimenRes.dp_43);
        } else {
            item.statusView.getLayoutParams().width = DimenUtil.getPixelDimen(context, DimenRes.dp_54);
        }
        // Writing a LayoutParams field does not trigger layout on its own, so a new pass is
        // requested.
        item.statusView.requestLayout();

        // 과제 관련 UI 표시 (카테고리 타입이 T002 인 경우)
        if ("T002".equals(habitSummary.getCategory().getType())) {

            item.taskTitleView.setText(habitSummary.getCategory().getTitle());
            item.taskOrderView.setText(habitSummary.getCategory().getTaskOrder());

            // Both branches set both top margins so a recycled card never keeps spacing from the
            // other category type; the casts need titleView and weeksView to sit directly in a
            // LinearLayout.
            item.taskTitleView.setVisibility(View.VISIBLE);
            item.taskOrderView.setVisibility(View.VISIBLE);

            ((LinearLayout.LayoutParams) item.titleView.getLayoutParams()).topMargin
                    = DimenUtil.getPixelDimen(context, DimenRes.dp_0);

            ((LinearLayout.LayoutParams) item.weeksView.getLayoutParams()).topMargin
                    = DimenUtil.getPixelDimen(context, DimenRes.dp_4);

        } else {
            item.taskTitleView.setVisibility(View.GONE);
            item.taskOrderView.setVisibility(View.GONE);

            ((LinearLayout.LayoutParams) item.titleView.getLayoutParams()).topMargin
                    = DimenUtil.getPixelDimen(context, DimenRes.dp_6);

            ((LinearLayout.LayoutParams) item.weeksView.getLayoutParams()).topMargin
                    = DimenUtil.getPixelDimen(context, DimenRes.dp_6);

        }

        // ======== 종료일 체크 로직 ========
        if (habitSummary.getEndDate().compareTo(HabitUtils.getTodayDate()) < 0) {

            // An entry whose end date is before today keeps its icons visible but disabled; the
            // reset near the top enables them again for the next entry bound to this holder.
            item.permitIcon.setEnabled(false);
            item.cheerIcon.setEnabled(false);
            item.praiseIcon.setEnabled(false);
            item.completeIcon.setEnabled(false);
        }
    }

    /**
     * 특정 위치의 아이템 반환
     *
     * @param position 위치
     * @return HabitItem or null(비정상 접근 시)
     * 
     */
    public HabitItem getItem(int position) {
        // Returns null instead of throwing, e.g. position 5 in a five-entry list.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * 전체 아이템 목록 설정 (기존 데이터 초기화 후 재설정)
     * 
     * @param newItems 새 리스트
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitListParams.HabitItem> newItems) {

        // Keys are rebuilt from newItems, but newItems is added whole, so repeats inside it are
        // all kept, unlike in addItems.
        dedupKeys.clear();
        items.clear();

        if (newItems != null) {

            for (HabitListParams.HabitItem item : newItems) {
                String key = item.getIdx() + "_" + item.getReqCompleteDate();
                dedupKeys.add(key);
            }

            // Copies the references into the adapter's own list, so later adds or removes on
            // newItems do not change the adapter.
            items.addAll(newItems);
        }

        notifyDataSetChanged();
    }

    /**
     * 현재 선택된 탭 타입 설정
     * 
     * @param habitType 선택된 탭 타입
     */
    public void setHabitType(String habitType) {
        // Does not refresh; cards already bound keep the old tab's look until rebound.
        this.habitType = habitType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The entry's int hashCode widened to long; RecyclerView consults it only when stable ids
        // are enabled.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives viewTypeEmpty, though both codes lead to the same holder.
        return (items.get(position) == null) ? viewTypeEmpty : viewTypeItem;
    }

    /**
     * 리스트 아이템 뷰 홀더
     */
    protected static class HabitItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is looked up once per inflated card, and bindItem reads these fields directly
         * on every rebind.
         */
        private final ConstraintLayout clRoot;
        private final ConstraintLayout clWrap;
        private final AppCompatTextView titleView;
        private final AppCompatTextView weeksView;
        private final AppCompatTextView timesView;

        private final AppCompatTextView statusView;
        private final AppCompatImageView cheerIcon;
        private final AppCompatImageView permitIcon;
        private final AppCompatImageView praiseIcon;
        private final AppCompatImageView completeIcon;

        private final AppCompatImageView categoryIcon;
        private final AppCompatTextView taskTitleView;
        private final AppCompatTextView taskOrderView;

        public HabitItemViewHolder(View view) {
            super(view);

            clRoot          = view.findViewById(ViewIds.cl_habit_home_item_root);
            clWrap          = view.findViewById(ViewIds.cl_habit_home_item_wrap);

            titleView       = view.findViewById(ViewIds.tv_habit_home_item_title);
            weeksView       = view.findViewById(ViewIds.tv_habit_home_item_weeks);
            timesView       = view.findViewById(ViewIds.tv_habit_home_item_number_of_times);
            statusView      = view.findViewById(ViewIds.tv_habit_home_item_status);
            cheerIcon       = view.findViewById(ViewIds.iv_habit_home_item_cheer);
            permitIcon      = view.findViewById(ViewIds.iv_habit_home_item_permit);
            praiseIcon      = view.findViewById(ViewIds.iv_habit_home_item_praise);
            completeIcon    = view.findViewById(ViewIds.iv_habit_home_item_complete);

            categoryIcon    = view.findViewById(ViewIds.iv_habit_home_item_category);
            taskTitleView   = view.findViewById(ViewIds.tv_habit_home_item_task_title);
            taskOrderView   = view.findViewById(ViewIds.tv_habit_home_item_task_order);
        }
    }
}
