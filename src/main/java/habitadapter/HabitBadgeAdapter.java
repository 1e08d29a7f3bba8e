package habitadapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.callback.ItemClickListener;

/**
 * The badges of a habit level: 0 is an earned badge (filled), a number above 0 is the badge still
 * to earn with that number (blank).
 */
public class HabitBadgeAdapter extends HabitTextAdapter<Integer> {

    public HabitBadgeAdapter(ItemClickListener listener) {
        super(listener, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void bind(TextView view, Integer item) {
        boolean earned = item == null || item == 0;
        view.setGravity(Gravity.CENTER);
        view.setText(earned ? "★" : String.valueOf(item));
        view.setBackgroundColor(earned ? Color.parseColor("#7B4DFF") : Color.parseColor("#EFEFEF"));
        view.setTextColor(earned ? Color.WHITE : Color.BLACK);
    }
}
