/*
 * Lets the user choose habit weekdays, plus an everyday label that stands for all seven days. The
 * constructor passes the title and buttons to PopupDialog, then wires three listeners that share
 * the weekday picker and the label. Tapping the label clears the weekday tabs, and picking a tab
 * turns the label off. The button listener turns the final state into a result. On OK, everyday
 * becomes days 0 to 6; an empty choice shows a toast and keeps the dialog open; any other choice
 * goes to the WeekPickerCallback before the dialog closes.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ColorResources;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;

import com.skt.lib_commonmodule.ui.common.picker.davidprodinger.TabPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ui.listener.SelectionListener;
import util2.ZemCrashlyticsLog;

public class HabitWeekPickerDialog extends PopupDialog {

    // 항목선택시 콜백이 필요한 다이얼로그.
    private WeekPickerCallback callback = null;

    /**
     * Assigned in setupWeekPicker after the everyday listener is attached; that listener reads it
     * only on a click, by which time it is set.
     */
    private TabPicker weekPicker = null;

    /**
     * selectedDays must not be null, because setupWeekPicker logs its contents first; a set with
     * seven entries opens in everyday mode.
     */
    public HabitWeekPickerDialog(Context context, String title, int[] resIdList, HashSet<Integer> selectedDays){
        super(context, title, resIdList);
        this.context = context;
        setupWeekPicker(selectedDays);
    }

    private void setupWeekPicker(HashSet<Integer> selectedDays) {
        ZemCrashlyticsLog.logInfo("HABIT", "selectedDays = " + Arrays.toString(selectedDays.toArray(new Integer[0])));
        setDialogType(DialogType.HabitWeekPickerType);
        // Back and outside taps do not cancel through the base Dialog, so onBackPressed below
        // sends its own cancel callback and dismisses.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setBackgroundEnabled(false);

        ConstraintLayout layout = (ConstraintLayout) getContentView().getParent();
        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
        // Zero margin for the content view's parent when its right-side constraint target is gone.
        layoutParam.goneRightMargin = 0;
        layout.setLayoutParams(layoutParam);

        final TextView everydayTextView = (TextView) getContentView().findViewById(ViewIds.tv_everyday);
        everydayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With any weekday selected, a tap clears them and turns everyday on; with none
                // selected it flips everyday, so both can end up off.
                if (weekPicker.getSelectedItems().size() > 0){
                    weekPicker.setSelectedItems(new ArrayList<Integer>());
                    everydayTextView.setSelected(true);
                    everydayTextView.setTextColor(getContext().getColor(ColorResources.color_ffffff));
                } else {
                    weekPicker.setSelectedItems(new ArrayList<Integer>());
                    if (everydayTextView.isSelected()) {
                        everydayTextView.setSelected(false);
                        everydayTextView.setTextColor(getContext().getColor(ColorResources.color_zem_black));
                    } else {
                        everydayTextView.setSelected(true);
                        everydayTextView.setTextColor(getContext().getColor(ColorResources.color_ffffff));
                    }
                }
            }
        });

        weekPicker = (TabPicker)getContentView().findViewById(ViewIds.weekdays);
        weekPicker.setSelectOnlyOne(false);
        // Exactly seven days is shown as everyday with no tab selected, e.g. {0..6} opens with
        // only the label on; any other set, including an empty one, is copied into the tabs.
        if (selectedDays.size() == 7) {
            weekPicker.setSelectedItems(new ArrayList<Integer>());
            everydayTextView.setSelected(true);
            everydayTextView.setTextColor(getContext().getColor(ColorResources.color_ffffff));
        } else {
            ArrayList<Integer> list = new ArrayList<>(selectedDays);
            weekPicker.setSelectedItems(list);
        }
        weekPicker.setOnItemChangeListener(new SelectionListener() {
            @Override
            public void onSelected(View view, int position, List<Integer> selectedItems) {
                // Selecting a tab turns everyday off; deselecting the last tab does not turn it
                // back on.
                if (weekPicker.getSelectedItems().size() > 0){
                    everydayTextView.setSelected(false);
                    everydayTextView.setTextColor(getContext().getColor(ColorResources.color_zem_black));
                }
            }
        });
        setDialogClickListener(new DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int buttonResId) {
                if(buttonResId == StringRes.popup_alert_ok) {
                    if (everydayTextView.isSelected()) {
                        // Everyday is stored as the full list 0 to 6 before the empty check, so it
                        // always passes that check.
                        weekPicker.setSelectedItems(new ArrayList<>(Arrays.asList(new Integer[]{0, 1,2,3,4,5,6})));
                    }
                    // Nothing chosen: show a toast and return before dismiss, so the dialog stays
                    // open.
                    if (weekPicker.getSelectedItems().size() == 0) {
                        UiHelper.showLongToast(context, context.getString(StringRes.habit_add_dialog_select_weeks));
                        return;
                    }
                    if (callback != null) {
                        ZemCrashlyticsLog.logInfo("HABIT", "here");
                        callback.onConfirm( weekPicker.getSelectedItems() );
                    }
                } else {
                    if (callback != null) {
                        ZemCrashlyticsLog.logInfo("HABIT", "here");
                        callback.onCancel();
                    }
                }
                dialog.dismiss();
            }
        });
    }

    public void setCallback(WeekPickerCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onButtonClick(int viewID) {
        // Forwards the clicked button id to the listener set in setupWeekPicker, with this dialog
        // as the interface it dismisses.
        if (dialogClickListener != null) {
            dialogClickListener.onClick(this, viewID);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ZemCrashlyticsLog.logInfo("HABIT", "onAttachedToWindow");
    }

    @Override
    public void onBackPressed() {
        // Cancel is reported first; the explicit dismiss is needed because the dialog is not
        // cancelable, so the base back handling alone does not close it.
        if (callback != null) {
            ZemCrashlyticsLog.logInfo("HABIT", "onBackPressed");
            callback.onCancel();
        }
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ZemCrashlyticsLog.logInfo("HABIT", "onDetachedFromWindow");
    }

    @Override
    public void show() {
        super.show();
        ZemCrashlyticsLog.logInfo("HABIT", "show");
    }

    public interface WeekPickerCallback {
        void onConfirm(List<Integer> weeks);
        void onCancel();
    }
}
