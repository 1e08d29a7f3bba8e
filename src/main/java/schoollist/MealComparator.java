/*
 * Orders meal entries by handing each comparison to the held callback's forwardCompareMealDates.
 * Both arguments are cast to MealEntry, so sorting a list of anything else throws.
 */
package schoollist;

import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolMealListView;

import data.MealEntry;

import java.util.Comparator;

public final class MealComparator implements Comparator {
   public final SchoolMealListView.MealListCallback callback;

   public MealComparator(SchoolMealListView.MealListCallback callback) {
      this.callback = callback;
   }

   @Override
   public final int compare(Object first, Object second) {
      return SchoolMealListView.MealListCallback.forwardCompareMealDates(this.callback, (MealEntry)first, (MealEntry)second);
   }
}
