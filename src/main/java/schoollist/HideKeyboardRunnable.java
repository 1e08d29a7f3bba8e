/*
 * Holds an input method manager and an edit text and, when run, passes both to
 * SchoolListView.requestKeyboard, so the call can be posted to run later instead of immediately.
 */
package schoollist;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolListView;

public final class HideKeyboardRunnable implements Runnable {
   public final InputMethodManager inputMethodManager;
   public final EditText editText;

   public HideKeyboardRunnable(InputMethodManager inputMethodManager, EditText editText) {
      this.inputMethodManager = inputMethodManager;
      this.editText = editText;
   }

   @Override
   public final void run() {
      SchoolListView.requestKeyboard(this.inputMethodManager, this.editText);
   }

}
