package habitadapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.habit.HabitDetail2;

import ui.callback.ItemClickListener;

/**
 * The days on which a habit was achieved: one row per history entry with its date and title.
 */
public class HabitDayAdapter extends HabitTextAdapter<HabitDetail2.HabitHistoryEntry> {

    public HabitDayAdapter(ItemClickListener listener) {
        super(listener, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void bind(TextView view, HabitDetail2.HabitHistoryEntry item) {
        view.setText(item.getRegDate() + "  " + item.getTitle());
    }
}
