/*
 * Passes a popup dialog click, with its dialog and button code unchanged, to forwardRetryClick on
 * the held meal list callback, which decides what the click does.
 */
package schoollist;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolMealListView;

public final class MealDialogClickListener implements PopupDialog.DialogClickListener {
   public final SchoolMealListView.MealListCallback callback;

   public MealDialogClickListener(SchoolMealListView.MealListCallback callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      SchoolMealListView.MealListCallback.forwardRetryClick(this.callback, dialog, which);
   }
}
