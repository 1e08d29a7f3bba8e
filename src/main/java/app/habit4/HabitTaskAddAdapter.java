/*
 * RecyclerView adapter that lists habit task progress entries as cards with a title, weekday text,
 * a start to end date range, a checkbox and a status badge. The caller's list is held directly,
 * and binding writes back into its task objects: the task index, missing start and end dates, and
 * the checked flag. Checkbox toggles and card taps are reported to the ItemClickListener, each
 * with its own integer code. In read-only mode the checkbox is hidden and card taps are switched
 * off.
 */
package app.habit4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import util2.ZemCrashlyticsLog;

import ui.callback.ItemClickListener;

public class HabitTaskAddAdapter extends RecyclerView.Adapter<HabitTaskAddAdapter.TaskViewHolder> {
    /**
     * Replaced by reference in setTasks and may become null; it is not copied, so changes made
     * while binding affect the caller's objects.
     */
    private ArrayList<HabitDetail.HabitTask.HabitTaskProgress> tasks = new ArrayList<>();
    private final ItemClickListener listener;
    /**
     * Stamped onto every task each time it is bound.
     */
    private final String taskIdx;
    private final boolean readOnly;

    public HabitTaskAddAdapter(ItemClickListener listener, String taskIdx, boolean readOnly) {
        this.listener = listener;
        this.taskIdx = taskIdx;
        this.readOnly = readOnly;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTasks(ArrayList<HabitDetail.HabitTask.HabitTaskProgress> tasks) {
        // Passing null is allowed: getItemCount then reports 0 and binding returns early.
        this.tasks = tasks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == tasks ? 0 : tasks.size();
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(LayoutRes.recycler_view_habit_category_task_add_item, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Guards against a null list or a position past the end after the list was swapped.
        if (null == tasks || position >= tasks.size()) {
            return;
        }

        Context context = holder.itemView.getContext();
        HabitDetail.HabitTask.HabitTaskProgress task = tasks.get(position);
        ZemCrashlyticsLog.logInfo("HABIT", "item = [" + new Gson().toJson(task) + "]");

        task.setTaskIdx(taskIdx);

        // Detach the previous bind's listener so setting the checked state below doesn't fire it.
        holder.checkBox.setOnCheckedChangeListener(null);

        // Tasks whose progress is "1" get the overlay, a disabled and unchecked checkbox and a
        // status badge. Any other task hides both views and mirrors its own checked flag.
        if ("1".equals(task.getProgress())) {
            holder.statusView.setVisibility(View.VISIBLE);
            holder.alphaView.setVisibility(View.VISIBLE);

            holder.checkBox.setEnabled(false);
            holder.checkBox.setChecked(false);

            // If applyStatusStyle returns false, the badge is hidden and the title's top margin
            // drops to 0dp. Otherwise the badge stays visible and the title sits 8dp below it.
            if (!HabitUtils.applyStatusStyle(holder.statusView, task.getStatus(), task.getReqUserType())) {
                ((ConstraintLayout.LayoutParams) holder.titleView.getLayoutParams()).topMargin
                    = DimenUtil.getPixelDimen(context, DimenRes.dp_0);

                holder.statusView.setVisibility(View.GONE);

            } else {
                holder.statusView.setVisibility(View.VISIBLE);
                ((ConstraintLayout.LayoutParams) holder.titleView.getLayoutParams()).topMargin
                    = DimenUtil.getPixelDimen(context, DimenRes.dp_8);
            }

            // Status "S005" gets a 43dp badge and every other status gets 54dp; requestLayout
            // below makes the changed width take effect.
            if ("S005".equals(task.getStatus())) {
                holder.statusView.getLayoutParams().width = DimenUtil.getPixelDimen(context, DimenRes.dp_43);

            } else {
                holder.statusView.getLayoutParams().width = DimenUtil.getPixelDimen(context, DimenRes.dp_54);
            }

            holder.statusView.requestLayout();

        } else {
            holder.statusView.setVisibility(View.GONE);
            holder.alphaView.setVisibility(View.GONE);

            holder.checkBox.setEnabled(true);
            holder.checkBox.setChecked(task.isChecked());
        }

        // Attached only after the checked state is set, so that state change never reaches it.
        // Each user toggle stores the new flag in the task and reports code 6281420 with the
        // position captured at bind time.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                task.setChecked(isChecked);

                listener.onItemClick(holder.titleView, position, task, 6281420);
            }
        });

        holder.titleView.setText(task.getTitle());

        ZemCrashlyticsLog.logInfo("HABIT", "getWeeks().size() = " + task.getWeeks().size());

        ArrayList<String> weeks = HabitUtils.weekCodesToNames(task.getWeeks());

        // Zero or seven weekday names show a fixed string resource. Exactly six are joined with
        // "," and no space, and any other count uses ", ", so three names read "A, B, C".
        if (0 == weeks.size() || 7 == weeks.size()) {
            holder.weeksView.setText(StringRes.habit_add_weeks);

        } else if (6 == weeks.size()) {
            holder.weeksView.setText(TextUtils.join(",", weeks));

        } else {
            holder.weeksView.setText(TextUtils.join(", ", weeks));
        }

        // Task dates are kept as yyyyMMdd strings, and the same formatter is used both to fill and
        // to store them.
        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);

        Calendar calendar = Calendar.getInstance();

        // A missing start date is set to today and saved into the task, so later binds reuse it.
        if (HabitUtils.isEmpty(task.getStartDate())) {
            calendar.setTime(new Date());
            task.setStartDate(df.format(calendar.getTime()));
        }

        // A missing end date is the start date plus the period in days. If the start date cannot
        // be parsed, the calendar's current time is used instead. For example, day 30 of a 31-day
        // month plus period 3 rolls to day 2 of the next month. A period that is not numeric makes
        // parseInt throw NumberFormatException.
        if (HabitUtils.isEmpty(task.getEndDate())) {
            Date date = HabitUtils.parseDate(task.getStartDate(), "yyyyMMdd");

            if (null != date) {
                calendar.setTime(date);
            }

            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(task.getPeriod()));
            task.setEndDate(df.format(calendar.getTime()));
        }

        holder.periodView.setText(String.format(Locale.KOREAN,"%s ~ %s",
            HabitUtils.toDottedDate(task.getStartDate()), HabitUtils.toDottedDate(task.getEndDate())));

        // Card taps go through OnSingleClickListener and report code 6271557 with the bound
        // position, but only when a listener exists.
        holder.cardLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);

                if (null != listener) {
                    listener.onItemClick(holder.titleView, position, task, 6271557);
                }
            }
        });

        // Applied last so it overrides the visibility and click handling set above. INVISIBLE
        // keeps the checkbox's space in the layout.
        if (readOnly) {
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.alphaView.setVisibility(View.GONE);
            holder.cardLayout.setOnClickListener(null);
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    protected static class TaskViewHolder extends RecyclerView.ViewHolder {
        private final View alphaView;
        private final ConstraintLayout cardLayout;
        private final CommonCheckBox checkBox;
        private final AppCompatTextView titleView;
        private final AppCompatTextView weeksView;
        private final AppCompatTextView periodView;
        private final AppCompatTextView statusView;

        public TaskViewHolder(View itemView) {
            super(itemView);

            alphaView = itemView.findViewById(ViewIds.habit_task_add_item_alpha_view);
            cardLayout = itemView.findViewById(ViewIds.cl_habit_task_add_item_card);
            checkBox = itemView.findViewById(ViewIds.cb_habit_task_add_item_add);
            statusView = itemView.findViewById(ViewIds.tv_habit_task_add_item_status);
            titleView = itemView.findViewById(ViewIds.tv_habit_task_add_item_title);
            periodView = itemView.findViewById(ViewIds.tv_habit_task_add_item_period);
            weeksView = itemView.findViewById(ViewIds.tv_habit_task_add_item_weeks);
        }
    }
}
