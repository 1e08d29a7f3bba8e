/*
 * Shows a list of HabitHistory entries, each row with a date label and confirm and reject buttons,
 * and passes button taps to the ItemClickListener given at construction. setItems swaps in a new
 * list and redraws every row. getItemCount reports 0 until then, so no row is bound before a list
 * exists. onCreateViewHolder inflates the row layout into a HabitCompleteViewHolder.
 * onBindViewHolder fills that holder and attaches click handlers that carry the row's position and
 * item.
 */
package habit.detail.complete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitHistory;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.util.ArrayList;
import java.util.Locale;

import ui.callback.ItemClickListener;

import util2.ZemCrashlyticsLog;

public class HabitCompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every confirm and reject tap, with the row position, the HabitHistory and a code
     * that tells the two buttons apart.
     */
    private final ItemClickListener listener;

    /**
     * Stored by reference, not copied, so later edits to the caller's list show only after another
     * setItems or notify call.
     */
    private ArrayList<HabitHistory> items;

    public HabitCompleteAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not repeat findViewById.
     */
    public static class HabitCompleteViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;
        public AppCompatButton rejectButton;
        public AppCompatButton confirmButton;

        public HabitCompleteViewHolder(View view) {
            super(view);
            this.dateView = view.findViewById(ViewIds.tv_date);
            this.rejectButton = view.findViewById(ViewIds.acb_coin_reject);
            this.confirmButton = view.findViewById(ViewIds.acb_coin_confirm);
        }
    }

    /**
     * The unchecked cast holds because onCreateViewHolder creates only HabitCompleteViewHolder,
     * whatever the viewType. Holders are recycled across positions, so both button listeners are
     * replaced on every bind and always report this row's item.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final @SuppressLint("RecyclerView") int position) {
        HabitCompleteViewHolder viewHolder = (HabitCompleteViewHolder)holder;

        final HabitHistory habit = (HabitHistory) getItem(position);
        ZemCrashlyticsLog.logInfo("HABIT", "onBindViewHolder:position = " + position);

        Context context = viewHolder.dateView.getContext();

        // The label is the request date in dotted form, then one space, then the completed-state
        // string.
        viewHolder.dateView.setText(String.format(Locale.KOREAN, "%s %s", HabitUtils.toDottedDate(habit.getRequestDate()),
                viewHolder.dateView.getContext().getString(StringRes.habit_state_complete)));

        // Padding is 12dp left and right and 8dp top and bottom, converted to pixels with this
        // row's context.
        viewHolder.confirmButton.setPadding(DimenUtil.getPixelDimen(context, DimenRes.dp_12), DimenUtil.getPixelDimen(context, DimenRes.dp_8), DimenUtil.getPixelDimen(context, DimenRes.dp_12), DimenUtil.getPixelDimen(context, DimenRes.dp_8));
        // A zero minimum width and height let the confirm button shrink to its text plus that
        // padding. The reject button keeps the minimums from its layout.
        viewHolder.confirmButton.setMinWidth(0);
        viewHolder.confirmButton.setMinHeight(0);
        viewHolder.confirmButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:mAcbCoinConfirm");
                // Confirm taps report code 5004 and reject taps report 5003. The listener can tell
                // the two buttons apart only by this number.
                listener.onItemClick(v, position, habit, 5004);
            }
        });

        viewHolder.rejectButton.setPadding(DimenUtil.getPixelDimen(context, DimenRes.dp_12), DimenUtil.getPixelDimen(context, DimenRes.dp_8), DimenUtil.getPixelDimen(context, DimenRes.dp_12), DimenUtil.getPixelDimen(context, DimenRes.dp_8));

        viewHolder.rejectButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:mAcbCoinReject");
                listener.onItemClick(v, position, habit, 5003);
            }
        });
        viewHolder.rejectButton.invalidate();

    }

    /**
     * viewType is ignored because there is a single row layout. attachToRoot is false because
     * RecyclerView adds the view itself, and parent only supplies its layout params.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(LayoutRes.recycler_view_habit_detail_complete_item, parent, false);
        return new HabitCompleteViewHolder(view);
    }

    /**
     * Returns Object, so callers must cast, as onBindViewHolder does to HabitHistory.
     */
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces the whole list and rebinds every visible row, with no per-item change animation.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitHistory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, before the first setItems, counts as empty.
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
