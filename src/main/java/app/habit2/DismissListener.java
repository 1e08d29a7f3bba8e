/*
 * Forwards a dialog's dismissal to ResultCallback.finishHabit, so closing the habit-complete
 * dialog in any way runs the finish step.
 */
package app.habit2;

import android.content.DialogInterface;

public final class DismissListener
        implements DialogInterface.OnDismissListener {
    public final ResultCallback resultCallback;

    public DismissListener(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onDismiss(DialogInterface inst) {
        resultCallback.finishHabit(inst);
    }
}
