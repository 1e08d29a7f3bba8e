/*
 * Backs a list of safe zones held in a SafeZoneList, building one row per zone with its name, area
 * and an on/off toggle. Row taps reach the adapter through small listener objects and static
 * handle methods that forward to private instance methods. Switching a zone on is refused with a
 * popup when another zone is already on and LocationPlaceUtils.overlapsZone reports an overlap;
 * confirming that popup sends the zone to the ZoneActionListener, as a row tap does. Toggling
 * edits the zone's mMode in place, so the list returned by getZoneConfig reflects each change.
 */
package app.location.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.tjuniorparents.R;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import safety.data.SafeZoneInfo;
import safety.data.SafeZoneList;

import java.util.ArrayList;

public class ZoneListAdapter extends BaseAdapter {

    /**
     * Starts as an empty SafeZoneList, but the constructor and setZoneConfig replace it; every
     * count, item and row read goes through its mLocationZoneList, so the config passed in must
     * not be null.
     */
    private SafeZoneList zoneConfig = new SafeZoneList();
    private Context context;
    private ZoneActionListener actionListener;

    private ZoneSettingFragment parent = null;

    /**
     * Maps a zone's on/off state to the toggle drawable; getValue returns the drawable resource id
     * that getView sets as the button background.
     */
    public enum ZoneToggleState {
        ENABLED_ON(R.drawable.pc_btn_toggle_on),
        ENABLED_OFF(R.drawable.pc_btn_toggle_off);

        private int mResourceId;

        ZoneToggleState(int resId) {
            this.mResourceId = resId;
        }

        public int getValue() {
            return mResourceId;
        }
    }

    public interface ZoneActionListener {
        void onZoneAction(SafeZoneInfo zone, int position);

        void onToggle(View btn);

    }

    public ZoneListAdapter(Context context, ZoneSettingFragment parent, SafeZoneList config) {
        this.context = context;
        this.zoneConfig = config;
        this.parent = parent;
    }

    // Static entry points used by the item and dialog listeners
    public static void handleOverlapDialogClick(ZoneListAdapter adapter, SafeZoneInfo zoneItem, int position, DialogInterface dialog, int i) {
        adapter.dialogConfirm(zoneItem, position, dialog, i);
    }

    public static void handleToggleClick(ZoneListAdapter adapter, SafeZoneInfo zoneItem, int position, View btn) {
        adapter.onToggleClick(zoneItem, position, btn);
    }

    public static void handleDetailClick(ZoneListAdapter adapter, SafeZoneInfo zoneItem, int position, View v) {
        adapter.onDetailClick(zoneItem, position, v);
    }

    public void setActionListener(ZoneActionListener listener) {
        actionListener = listener;
    }

    /**
     * Runs when the overlap popup's button is pressed: the popup is dismissed first, then the zone
     * goes to the action listener, whatever button index i holds.
     */
    private void dialogConfirm(SafeZoneInfo zoneItem, int position, DialogInterface dialog, int i) {
        dialog.dismiss();
        if (actionListener != null)
            actionListener.onZoneAction(zoneItem, position);
    }

    private boolean isEmpty(String value) {
        return value == null || value.equalsIgnoreCase("");
    }

    private boolean isEmpty(ArrayList<?> array) {
        return array == null || array.size() <= 0;
    }


    /**
     * Precondition: zoneItem.mMode is non-null, since equals is called on it. Only a zone that is
     * off ("0") can be blocked; turning on zone B while zone A is "1" and overlapsZone reports B
     * overlapping shows the popup and leaves B unchanged.
     */
    void onToggleClick(SafeZoneInfo zoneItem, int position, View btn) {
        if (zoneItem.mMode.equals("0")) {
            if (hasEnabledZone()) {
                if (LocationPlaceUtils.overlapsZone(zoneItem, zoneConfig)) {
                    showOverlapDialog(context, zoneItem, position);
                    return;
                }
            }
        }

        // Any mode other than "1" becomes "1"; the list slot is rewritten and notifyDataSetChanged
        // redraws the rows before the listener hears of the toggle.
        zoneItem.mMode = zoneItem.mMode.equals("1") ? "0" : "1";
        zoneConfig.mLocationZoneList.set(position, zoneItem);
        notifyDataSetChanged();

        if(actionListener != null)
            actionListener.onToggle(btn);
    }

    private void onDetailClick(SafeZoneInfo zoneItem, int position, View v) {
        if (actionListener != null)
            actionListener.onZoneAction(zoneItem, position);
    }

    private void showOverlapDialog(Context context, SafeZoneInfo zoneItem, int position) {
        PopupDialog msgDialog = new TextDialog(context, R.string.lo_zone_pop_overlap, R.string.lo_zone_pop_overlap_msg, new int[]{R.string.popup_alert_ok});
        ZoneOverlapDialogListener clickListener = new ZoneOverlapDialogListener(this, zoneItem, position);
        msgDialog.setClickListener(clickListener);
        msgDialog.show();
    }

    /**
     * Stops at the first zone whose mMode is "1"; with no zone on it returns false, so
     * onToggleClick skips the overlap check and any zone can be switched on.
     */
    public boolean hasEnabledZone() {
        boolean enabled = false;
        for (SafeZoneInfo zone : zoneConfig.mLocationZoneList) {
            if (zone.mMode.equalsIgnoreCase("1")) {
                enabled = true;
                break;
            }
        }
        return enabled;
    }

    public ZoneToggleState stateFor(boolean enabled) {

        if (enabled) return ZoneToggleState.ENABLED_ON;
        else return ZoneToggleState.ENABLED_OFF;

    }


    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        if (isEmpty(zoneConfig.mLocationZoneList)) {
            return 0;
        } else {
            return zoneConfig.mLocationZoneList.size();
        }
    }


    @Override
    public SafeZoneInfo getItem(int position) {
        // Returns null for a null or empty list; otherwise position must lie within the list, or
        // get throws IndexOutOfBoundsException.
        if (isEmpty(zoneConfig.mLocationZoneList)) {
            return null;
        } else {
            return zoneConfig.mLocationZoneList.get(position);
        }
    }

    /**
     * Returns the live config object, so callers see the mode changes made by onToggleClick.
     */
    public SafeZoneList getZoneConfig() {
        return zoneConfig;
    }


    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }


    /**
     * Holds the four views of one row; getView attaches it to the row view with setTag.
     */
    public class ZoneViewHolder {

        private RelativeLayout layoutZone = null;

        private TextView titleText = null;
        private TextView areaText = null;
        private ImageView toggleButton = null;

        public ZoneViewHolder() {
        }

        private void setToggleButton(ImageView toggleButton) {
            this.toggleButton = toggleButton;
        }

        private void setLayoutZone(RelativeLayout layoutZone) {
            this.layoutZone = layoutZone;
        }

        private void setAreaText(TextView areaText) {
            this.areaText = areaText;
        }

        private void setTitleText(TextView titleText) {
            this.titleText = titleText;
        }

        private ImageView getToggleButton() {
            return toggleButton;
        }

        private RelativeLayout getLayoutZone() {
            return layoutZone;
        }

        private TextView getAreaText() {
            return areaText;
        }

        private TextView getTitleText() {
            return titleText;
        }


    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // A new row is inflated on each call, through the inflater of
        // CommonApplication.currentActivity, which must be set whenever the list draws.
        LayoutInflater inflater = (LayoutInflater) CommonApplication.currentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.item_location_zone, null);
        ZoneViewHolder viewHolder = new ZoneViewHolder();

        viewHolder.setLayoutZone((RelativeLayout) v.findViewById(R.id.layout_zone));
        viewHolder.setTitleText((TextView) v.findViewById(R.id.tv_zone_title));
        viewHolder.setAreaText((TextView) v.findViewById(R.id.tv_zone_area));
        viewHolder.setToggleButton((ImageView) v.findViewById(R.id.btn_zone_onoff));

        v.setTag(viewHolder);

        // Rows whose zone is null keep the layout's default text and get no click listeners.
        if (!isEmpty(zoneConfig.mLocationZoneList) && zoneConfig.mLocationZoneList.get(position) != null) {

            final SafeZoneInfo zoneItem = this.getItem(position);

            if (!isEmpty(zoneItem.mName)) {
                viewHolder.getTitleText().setText(zoneItem.mName);
            }

            if (!isEmpty(zoneItem.mArea)) {
                // mArea must parse as a number, or parseDouble throws NumberFormatException. Below
                // 1000 the original text is shown; 1000 and 2000 become "1k" and "2k"; other
                // values are divided by 1000, so 1500 shows "1.5k".
                double area = Double.parseDouble(zoneItem.mArea);

                if (area < 1000) {
                    viewHolder.getAreaText().setText(String.format(context.getString(R.string.pcl_zone_area), zoneItem.mArea));
                } else {
                    if (area == 1000 || area == 2000) {
                        int num = (int) (area / 1000);
                        viewHolder.getAreaText().setText(String.format(context.getString(R.string.pcl_zone_area), num + "k"));
                    } else {
                        String carea = area / 1000 + "k";
                        viewHolder.getAreaText().setText(String.format(context.getString(R.string.pcl_zone_area), carea));
                    }

                }
            }

            viewHolder.getToggleButton().setOnClickListener(new ZoneItemClickListener(this, zoneItem, position));
            viewHolder.getLayoutZone().setOnClickListener(new ZoneDetailClickListener(this, zoneItem, position));

            // A mode of "1" selects the on drawable and enables both text views; any other mode
            // shows the off drawable with both texts disabled.
            boolean toggle = zoneItem.mMode.equals("1");
            viewHolder.getToggleButton().setBackgroundResource(stateFor(toggle).getValue());
            viewHolder.getTitleText().setEnabled("1".equals(zoneItem.mMode));
            viewHolder.getAreaText().setEnabled("1".equals(zoneItem.mMode));

        }

        return v;
    }


    /**
     * Replaces the whole list and notifies the view, so every row is rebuilt from the new config.
     */
    public void setZoneConfig(SafeZoneList config) {
        zoneConfig = config;
        notifyDataSetChanged();
    }

}
