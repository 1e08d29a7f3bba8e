/*
 * Shows a ranked list of habits, each with a completion percentage and a slider filled to the same
 * fraction. setItems records the task type and copies the input, and rankItems then sorts it and
 * writes a point and rank into every item before the refresh, so binding only reads them. Binding
 * picks one of two layouts from the task type: for T002 a task label and an order label come
 * before the slider, otherwise a category icon comes before the title. Ranks 1 to 3 each tint the
 * slider start differently, and taps on four views report the item to the listener.
 */
package app.habit.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitReportGraphResponse;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.opensource.view.bernaferrari.emojislider.EmojiSlider;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.util.ArrayList;
import java.util.Locale;

import app.res.R;
import util2.ZemCrashlyticsLog;
import ui.callback.ItemClickListener;

public class HabitGraphAdapter extends RecyclerView.Adapter<HabitGraphAdapter.GraphItemHolder> {

    /**
     * The adapter's own copy of the rows, sorted and ranked in place by rankItems.
     */
    private final ArrayList<HabitReportGraphResponse.HabitRankItem> items = new ArrayList<>();
    private final ItemClickListener clickListener;
    /**
     * Set by setItems together with the rows; it decides which layout branch onBindViewHolder
     * takes.
     */
    private String taskType;

    public HabitGraphAdapter(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Gives each item its completion point and a competition-style rank. Traced with points 80,
     * 80, 50 in sorted order: the first has 80 > 0 and gets rank 1, the second equals 80 and takes
     * finalValue 1, and the third is lower, so finalValue becomes prevRank 3 and it gets rank 3.
     */
    private void rankItems(){

        // The sort comes from HabitUtils.ProgressComparator and must run before the loop, because
        // the loop compares each point only with the point just before it.
        items.sort(new HabitUtils.ProgressComparator());

        // prevRank is the 1-based position of the current item, and finalValue holds the rank
        // shared by the current run of equal points.
        int prevRank = 1;
        int finalValue = 1;
        float prevPoint = 0;
        for(HabitReportGraphResponse.HabitRankItem habitRankItem : items){
            // items without any progress count as 0 %
            if(habitRankItem.getProgressCount() > 0){
                // For example, 3 of 4 complete gives 100 * 3 / 4 = 75.
                habitRankItem.setPoint(100 * habitRankItem.getCompleteCount() / habitRankItem.getProgressCount());
            }else{
                habitRankItem.setPoint(0);
            }

            // equal points share the rank of the first item with those points
            if(habitRankItem.getPoint() > prevPoint){
                habitRankItem.setRank(prevRank);
            }else if(habitRankItem.getPoint() == prevPoint){
                habitRankItem.setRank(finalValue);
            }else{
                finalValue = prevRank;
                habitRankItem.setRank(finalValue);
            }

            prevPoint = habitRankItem.getPoint();
            prevRank++;
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitReportGraphResponse.HabitRankItem> input, String taskType) {
        this.taskType = taskType;
        items.clear();
        if (null != input) {
            items.addAll(input);
            // Ranking runs only for non-null input; a null input leaves an empty list, while
            // taskType is still updated above.
            rankItems();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GraphItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GraphItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_habit_report_graph_habit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HabitGraphAdapter.GraphItemHolder holder, @SuppressLint("RecyclerView") final int position) {

        final Context context = holder.itemView.getContext();

        final HabitReportGraphResponse.HabitRankItem item = items.get(position);

        holder.getTitleText().setText(item.getTitle());

        // For T002 rows the order text is split on a single space.
        if("T002".equals(taskType)){
            if(!HabitUtils.isEmpty(item.getOrder())){
                String[] dataList = item.getOrder().split(" ");
                // Exactly two parts go to the task and order texts, so "A B" gives task "A" and
                // order "B". Any other count, such as "A B C", leaves the task empty and shows the
                // whole string as the order.
                if(2 == dataList.length){
                    holder.getTaskText().setText(dataList[0]);
                    holder.getOrderText().setText(dataList[1]);
                }else{
                    holder.getTaskText().setText("");
                    holder.getOrderText().setText(item.getOrder());
                }
            }else{
                holder.getTaskText().setText("");
                holder.getOrderText().setText("");
            }

            holder.getTaskText().setVisibility(View.VISIBLE);
            holder.getOrderText().setVisibility(View.VISIBLE);
            holder.getCategoryIcon().setVisibility(View.GONE);

            // Constraints are cloned from the current root layout, and both branches rewrite the
            // slider start and the title start, so a recycled holder ends up with the anchors of
            // the branch just taken. Here the slider follows the task text with a 4dp margin and
            // the title lines up with the slider start plus 12dp.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(holder.getRootLayout());
            constraintSet.connect(holder.getSlider().getId(), ConstraintSet.START, holder.getTaskText().getId(), ConstraintSet.END);
            constraintSet.setMargin(holder.getSlider().getId(), ConstraintSet.START, DimenUtil.getPixelDimen(context, R.dimen.dp_4));
            constraintSet.connect(holder.getTitleText().getId(), ConstraintSet.START, holder.getSlider().getId(), ConstraintSet.START);
            constraintSet.setMargin(holder.getTitleText().getId(), ConstraintSet.START, DimenUtil.getPixelDimen(context, R.dimen.dp_12));
            constraintSet.applyTo(holder.getRootLayout());
        }else{
            // Rows other than T002 pass the fixed code T001 when loading the category icon from
            // the item's image.
            HabitUtils.bindCategoryIcon(holder.getCategoryIcon(), item.getImage(), "T001");

            holder.getTaskText().setVisibility(View.GONE);
            holder.getOrderText().setVisibility(View.GONE);
            holder.getCategoryIcon().setVisibility(View.VISIBLE);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(holder.getRootLayout());
            // The slider anchors to the parent start with no margin, and the title sits 4dp after
            // the category icon.
            constraintSet.connect(holder.getSlider().getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            constraintSet.setMargin(holder.getSlider().getId(), ConstraintSet.START, DimenUtil.getPixelDimen(context, R.dimen.dp_0));
            constraintSet.connect(holder.getTitleText().getId(), ConstraintSet.START, holder.getCategoryIcon().getId(), ConstraintSet.END);
            constraintSet.setMargin(holder.getTitleText().getId(), ConstraintSet.START, DimenUtil.getPixelDimen(context, R.dimen.dp_4));
            constraintSet.applyTo(holder.getRootLayout());
        }

        // The guard on progressCount keeps the division from running with zero. The label shows
        // the integer percentage and the slider gets the fraction, so 3 of 4 gives 75 and 0.75.
        // The text is formatted with the KOREA locale and the habit_report_percentage template.
        if(item.getProgressCount() > 0){
            holder.getPercentageText().setText(String.format(Locale.KOREA, context.getString(R.string.habit_report_percentage), 100 * item.getCompleteCount() / item.getProgressCount()));
            holder.getSlider().setProgress(((float) item.getCompleteCount() / item.getProgressCount()));
        }else{
            holder.getPercentageText().setText(String.format(Locale.KOREA, context.getString(R.string.habit_report_percentage), 0));
            holder.getSlider().setProgress(0f);
        }

        // Ranks come from rankItems, so tied items share a color; every rank past 3 uses the last
        // color.
        if(1 == item.getRank()){
            holder.getSlider().setColorStart(Color.parseColor("#dec2ff"));
        }else if(2 == item.getRank()){
            holder.getSlider().setColorStart(Color.parseColor("#ebdbff"));
        }else if(3 == item.getRank()){
            holder.getSlider().setColorStart(Color.parseColor("#f2e8ff"));
        }else{
            holder.getSlider().setColorStart(Color.parseColor("#e6e6e6"));
        }

        // All four tappable views send the same call: the position captured at this bind, the
        // item, and the fixed value 7251043 as the last argument. With a null listener a tap only
        // logs.
        holder.getSlider().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if(null != clickListener){
                    clickListener.onItemClick(v, position, item, 7251043);
                }
            }
        });

        holder.getCategoryIcon().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if(null != clickListener){
                    clickListener.onItemClick(v, position, item, 7251043);
                }
            }
        });

        holder.getPercentageText().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if(null != clickListener){
                    clickListener.onItemClick(v, position, item, 7251043);
                }
            }
        });

        holder.getTitleText().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if(null != clickListener){
                    clickListener.onItemClick(v, position, item, 7251043);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binding does no view lookups.
     */
    protected static class GraphItemHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView taskText;
        private final AppCompatTextView orderText;
        private final AppCompatImageView categoryIcon;
        private final AppCompatTextView titleText;
        private final AppCompatTextView percentageText;
        private final EmojiSlider slider;
        private final ConstraintLayout rootLayout;

        public GraphItemHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.cl_habit_report_graph_item);
            taskText = view.findViewById(R.id.tv_habit_report_graph_item_task);
            orderText = view.findViewById(R.id.tv_habit_report_graph_item_task_order);
            categoryIcon = view.findViewById(R.id.iv_habit_report_graph_item_category);
            titleText = view.findViewById(R.id.tv_habit_report_graph_item_category);
            percentageText = view.findViewById(R.id.tv_habit_report_graph_item_percentage);
            slider = view.findViewById(R.id.habit_report_graph_item_slider);
        }

        public AppCompatTextView getTaskText(){
            return taskText;
        }

        public AppCompatTextView getOrderText(){
            return orderText;
        }

        public AppCompatImageView getCategoryIcon(){
            return categoryIcon;
        }

        public AppCompatTextView getTitleText(){
            return titleText;
        }

        public AppCompatTextView getPercentageText(){
            return percentageText;
        }

        public EmojiSlider getSlider(){
            return slider;
        }

        public ConstraintLayout getRootLayout(){
            return rootLayout;
        }
    }
}
