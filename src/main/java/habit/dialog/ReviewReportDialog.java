/*
 * Asks for a report message in a popup with cancel and OK buttons and passes the text to
 * ReportCallback when OK is pressed. OK starts disabled, and the text watcher enables it only once
 * the message has at least 10 characters. dispatchTouchEvent hides the keyboard on taps outside
 * the focused field.
 */
package habit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import app.dialog.PopupDialog;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.ZemCrashlyticsLog;

public class ReviewReportDialog extends PopupDialog {

  private CommonEditBox messageInput;

  public interface ReportCallback {
    void onReport(String message);
  }

  private int lastTouchX = 0;

  private final ReportCallback callback;

  public ReviewReportDialog(Context context, ReportCallback callback) {
    super(
            context,
            context.getString(StringRes.habit_task_review_dialog_report_title),
            new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok});

    this.callback = callback;

    initDialog();
  }

  private void initDialog() {
    ZemCrashlyticsLog.logInfo("HABIT", "init");

    View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_habit_review_report, null, false);

    messageInput = view.findViewById(ViewIds.et_habit_task_review_report_message);

    setCustomView(view);

    setupInputWatcher();

    setupButtons();

    disableConfirm();
  }

  private void setupInputWatcher() {
    messageInput.setView(2);
    messageInput.addTextWatcher(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = 0;
        if(null != s) {
          length = s.length();
        }
        // Re-evaluated on every change. For example, 9 characters keeps OK disabled, 10 enables
        // it, and deleting back to 9 disables it again.
        getButtons()[1].setEnabled(length >= 10);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  private void setupButtons() {
    setButtonListener(new DialogClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int label) {
        // Any button dismisses first; only OK reads the text and reports it.
        dialog.dismiss();

        if(StringRes.popup_alert_ok == label) {
          String message = messageInput.getText().toString();
          callback.onReport(message);
        }
      }
    });
  }

  private void disableConfirm() {
    getButtons()[1].setEnabled(false);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if(ev.getAction() == MotionEvent.ACTION_DOWN) {
      lastTouchX = (int) ev.getRawX();
    }

    if(ev.getAction() == MotionEvent.ACTION_UP) {
      View focusView = getCurrentFocus();
      if(focusView instanceof EditText) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();

        // Only taps whose horizontal travel from the down event is at most 5 px hide the keyboard,
        // so horizontal drags leave it open.
        if(Math.abs(lastTouchX - x) <= 5) {
          HabitUtils.hideKeyboardIfOutside(getContext(), focusView, x, y);
        }
      }
    }

    // The event always continues to normal dispatch.
    return super.dispatchTouchEvent(ev);
  }
}
