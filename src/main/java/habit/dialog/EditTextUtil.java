/*
 * Sets an EditText's vertical scrollbar thumb drawable; the View method it calls exists only from
 * API level 29.
 */
package habit.dialog;

import android.graphics.drawable.Drawable;
import android.widget.EditText;

public final class EditTextUtil {
    public static void setScrollbarThumb(EditText editText, Drawable thumb) {
        editText.setVerticalScrollbarThumbDrawable(thumb);
    }
}
