/*
 * Backs a list of apps grouped under category header rows, where each app row has an on/off toggle
 * and, in mode "MM06", a per-app time limit. getView inflates a header or item layout and attaches
 * the toggle and time listeners. bindView then draws the row from its AppInfo, the shared limit
 * duration, the editable flag and the selected package. User edits land on the AppInfo objects
 * reached through itemMap, which are the same objects held in items. notifyChanged pushes the
 * changed flag to the hosting AppListActivity, and package-level static bridges let the separate
 * listener classes reach private state.
 */
package apptime;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.RequestManager;
import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.appcontrol.AppPackageTables;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;

import api.ImageLoader;
import app.control.list.AppListActivity;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.res.ColorResources;
import app.res.DrawableRes;
import app.res.FontRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import usage.AppInfo;
import usage.AppMode;
import usage.PromiseInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class AppListAdapter extends BaseAdapter {

    /**
     * Hour choices handed to the time picker; the top value 12 equals 720 minutes, the same cap
     * that bindView and the time listeners put on the duration.
     */
    private String[] hourOptions = new String[]{
            "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
    };
    /**
     * Minute choices in steps of 10, so the smallest non-zero pick is 10 minutes, the lower bound
     * the time listeners accept.
     */
    private String[] minuteOptions = new String[]{
            "00", "10", "20", "30", "40", "50"
    };

    private Context context;
    private Activity activity;
    private RequestManager requestManager;
    private AppControl appControl;
    /**
     * Starts as an empty AppMode until setSettings is called; only its type is read, and the value
     * "MM06" turns on the per-app time controls for enabled rows.
     */
    private AppMode settings = new AppMode();
    /**
     * Read from AppControl at construction and replaceable through setLimitInfo; bindView and the
     * time listeners parse its duration as minutes, so a non-blank value must hold digits.
     */
    private PromiseInfo limitInfo;
    /**
     * Rows in display order, header rows included; every position passed to getItem indexes into
     * this list.
     */
    private ArrayList<AppInfo> items = new ArrayList<>();
    /**
     * Keyed by package name and filled by setItems with the same AppInfo objects as items, so
     * edits made through the map also show in the list; for a duplicate package name the later
     * item wins.
     */
    private HashMap<String, AppInfo> itemMap = new HashMap<>();
    private String selectedPackage;
    /**
     * Set by a toggle click or an accepted time and cleared by setItems; notifyChanged hands it to
     * the activity as the save-enabled state.
     */
    private boolean changed = false;
    /**
     * When false, bindView disables the toggle and time controls after the normal row state has
     * been applied.
     */
    private boolean editable = true;

    /**
     * Header rows fill only categoryView; item rows fill the other five views and leave
     * categoryView null.
     */
    class ViewHolder {
        ImageView iconView;
        TextView categoryView;
        ImageView timeIconView;
        TextView nameView;
        TextView timeView;
        ToggleButton toggle;
    }

    public AppListAdapter(Context context, Activity activity, RequestManager requestManager) {
        this.context = context;
        this.activity = activity;
        this.requestManager = requestManager;
        appControl = AppControl.getInstance(context);
        limitInfo = appControl.getPromiseInfo();
    }

    /**
     * position 에 해당하는 항목(헤더 또는 앱)을 holder 에 그린다
     */
    private void bindView(AppListAdapter.ViewHolder holder, int position) {
        AppInfo appInfo = (AppInfo) getItem(position);

        // A non-blank categoryTitle marks a header row, the same test getView uses to pick the
        // layout, so only the holder fields that layout filled are touched here.
        if (!StringUtil.isNullOrBlank(appInfo.categoryTitle)) {
            // header
            holder.categoryView.setText(appInfo.categoryTitle);
        } else { // item
            // The tag must be set before any setChecked below, because updateToggleState reads the
            // row position back from this tag when the checked listener fires.
            holder.toggle.setTag(position);
            /**
             * 이미지 설정 부분을 glide를 사용하여 제어 Glide라이브러리 참조
             */
            ImageLoader.getInstance(context).loadImageWithFallback(requestManager, appInfo.image, holder.iconView, DrawableRes.pc_img_rp_app_def_s);

            // CAUTION: Default apps don't allow edit of mode inclusions.
            if (appInfo.isDefaultApp() && !AppPackageTables.isDefaultPackage(appInfo.packageName)) {
                // Default apps outside the default package table are locked on. This setChecked
                // runs while the AppToggleListener from getView is still attached, so if the state
                // changes it also records enableApp as "on".
                holder.toggle.setChecked(true);
                holder.toggle.setEnabled(false);

                holder.toggle.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showDefaultAppError();
                    }
                });
                // From here on the checked listener re-checks the toggle, so later
                // setChecked(false) calls in this method leave it on and no longer reach itemMap.
                holder.toggle.setOnCheckedChangeListener(new KeepCheckedListener());

                // Replaces the TimeIconClickListener attached in getView, so tapping the time icon
                // of a locked default app shows the error popup instead of the picker.
                holder.timeIconView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        showDefaultAppError();
                    }
                });
            }

            // The row whose package equals selectedPackage is drawn in medium weight and purple;
            // other rows, and all rows when nothing is selected, use regular weight and black.
            if (selectedPackage != null) {
                if (appInfo.packageName.equals(selectedPackage)) {

                    Typeface typeface = Typeface.create(ResourcesCompat.getFont(activity, FontRes.noto_sans_medium), Typeface.NORMAL);

                    holder.nameView.setText(appInfo.name);
                    holder.nameView.setTypeface(typeface);
                    holder.nameView.setTextColor(activity.getColor(ColorResources.color_zem_purple));
                } else {

                    Typeface typeface = Typeface.create(ResourcesCompat.getFont(activity, FontRes.noto_sans_regular), Typeface.NORMAL);

                    holder.nameView.setText(appInfo.name);
                    holder.nameView.setTypeface(typeface);
                    holder.nameView.setTextColor(activity.getColor(ColorResources.color_zem_black));
                }
            } else {
                Typeface typeface = Typeface.create(ResourcesCompat.getFont(activity, FontRes.noto_sans_regular), Typeface.NORMAL);

                holder.nameView.setText(appInfo.name);
                holder.nameView.setTypeface(typeface);
                holder.nameView.setTextColor(activity.getColor(ColorResources.color_zem_black));
            }

/**
 * 아래만 제어 시간 설정해야함
 */
            if (!StringUtil.isNullOrBlank(limitInfo.duration)) {
                // The duration is in minutes and is capped at 720 for display; for example "900"
                // becomes "720", while "90" is kept.
                String limitTime = limitInfo.duration;
                if (Integer.parseInt(limitTime) > 720) {
                    limitTime = "720";
                }
                // A positive per-app time replaces the capped duration. With duration "90" and app
                // time "45" the text shows 45 minutes; with app time "0" or blank it shows 90. The
                // text is set even when it is hidden below.
                String time = limitTime;
                if (!StringUtil.isNullOrBlank(appInfo.time)
                        && Integer.parseInt(appInfo.time) > 0) {
                    time = appInfo.time;
                }
                holder.timeView.setText(appControl.formatDurationString(time));
                // The underline marks the time text as tappable; tapping it opens the picker
                // through TimeTextClickListener.
                holder.timeView.setPaintFlags(holder.timeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            }

            if ("on".equals(appInfo.enableApp)) { // 기본정책으로 적용된 제한모드에 포함된 경우
                holder.toggle.setChecked(true);

                holder.toggle.setEnabled(true);

                // In mode "MM06" an enabled row shows its time text when it has a positive time,
                // otherwise the active time icon for setting one; in other modes both are hidden.
                if ("MM06".equals(settings.type)) {
                    if (!StringUtil.isNullOrBlank(appInfo.time)
                            && Integer.parseInt(appInfo.time) > 0) {
                        holder.timeIconView.setVisibility(View.GONE);
                        holder.timeView.setVisibility(View.VISIBLE);
                    } else {
                        holder.timeIconView.setVisibility(View.VISIBLE);
                        holder.timeIconView.setEnabled(true);
                        holder.timeIconView.setImageResource(DrawableRes.pc_ic_app_time_on);
                        holder.timeView.setVisibility(View.GONE);
                    }

                } else {
                    holder.timeIconView.setVisibility(View.GONE);
                    holder.timeView.setVisibility(View.GONE);
                }

            } else {
                // Disabled rows show the inactive time icon and hide the time text.
                holder.toggle.setEnabled(true);
                holder.toggle.setChecked(false);

                holder.timeIconView.setVisibility(View.VISIBLE);
                holder.timeIconView.setEnabled(false);
                holder.timeIconView.setImageResource(DrawableRes.pc_ic_app_time_off);
                holder.timeView.setVisibility(View.GONE);
            }

            // Runs after the state above, so it overrides the enables set there while leaving
            // visibility as it is.
            if (!editable) {
                holder.toggle.setEnabled(false);
                holder.timeIconView.setEnabled(false);
                holder.timeView.setEnabled(false);
            }

            // Checked last so it overrides the rest. For a normal row, the attached
            // AppToggleListener turns a change to unchecked into enableApp "off" in itemMap, which
            // keeps the app out of getEnabledApps.
            if (AppControl.isBlacklisted(context, appInfo.packageName) || AppPackageTables.isAccessibilityApp(appInfo.packageName)) {
                holder.toggle.setChecked(false);
                holder.toggle.setEnabled(false);

                holder.timeIconView.setEnabled(false);
                holder.timeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;

        // A fresh row is inflated on every call and convertView is not reused, so the position and
        // holder captured by the listeners below always belong to this row.
        AppListAdapter.ViewHolder holder = new AppListAdapter.ViewHolder();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Header rows get the header layout, which has only the category name view.
        if (!StringUtil.isNullOrBlank(((AppInfo) getItem(position)).categoryTitle)) { // section title
            v = inflater.inflate(LayoutRes.mode_app_list_header, parent, false);

            holder.categoryView = (TextView) v.findViewById(ViewIds.mode_app_list_category_name);

        } else {
            // list
            v = inflater.inflate(LayoutRes.mode_app_list_item, parent, false);

            holder.iconView = (ImageView) v.findViewById(ViewIds.mode_app_list_item_icon);
            holder.nameView = (TextView) v.findViewById(ViewIds.mode_app_list_item_name);
            holder.timeView = v.findViewById(ViewIds.mode_app_list_item_set_time_txt);
            holder.timeIconView = (ImageView) v.findViewById(ViewIds.mode_app_list_item_set_time_icon);
            holder.toggle = (ToggleButton) v.findViewById(ViewIds.mode_app_list_item_onoff);

            // Listeners are attached before bindView, which may replace the time icon listener and
            // the checked listener for locked default apps.
            holder.timeIconView.setOnClickListener(new TimeIconClickListener(this, position, holder));
            holder.timeView.setOnClickListener(new TimeTextClickListener(this, position, holder));
            holder.toggle.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Only a user click marks the list changed; the setChecked calls in bindView
                    // fire the checked listener but not this one.
                    changed = true;
                    notifyChanged();
                }
            });
            // Keeps enableApp in itemMap and the row's time views in step with the toggle.
            holder.toggle.setOnCheckedChangeListener(new AppToggleListener(this, holder));
        }

        //holder 클래스 v 와 태그를 묶고 , v 는 Adapter 에 보일 Object : 하나의 View 단위!
        v.setTag(holder);

        bindView(holder, position);

        return v;
    }

    /**
     * 켜져 있는 앱 목록 반환
     */
    public ArrayList<AppInfo> getEnabledApps() {
        // Reads each app's on/off state from itemMap and returns the list entries in display
        // order; because both collections hold the same objects, toggles made in this list are
        // reflected.
        ArrayList<AppInfo> items = new ArrayList<>();
        for (AppInfo info : this.items) {
            AppInfo userItem = itemMap.get(info.packageName);
            if ("on".equals(userItem.enableApp)) {
                items.add(info);
            }
        }
        return items;
    }

    public void clearItems() {
        items.clear();
        itemMap.clear();
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * items 셋
     */
    public void setItems(ArrayList<AppInfo> items) {
        // Null or empty input is ignored, leaving the current rows and the changed flag as they
        // were.
        if (items == null || items.isEmpty()) {
            return;
        }
        clearItems();
        for (AppInfo item : items) {
            this.items.add(item);
            itemMap.put(item.packageName, item);
        }
        // A freshly loaded list starts with no unsaved edits.
        changed = false;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setLimitInfo(PromiseInfo limitInfo) {
        this.limitInfo = limitInfo;
    }

    public void setSelectedPackage(String packageName) {
        selectedPackage = packageName;
    }

    public void setSettings(AppMode settings) {
        this.settings = settings;
    }

    /**
     * Shows a popup with a single OK button and the default-app error text; DismissDialogListener
     * closes it.
     */
    public void showDefaultAppError() {
        TextDialog dlg = new TextDialog(context, PopupDialog.getDialogStyle(),
                new int[]{StringRes.popup_alert_ok});
        dlg.setTextResId(StringRes.control_edit_default_app_error_popup_msg);
        dlg.setClickListener(new DismissDialogListener());
        dlg.show();
    }

    /**
     * 변경 여부를 액티비티에 전달
     */
    public void notifyChanged() {
        ((AppListActivity) activity).setSaveEnabled(changed);
    }

    /**
     * Static entry points the separate listener classes in this package use to reach the adapter's
     * private methods.
     */
    public static void onToggleChanged(AppListAdapter adapter, ViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        adapter.updateToggleState(holder, buttonView, isChecked);
    }

    public static void checkToggle(CompoundButton buttonView, boolean isChecked) {
        setChecked(buttonView, isChecked);
    }

    public static void onDismissClick(DialogInterface dialog, int btnResId) {
        dismissDialog(dialog, btnResId);
    }

    /**
     * Package-level accessors that give the time listeners access to private fields; they return
     * the adapter's own array and map.
     */
    static String[] getHourOptions(AppListAdapter adapter) {
        return adapter.hourOptions;
    }

    static String[] getMinuteOptions(AppListAdapter adapter) {
        return adapter.minuteOptions;
    }

    static Activity getActivity(AppListAdapter adapter) {
        return adapter.activity;
    }

    static AppControl getAppControl(AppListAdapter adapter) {
        return adapter.appControl;
    }

    static Context getContext(AppListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the raw map, so callers cast values to AppInfo, and any put changes the adapter's
     * state directly.
     */
    static HashMap getItemMap(AppListAdapter adapter) {
        return adapter.itemMap;
    }

    static PromiseInfo getLimitInfo(AppListAdapter adapter) {
        return adapter.limitInfo;
    }

    static void setChanged(AppListAdapter adapter, boolean bChanged) {
        adapter.changed = bChanged;
    }
    /**
     * Finds the row through the position bindView stored in the toggle's tag, then writes
     * enableApp on the shared AppInfo, which changes the object in items too.
     */
    private void updateToggleState(ViewHolder holder, CompoundButton buttonView, boolean isChecked) {
        int index = (Integer) buttonView.getTag();
        AppInfo item = (AppInfo) getItem(index);
        AppInfo userItem = itemMap.get(item.packageName);
        userItem.enableApp = isChecked ? "on" : "off";
        itemMap.put(userItem.packageName, userItem);

        // Mirrors the time-view rules of bindView: a checked row in mode "MM06" shows its time
        // text when the time is positive and the active icon otherwise. Other modes hide both, and
        // unchecked rows show the inactive icon.
        if (isChecked) {
            // App-time?
            if ("MM06".equals(settings.type)) {
                if (!StringUtil.isNullOrBlank(userItem.time)
                        && Integer.parseInt(userItem.time) > 0) {
                    holder.timeIconView.setVisibility(View.GONE);
                    holder.timeView.setVisibility(View.VISIBLE);
                } else {
                    holder.timeIconView.setVisibility(View.VISIBLE);
                    holder.timeIconView.setEnabled(true);
                    holder.timeIconView.setImageResource(DrawableRes.pc_ic_app_time_on);
                    holder.timeView.setVisibility(View.GONE);
                }

            } else {
                holder.timeIconView.setVisibility(View.GONE);
                holder.timeIconView.setEnabled(false);
                holder.timeView.setVisibility(View.GONE);
            }
        } else {
            holder.timeIconView.setVisibility(View.VISIBLE);
            holder.timeIconView.setImageResource(DrawableRes.pc_ic_app_time_off);
            holder.timeIconView.setEnabled(false);
            holder.timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the button checked whatever b holds, which is how KeepCheckedListener keeps locked
     * toggles on.
     */
    private static void setChecked(CompoundButton c, boolean b) {
        c.setChecked(true);
    }

    private static void dismissDialog(DialogInterface d, int b) {
        d.dismiss();
    }
}
