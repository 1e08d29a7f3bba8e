/*
 * Wraps InputMethodManager so callers can focus a field and show the keyboard for it, or hide the
 * keyboard for any view's window.
 */
package app.storage2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an input field.
 */
public final class EditTextHelper {

    private EditTextHelper() {
    }

    public static void showKeyboard(Context context, EditText editText) {
        // The short form always selects the field's text first.
        showKeyboard(context, editText, true);
    }

    /** Focuses the field and shows the keyboard; selectAll also selects its text. */
    public static void showKeyboard(Context context, EditText editText, boolean selectAll) {
        // Focus comes first so that showSoftInput targets a field that is already the focused
        // view.
        editText.requestFocus();
        if (selectAll) {
            editText.selectAll();
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the hide request to the view's window. A detached view has no
            // token to pass.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
