package habitadapter;

import android.view.ViewGroup;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.habit.HabitSummary;

import ui.callback.ItemClickListener;

/**
 * The habit collection's list: one row per habit with its title and level; a tap hands the habit
 * to the listener.
 */
public class HabitItemAdapter extends HabitTextAdapter<HabitSummary.HabitCategory> {

    public HabitItemAdapter(ItemClickListener listener) {
        super(listener, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void bind(TextView view, HabitSummary.HabitCategory item) {
        view.setText(item.getTitle() + " Lv." + item.getCurrentLevel() + "/" + item.getMaxLevel());
    }
}
