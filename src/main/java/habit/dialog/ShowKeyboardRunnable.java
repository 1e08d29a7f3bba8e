/*
 * Runnable that captures an EditText and an InputMethodManager so that
 * HabitReviewDialog.showKeyboard can run later, for example when posted, with exactly those two
 * objects.
 */
package habit.dialog;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
    public final EditText editText;
    public final InputMethodManager inputMethodManager;

    public ShowKeyboardRunnable(EditText editText, InputMethodManager inputMethodManager) {
        this.editText = editText;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void run() {
        HabitReviewDialog.showKeyboard(editText, inputMethodManager);
    }
}
