package habitadapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail;

import ui.callback.ItemClickListener;

/**
 * The days on which a habit was achieved: one row per history entry with its date and title.
 */
public class HabitDayAdapter extends HabitTextAdapter<HabitCollectionDetail.HabitHistoryEntry> {

    public HabitDayAdapter(ItemClickListener listener) {
        super(listener, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void bind(TextView view, HabitCollectionDetail.HabitHistoryEntry item) {
        view.setText(item.getRegDate() + "  " + item.getTitle());
    }
}
