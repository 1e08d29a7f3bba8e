/*
 * Shows a time picker in one of three arrangements, chosen by constructor. The first is a plain
 * picker under an optional top message. The second adds a centred message and an HTML notice
 * below. The third uses a toggle that switches between the picker and the notice. Each setup
 * method sets the TimePickerType layout, binds the views and then sets visibility. A
 * DialogCallback given to the constructor goes to the base dialog. Without one, the dialog's own
 * OK handler passes the picker's time string to the OnTimeSelectedListener.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.StringRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.ui.common.CommonToggleButton;
import com.skt.lib_commonmodule.ui.common.picker.CommonTimePickerLayout;
import com.skt.lib_commonmodule.util.StringUtil;

public class TimePickerDialog extends PopupDialog {
    private TextView topMessageView;
    private LinearLayout topButtonsLayout;

    private RelativeLayout toggleLayout;
    private TextView toggleTextView;
    private CommonToggleButton toggleButton;

    private CommonTimePickerLayout timePicker;
    private TextView bottomMessageView;


    /**
     * Used only when no DialogCallback was given, because only then does bindViews install the
     * listener that reads it.
     */
    private OnTimeSelectedListener timeSelectedListener;
    private DialogCallback dialogCallback;


    /**
     * Toggle constructor: toggleSelected sets both the switch state and whether the picker or the
     * notice shows first.
     */
    public TimePickerDialog(Context context, String title,
                            String toggleMessage,
                            boolean toggleSelected,
                            String[] amStrings,
                            String[] pmStrings,
                            boolean selectAM,
                            String timeString,
                            String notice,
                            int[] resIdList,
                            DialogCallback dialogCallback) {
        super(context, title, resIdList);
        this.context = context;
        // Must be stored before setup runs, because bindViews chooses between this callback and
        // its own click listener.
        this.dialogCallback = dialogCallback;
        setupToggleTimePicker(toggleMessage, toggleSelected, amStrings, pmStrings, selectAM, timeString, notice);
    }

    public TimePickerDialog(Context context, String title,
                            String message, String[] amStrings,
                            String[] pmStrings,
                            boolean selectAM,
                            String timeString,
                            String notice,
                            int[] resIdList,
                            DialogCallback dialogCallback) {
        super(context, title, resIdList);
        this.context = context;
        this.dialogCallback = dialogCallback;
        setupTimePickerWithMessage(message, amStrings, pmStrings, selectAM, timeString, notice);
    }

    /**
     * The only constructor that takes no DialogCallback, so with it, results always go through the
     * OnTimeSelectedListener.
     */
    public TimePickerDialog(Context context, String title,
                            String message,
                            String[] amStrings,
                            String[] pmStrings,
                            boolean selectAM,
                            String timeString,
                            int[] resIdList) {
        super(context, title, resIdList);
        this.context = context;
        setupTimePicker(message, amStrings, pmStrings, selectAM, timeString);
    }

    public TimePickerDialog(Context context, String title,
                            String message, String[] amStrings,
                            String[] pmStrings,
                            boolean selectAM,
                            String timeString,
                            int[] resIdList,
                            DialogCallback dialogCallback) {
        super(context, title, resIdList);
        this.context = context;
        this.dialogCallback = dialogCallback;
        setupTimePicker(message, amStrings, pmStrings, selectAM, timeString);
    }


    /**
     * Finds every optional part of the layout whatever the mode, so each setup method can hide
     * what it does not need; the top buttons are hidden in all three modes.
     */
    private void bindViews() {
        topMessageView = (TextView) getContentView().findViewById(ViewIds.txt_top_message);
        topButtonsLayout = (LinearLayout) getContentView().findViewById(ViewIds.ll_top_buttons);

        toggleLayout = (RelativeLayout) getContentView().findViewById(ViewIds.toggle_layout);
        toggleTextView = (TextView) getContentView().findViewById(ViewIds.txt_toggle);
        toggleButton = (CommonToggleButton) getContentView().findViewById(ViewIds.btn_toggle);

        timePicker = (CommonTimePickerLayout) getContentView().findViewById(ViewIds.tp_layout);

        bottomMessageView = (TextView) getContentView().findViewById(ViewIds.txt_bottom_message);


        // A non-null callback replaces the built-in OK handling entirely.
        if (dialogCallback != null) {
            setDialogCallback(dialogCallback);
        } else {
            setDialogClickListener(new DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int buttonResId) {
                    // Only OK reports a time; every button dismisses.
                    if (buttonResId == StringRes.popup_alert_ok) {
                        if (timeSelectedListener != null){
                            timeSelectedListener.onTimeSelected(timePicker.getTimeString());
                        }
                    }
                    dialog.dismiss();
                }
            });
        }

        // Attached in all modes, though only toggle mode shows the switch: checked shows the
        // picker and hides the notice, unchecked does the reverse.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggleButton.isChecked()) {
                    timePicker.setVisibility(View.VISIBLE);
                    bottomMessageView.setVisibility(View.GONE);
                } else {
                    timePicker.setVisibility(View.GONE);
                    bottomMessageView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * The title parameter is shown as the top message and is hidden when null or blank; no notice
     * or toggle appears.
     */
    private void setupTimePicker(String title, String[] amStrings, String[] pmStrings, boolean selectAM, String timeString) {
        setDialogType(DialogType.TimePickerType);
        bindViews();

        topMessageView.setVisibility(View.VISIBLE);
        topButtonsLayout.setVisibility(View.GONE);

        toggleLayout.setVisibility(View.GONE);
        timePicker.setVisibility(View.VISIBLE);

        bottomMessageView.setVisibility(View.GONE);

        if (StringUtil.isNullOrBlank(title)) {
            topMessageView.setVisibility(View.GONE);
        } else {
            topMessageView.setText(title);
            topMessageView.setVisibility(View.VISIBLE);
        }

        // The AM/PM labels and the AM choice are set before the time string is applied.
        timePicker.setupPicker(amStrings, pmStrings, selectAM);
        timePicker.setTimeString(timeString);
    }

    /**
     * Same as setupTimePicker, but it centres the message and shows the notice below the picker,
     * parsed as HTML.
     */
    private void setupTimePickerWithMessage(String title, String[] amStrings, String[] pmStrings, boolean selectAM, String timeString, String notice) {
        setDialogType(DialogType.TimePickerType);
        bindViews();

        topMessageView.setVisibility(View.VISIBLE);
        topButtonsLayout.setVisibility(View.GONE);

        toggleLayout.setVisibility(View.GONE);
        timePicker.setVisibility(View.VISIBLE);

        if (StringUtil.isNullOrBlank(title)) {
            topMessageView.setVisibility(View.GONE);
        } else {
            topMessageView.setText(title);
            topMessageView.setGravity(Gravity.CENTER);
            topMessageView.setVisibility(View.VISIBLE);
        }

        timePicker.setupPicker(amStrings, pmStrings, selectAM);
        timePicker.setTimeString(timeString);

        bottomMessageView.setVisibility(View.VISIBLE);
        bottomMessageView.setText(Html.fromHtml(notice));
    }

    private void setupToggleTimePicker(String toggleMessage,
                                       boolean toggleSelected,
                                       String[] amStrings, String[] pmStrings,
                                       boolean selectAM,
                                       String timeString,
                                       String notice) {
        setDialogType(DialogType.TimePickerType);
        bindViews();

        // Toggle mode never shows the top message.
        topMessageView.setVisibility(View.GONE);
        topButtonsLayout.setVisibility(View.GONE);

        // A blank toggle message hides the whole toggle row and leaves the picker's visibility as
        // the layout set it.
        if (!StringUtil.isNullOrBlank(toggleMessage)) {
            toggleLayout.setVisibility(View.VISIBLE);

            if (toggleSelected) {
                timePicker.setVisibility(View.VISIBLE);
            } else {
                timePicker.setVisibility(View.GONE);
            }

            toggleTextView.setText(toggleMessage);
            toggleButton.setChecked(toggleSelected);
        } else {
            toggleLayout.setVisibility(View.GONE);
        }

        // The notice is hidden only when the toggle row is shown and on: e.g. a message with
        // toggleSelected true gives GONE, while a blank message or false gives VISIBLE.
        bottomMessageView.setVisibility(!StringUtil.isNullOrBlank(toggleMessage) && toggleSelected ? View.GONE : View.VISIBLE);
        bottomMessageView.setText(Html.fromHtml(notice));

        timePicker.setupPicker(amStrings, pmStrings, selectAM);
        // Toggle mode applies the time through setTimeStringForMode instead of setTimeString.
        timePicker.setTimeStringForMode(timeString);

    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String timeString);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        timeSelectedListener = listener;
    }

    /**
     * Reads the picker's current time directly, whichever result path the dialog uses.
     */
    public String getTimeString() {
        return timePicker.getTimeString();
    }

}
