/*
 * Editor action listener for the emoticon text field. It passes the action, together with the
 * activity and EditText captured at construction, to EmoticonTextEditActivity.handleEditorAction.
 */
package app.talk.ui;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public final class TextEditorActionListener implements TextView.OnEditorActionListener {
    public final EmoticonTextEditActivity activity;
    public final EditText editText;

    public TextEditorActionListener(
            final EmoticonTextEditActivity activity,
            final EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(
            final TextView textView,
            final int n,
            final KeyEvent keyEvent) {
        // The handler returns true only for IME_ACTION_DONE, which consumes that action; any other
        // action gets default handling.
        return EmoticonTextEditActivity.handleEditorAction(this.activity, this.editText, textView, n, keyEvent);
    }
}
