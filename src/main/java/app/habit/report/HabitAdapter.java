/*
 * Binds one report row per habit, showing the habit's title, its weekday names, and two day
 * pickers that mark the records whose progress flag is "1" and those that also have success "1".
 * setItems copies the caller's rows and refreshes everything. onBindViewHolder rebuilds all
 * derived lists from the item's daily records on every bind and logs the item and those lists as
 * JSON along the way. A row where every progress record also succeeded gets a visible overlay, an
 * icon and dimmed pickers.
 */
package app.habit.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitReportList;
import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.davidprodinger.WeekdaysPicker;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;

import app.res.R;
import util2.ZemCrashlyticsLog;
import ui.callback.ItemClickListener;
import com.google.gson.Gson;

public class HabitAdapter extends RecyclerView.Adapter<HabitAdapter.HabitViewHolder> {

    /**
     * The adapter's own list of rows. setItems replaces its contents instead of keeping the
     * caller's list, so later changes to that list reach the adapter only when setItems runs
     * again.
     */
    private final ArrayList<HabitReportList.ReportCategory.ReportItem.HabitItem> items = new ArrayList<>();
    private final ItemClickListener clickListener;

    public HabitAdapter(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitReportList.ReportCategory.ReportItem.HabitItem> input) {
        items.clear();
        // A null input leaves the list empty, so the RecyclerView then shows no rows.
        if (null != input) {
            items.addAll(input);
        }
        // A full refresh is used because the whole list may have changed; no finer-grained change
        // is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public HabitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HabitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_habit_report_habit_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HabitAdapter.HabitViewHolder holder, final int position) {

        final HabitReportList.ReportCategory.ReportItem.HabitItem item = items.get(position);

        ZemCrashlyticsLog.logInfo("HABIT", "----------------- start ---------------");
        // Serializes the whole item to JSON for the log on every bind.
        ZemCrashlyticsLog.logInfo("HABIT", "item = [" + (new Gson()).toJson(item) + "]");

        final Context context = holder.itemView.getContext();

        holder.titleText.setText(item.getTitle());

        // Sorts the item's own record list in place by comparing the date strings. For yyyyMMdd
        // strings of equal length, text order matches calendar order, so the indices below follow
        // date order.
        item.getData().sort(new Comparator<HabitReportList.ReportCategory.ReportItem.HabitDailyRecord>() {
            @Override
            public int compare(final HabitReportList.ReportCategory.ReportItem.HabitDailyRecord o1, final HabitReportList.ReportCategory.ReportItem.HabitDailyRecord o2) {
                return o1.getDate().compareTo(o2.getDate());
            }
        });

        final ArrayList<String> progressList = new ArrayList<>();
        final ArrayList<String> successList = new ArrayList<>();
        final HashSet<Integer> successPositionList = new HashSet<>();
        final ArrayList<String> datesDayList = new ArrayList<>();

        Date date;
        Calendar calendar = Calendar.getInstance();
        // i counts every record, including ones whose date fails to parse, so the values in
        // successPositionList are indices into the sorted record list.
        for (int i = 0; i < item.getData().size(); i++) {
            final HabitReportList.ReportCategory.ReportItem.HabitDailyRecord record = item.getData().get(i);
            date = HabitUtils.parseDate(record.getDate(), "yyyyMMdd");
            if (null != date) {
                calendar.setTime(date);
                // Only the day of month is kept as a label; for example, a record for the 5th adds
                // "5".
                datesDayList.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

                // A success flag counts only when progress is also "1". So successList is always a
                // subset of progressList and never longer.
                if("1".equals(record.getProgress())){
                    String day = HabitUtils.toWeekCode(date);
                    progressList.add(day);

                    if("1".equals(record.getSuccess())){
                        successPositionList.add(i);
                        successList.add(day);
                    }
                }
            } else {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
            }
        }

        // A missing or empty week list is replaced on the item itself with the single code W000
        // before it is converted to names.
        if(null == item.getWeeks() || 0 == item.getWeeks().size()){
            item.setWeeks(new ArrayList<>(Collections.singletonList("W000")));
        }
        final ArrayList<String> weekList = HabitUtils.weekCodesToNames(item.getWeeks());


        // When the conversion yields seven names, the habit_add_weeks string is shown; otherwise
        // the names are joined with ", ".
        if(7 == weekList.size()){
            holder.weeksText.setText(R.string.habit_add_weeks);
        }else{
            holder.weeksText.setText(TextUtils.join(", ", weekList));
        }


        ZemCrashlyticsLog.logInfo("HABIT", "item = [progressList:" + (new Gson()).toJson(progressList) + "]");
        ZemCrashlyticsLog.logInfo("HABIT", "item = [successList:" + (new Gson()).toJson(successList) + "]");
        ZemCrashlyticsLog.logInfo("HABIT", "item = [weekList:" + (new Gson()).toJson(weekList) + "]");
        ZemCrashlyticsLog.logInfo("HABIT", "----------------- end ---------------");

        // Example: two progress records that both succeeded give sizes 2 and 2, so the overlay
        // shows. With only one success it stays hidden, and with no progress both sizes are 0 and
        // the first test hides it. Both branches set every property because holders are recycled
        // and would otherwise keep another row's state.
        if((successList.size() > 0) && (progressList.size() == successList.size())){
            holder.alphaLayout.setVisibility(View.VISIBLE);
            holder.perfectIcon.setVisibility(View.VISIBLE);
            holder.weekdaysPicker.setViewAlpha(0.7f);
            holder.daysPicker.setViewAlpha(0.7f);
        }else{
            holder.alphaLayout.setVisibility(View.GONE);
            holder.perfectIcon.setVisibility(View.GONE);
            holder.weekdaysPicker.setViewAlpha(1f);
            holder.daysPicker.setViewAlpha(1f);
        }


        // Both pickers receive the same data: the success indices as selected days and the
        // converted progress week codes as normal days. Fresh ArrayLists are built from the sets
        // for each call.
        final HashSet<Integer> progressSet = HabitUtils.weekCodesToSet(progressList, false);

        holder.weekdaysPicker.setSelectedDays(new ArrayList<>(successPositionList));
        holder.weekdaysPicker.setNormalDays(new ArrayList<>(progressSet));
        // daysPicker also gets the day-of-month labels, in sorted record order.
        holder.daysPicker.setDayTexts(datesDayList);
        holder.daysPicker.setSelectedDays(new ArrayList<>(successPositionList));
        holder.daysPicker.setNormalDays(new ArrayList<>(progressSet));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HabitViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView titleText;
        AppCompatTextView weeksText;
        WeekdaysPicker weekdaysPicker;
        WeekdaysPicker daysPicker;
        View alphaLayout;
        AppCompatImageView perfectIcon;

        public HabitViewHolder(@NonNull View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_habit_report_item_title);
            weeksText = view.findViewById(R.id.tv_habit_report_item_weeks);
            weekdaysPicker = view.findViewById(R.id.habit_report_item_weekdays);
            daysPicker = view.findViewById(R.id.habit_report_item_days);
            alphaLayout = view.findViewById(R.id.habit_report_item_alpha_layout);
            perfectIcon = view.findViewById(R.id.iv_habit_report_item_perfect);
        }
    }
}
