/*
 * Holds a meal list and, when run, passes it to forwardScrollToToday on the held callback. The
 * list is kept by reference, so changes made before the run are seen.
 */
package schoollist;

import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolMealListView;

import java.util.List;

public final class ShowMealListRunnable implements Runnable {
   public final SchoolMealListView.MealListCallback callback;
   public final List meals;

   public ShowMealListRunnable(SchoolMealListView.MealListCallback callback, List meals) {
      this.callback = callback;
      this.meals = meals;
   }

   @Override
   public final void run() {
      SchoolMealListView.MealListCallback.forwardScrollToToday(this.callback, this.meals);
   }
}
