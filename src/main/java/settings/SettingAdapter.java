/*
 * Backs a card-settings list in which each item is either a toggle row (type 2) or a divider (type
 * 3). getView inflates the row, shows the item's title and checked state, and attaches a
 * ToggleClickListener that routes clicks back into handleToggle. handleToggle logs an analytics
 * event and refuses to switch a card off when too few would remain on. Otherwise it flips the item
 * and reports the whole list through Listener.onChanged. The context used for the refusal toast is
 * captured in getView, so a toggle relies on getView having created at least one row first.
 */
package settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.common.CommonToggleButton;

import app.res.LayoutRes;
import app.res.ViewIds;
import app.toast.UiHelper;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingAdapter extends BaseAdapter {
    private Context context;
    private List<SettingItem> items = new ArrayList();
    private Listener listener;

    public interface Listener {
        void onChanged(List<SettingItem> list);

        void onEmpty();
    }

    public SettingAdapter(Listener listener) {
        this.listener = listener;
    }

    public static void onToggleClicked(SettingAdapter settingAdapter, SettingItem settingItem, CommonToggleButton commonToggleButton, int i, View view) {
        settingAdapter.handleToggle(settingItem, commonToggleButton, i, view);
    }

    /**
     * Flips checked on the item object itself, and set stores that same object back at its
     * position. The listener receives the live items list, not a copy.
     */
    private void toggleItem(int i, SettingItem settingItem) {
        if (settingItem.checked) {
            settingItem.checked = false;
        } else {
            settingItem.checked = true;
        }
        this.items.set(i, settingItem);
        notifyChanged(this.items);
    }

    /**
     * Counts only toggle rows that are switched on; divider rows never count.
     */
    private int countChecked() {
        int i = 0;
        for (SettingItem settingItem : this.items) {
            if (settingItem.type == 2 && settingItem.checked) {
                i++;
            }
        }
        return i;
    }

    /**
     * Maps card codes to analytics names. An unknown code yields null, which string concatenation
     * turns into the text "null" inside the event name.
     */
    private String lookupName(String code) {
        HashMap hashMap = new HashMap();
        hashMap.put("C300", "Mode");
        hashMap.put("C200", "Location");
        hashMap.put("C700", "Habit");
        hashMap.put("C400", "Report");
        hashMap.put("C900", "Report_App");
        hashMap.put("C800", "Present");
        hashMap.put("L300", "Food");
        return (String) hashMap.get(code);
    }

    private void handleToggle(SettingItem settingItem, CommonToggleButton commonToggleButton, int i, View view) {
        // The event is logged before the limit check, so refused attempts are logged too.
        Analytics.logEvent("HM_Edit_" + lookupName(settingItem.code) + "_Swtch");
        // At least three cards must stay switched on
        if (!commonToggleButton.isChecked() && countChecked() <= 3) {
            // countChecked still includes this item while it reads as on. With 3 cards on it
            // returns 3, so the switch is forced back on; with 4 on it returns 4, so the toggle
            // proceeds and 3 remain.
            UiHelper.showShortToast(this.context, "최소 3개 이상 선택 가능합니다. ");
            commonToggleButton.setChecked(true);
            return;
        }
        toggleItem(i, settingItem);
    }

    public View createToggleView(View view, ViewGroup viewGroup) {
        // Inflates a fresh row each time; the passed convertView is not reused.
        return ((LayoutInflater) viewGroup.getContext().getSystemService("layout_inflater")).inflate(LayoutRes.com_card_setting_list_item_toggle, viewGroup, false);
    }

    public View createDividerView(View view, ViewGroup viewGroup) {
        return ((LayoutInflater) viewGroup.getContext().getSystemService("layout_inflater")).inflate(LayoutRes.listview_divider, viewGroup, false);
    }

    @Override // android.widget.Adapter
    public SettingItem getItem(int i) {
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.items.size() != 0) {
            List<SettingItem> list = this.items;
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The row id is the position; codes such as "C300" are not numeric.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        final SettingItem item = getItem(i);
        // The parent's context is kept only when a new row is being created, and handleToggle
        // later uses it for the toast.
        if (view == null) {
            Context context = viewGroup.getContext();
            this.context = context;
        }
        // A row whose type is neither 2 nor 3 falls through and uses the passed convertView, which
        // must then already contain the name and toggle views.
        int type = item.type;
        if (type == 2) {
            view = createToggleView(view, viewGroup);
        } else if (type == 3) {
            return createDividerView(view, viewGroup);
        }
        TextView textView = (TextView) view.findViewById(ViewIds.tvCardName);
        final CommonToggleButton commonToggleButton = (CommonToggleButton) view.findViewById(ViewIds.toggleButton);
        // setText with an int looks up a string resource, so numericCode must be a valid resource
        // id.
        textView.setText(item.numericCode);
        commonToggleButton.setChecked(item.checked);
        // A new listener is made on every bind so that it captures the current position, which
        // toggleItem uses to write back into items.
        commonToggleButton.setOnClickListener(new ToggleClickListener(this, item, commonToggleButton, i));
        return view;
    }

    /**
     * Replaces the list by reference and refreshes the views only; the Listener is not told.
     */
    public void setItems(List<SettingItem> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    public void notifyEmpty() {
        this.listener.onEmpty();
    }

    public void notifyChanged(List<SettingItem> list) {
        this.listener.onChanged(list);
    }
}
