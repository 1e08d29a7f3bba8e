/*
 * Focus listener for the emoticon text field. It forwards each focus change, with the activity and
 * EditText captured at construction, to EmoticonTextEditActivity.handleFocusChange.
 */
package app.talk.ui;

import android.view.View;
import android.widget.EditText;

public final class TextFocusChangeListener implements View.OnFocusChangeListener {
    public final EmoticonTextEditActivity activity;
    public final EditText editText;

    public TextFocusChangeListener(
            final EmoticonTextEditActivity activity,
            final EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(
            final View view,
            final boolean hasFocus) {
        EmoticonTextEditActivity.handleFocusChange(this.activity, this.editText, view, hasFocus);
    }
}
