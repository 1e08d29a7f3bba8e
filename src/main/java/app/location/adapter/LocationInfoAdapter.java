/*
 * Turns a list of device location records into rows for an AdapterView, each row colored and given
 * an icon by zone, with title, address, time and optional tags. getView builds a new row on every
 * call and fills a LocationItemHolder with its child views. It then either shows a roaming message
 * and returns early or fills the full layout. In the full layout, two flags (a safe-zone entry and
 * a location type) decide what the tag strip shows, and the child profile's device string can swap
 * the zone icon.
 */
package app.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;

import safety.data.DeviceLocation;

import app.location.listeners.LocationPlaceUtils;

import java.util.ArrayList;

public class LocationInfoAdapter extends BaseAdapter {
    /**
     * This context supplies colors, strings and drawables. The list is kept by reference, so
     * changes to it appear on the next getView.
     */
    private Context context = null;
    private ArrayList<DeviceLocation> items = null;
    private ChildProfile profile = null;

    public LocationInfoAdapter(Context context, ChildProfile profile, ArrayList<DeviceLocation> items) {
        super();
        this.context = context;
        this.profile = profile;
        this.items = items;
    }

    /**
     * Returns null when no list was given; an out-of-range position still throws from
     * ArrayList.get.
     */
    @Override
    public DeviceLocation getItem(int position) {
        if (this.items != null) {
            return this.items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        } else {
            return this.items.size();
        }
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no list, or a null entry at this position, no row view is built and null is
        // returned.
        if (this.items == null) {
            return null;
        }

        if (this.items.get(position) == null) {
            return null;
        }

        DeviceLocation location = this.items.get(position);

        // The inflater comes from the application context, while colors, strings and drawables
        // below come from the constructor's context.
        Context aContext = CommonApplication.appContext;
        LayoutInflater inflater = (LayoutInflater) aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, with no parent, and convertView is not reused, so
        // no state carries over from an earlier row.
        final View itemview = inflater.inflate(R.layout.item_location_info, null);

        // Each findViewById result takes the setter's parameter type by inference, so the layout's
        // views must be of those classes or a ClassCastException follows.
        LocationItemHolder holder = new LocationItemHolder();
        holder.setItemLayout(itemview.findViewById(R.id.layout_item));
        holder.setTagLayout(itemview.findViewById(R.id.layout_tag));
        holder.setIconView(itemview.findViewById(R.id.iv_icon));
        holder.setSafeZoneText(itemview.findViewById(R.id.tv_safe_zone_in));
        holder.setDivider(itemview.findViewById(R.id.divider));
        holder.setBatteryImage(itemview.findViewById(R.id.img_battery));
        holder.setBatteryText(itemview.findViewById(R.id.tv_battery));
        holder.setTitleText(itemview.findViewById(R.id.tv_title));
        holder.setSubtitleText(itemview.findViewById(R.id.tv_subtitle));
        holder.setTimeText(itemview.findViewById(R.id.tv_time));
        holder.setTypeIcon(itemview.findViewById(R.id.iv_location_type_desc_icon));
        holder.setTypeText(itemview.findViewById(R.id.tv_type));
        itemview.setTag(holder);

        // Background color and zone icon are set first for every row; the device check further
        // down may replace the icon.
        holder.getItemLayout().setBackgroundColor(this.context.getColor(LocationPlaceUtils.getZoneColorRes(location)));
        holder.getIconView().setBackground(LocationPlaceUtils.getZoneIcon(this.context, location));

        // Roaming rows show only the zone styling, a two-line roaming message and the time. They
        // return before the measurement view and the tags are applied.
        if ("R200".equals(location.mTransmission)) {
            holder.getTitleText().setMaxLines(2);
            holder.getTitleText().setText(this.context.getString(R.string.location_msg_roaming));
            holder.getTagLayout().setVisibility(View.GONE);
            holder.getSubtitleText().setVisibility(View.GONE);
            holder.getTypeIcon().setVisibility(View.GONE);
            holder.getTypeText().setVisibility(View.GONE);
            holder.getSubtitleText().setVisibility(View.GONE);

            // Time reads as dotted date, Korean weekday and AM/PM time, joined by spaces; a null
            // or blank mDate leaves it empty.
            if (!StringUtil.isNullOrBlank(location.mDate)) {
                holder.getTimeText().setText(LocationPlaceUtils.formatDateDot(location.mDate) + " " + DateUtil.getDayOfWeekKorean(location.mDate) + " " + LocationPlaceUtils.formatTimeAmPm(location.mDate));
            } else {
                holder.getTimeText().setText("");
            }
            return itemview;
        }

        LocationPlaceUtils.applyMeasurementView(this.context, holder.getTypeIcon(), holder.getTypeText(), location);

        holder.getTitleText().setMaxLines(1);
        holder.getTitleText().setText(LocationPlaceUtils.getZoneTitle(this.context, location));
        holder.getSubtitleText().setText(location.mAddress);
        if (!StringUtil.isNullOrBlank(location.mDate)) {
            holder.getTimeText().setText(LocationPlaceUtils.formatDateDot(location.mDate) + " " + DateUtil.getDayOfWeekKorean(location.mDate) + " " + LocationPlaceUtils.formatTimeAmPm(location.mDate));
            // Only the first eight characters of mDate are tested against today, so a non-blank
            // mDate must be at least eight characters long. The address line shows only for
            // today's records, and when mDate is blank it keeps its inflated visibility.
            if (DateUtil.isToday(location.mDate.substring(0, 8))) {
                holder.getSubtitleText().setVisibility(View.VISIBLE);
            } else {
                holder.getSubtitleText().setVisibility(View.GONE);
            }
        } else {
            holder.getTimeText().setText("");
        }

        // hasSafeZoneInfo needs a safe-zone entry of "Z001", and hasLocationData needs type "L005"
        // or "L004". Both true shows safe-zone text, divider and battery; only the first shows the
        // safe-zone text alone; only the second shows the battery alone; neither hides the whole
        // tag strip.
        boolean hasSafeZoneInfo = (location.mSafeZoneInfo != null && "Z001".equals(location.mSafeZoneInfo.mEntry));
        boolean hasLocationData = ("L005".equals(location.mType) || "L004".equals(location.mType));
        if (hasSafeZoneInfo && hasLocationData) {
            holder.getTagLayout().setVisibility(View.VISIBLE);
            holder.getSafeZoneText().setVisibility(View.VISIBLE);
            holder.getDivider().setVisibility(View.VISIBLE);
            holder.getBatteryImage().setVisibility(View.VISIBLE);
            holder.getBatteryText().setVisibility(View.VISIBLE);

            if (this.profile != null) {
                // Whenever hasLocationData holds, a profile whose mDevice contains "M" replaces
                // the zone icon with p_ic_lc_search; a null profile or device keeps the zone icon.
                if (this.profile.mDevice != null && this.profile.mDevice.contains("M")) {
                    holder.getIconView().setBackground(this.context.getDrawable(R.drawable.p_ic_lc_search));
                }
            }
        } else {
            if (hasSafeZoneInfo) {
                holder.getTagLayout().setVisibility(View.VISIBLE);
                holder.getSafeZoneText().setVisibility(View.VISIBLE);
                holder.getDivider().setVisibility(View.GONE);
                holder.getBatteryImage().setVisibility(View.GONE);
                holder.getBatteryText().setVisibility(View.GONE);
            } else if (hasLocationData) {
                holder.getTagLayout().setVisibility(View.VISIBLE);
                holder.getSafeZoneText().setVisibility(View.GONE);
                holder.getDivider().setVisibility(View.GONE);
                holder.getBatteryImage().setVisibility(View.VISIBLE);
                holder.getBatteryText().setVisibility(View.VISIBLE);

                if (this.profile != null) {
                    if (this.profile.mDevice != null && this.profile.mDevice.contains("M")) {
                        holder.getIconView().setBackground(this.context.getDrawable(R.drawable.p_ic_lc_search));
                    }
                }
            } else {
                holder.getTagLayout().setVisibility(View.GONE);
            }
        }

        return itemview;
    }

    /**
     * Plain holder of a row's child views, filled once in getView and stored as the row's tag.
     */
    public class LocationItemHolder{
        private LinearLayout itemLayout = null;
        private ImageView iconView = null;
        private LinearLayout tagLayout = null;
        private TextView safeZoneText = null;
        private View divider = null;
        private ImageView batteryImage = null;
        private TextView batteryText = null;
        private TextView titleText = null;
        private TextView subtitleText = null;
        private TextView timeText = null;
        private TextView typeText = null;
        private ImageView typeIcon = null;

        public ImageView getBatteryImage() {
            return this.batteryImage;
        }

        public ImageView getIconView() {
            return this.iconView;
        }

        public ImageView getTypeIcon() {
            return this.typeIcon;
        }

        public LinearLayout getItemLayout() {
            return this.itemLayout;
        }

        public LinearLayout getTagLayout() {
            return this.tagLayout;
        }

        public TextView getSubtitleText() {
            return this.subtitleText;
        }

        public TextView getBatteryText() {
            return this.batteryText;
        }

        public TextView getTitleText() {
            return this.titleText;
        }

        public TextView getTimeText() {
            return this.timeText;
        }

        public TextView getTypeText() {
            return this.typeText;
        }

        public TextView getSafeZoneText() {
            return this.safeZoneText;
        }

        public View getDivider() {
            return this.divider;
        }

        public void setBatteryImage(ImageView batteryImage) {
            this.batteryImage = batteryImage;
        }

        public void setIconView(ImageView iconView) {
            this.iconView = iconView;
        }

        public void setTypeIcon(ImageView typeIcon) {
            this.typeIcon = typeIcon;
        }

        public void setItemLayout(LinearLayout itemLayout) {
            this.itemLayout = itemLayout;
        }

        public void setTagLayout(LinearLayout tagLayout) {
            this.tagLayout = tagLayout;
        }

        public void setSubtitleText(TextView subtitleText) {
            this.subtitleText = subtitleText;
        }

        public void setBatteryText(TextView batteryText) {
            this.batteryText = batteryText;
        }

        public void setTitleText(TextView titleText) {
            this.titleText = titleText;
        }

        public void setTimeText(TextView timeText) {
            this.timeText = timeText;
        }

        public void setTypeText(TextView typeText) {
            this.typeText = typeText;
        }

        public void setSafeZoneText(TextView safeZoneText) {
            this.safeZoneText = safeZoneText;
        }

        public void setDivider(View divider) {
            this.divider = divider;
        }
    }

}
