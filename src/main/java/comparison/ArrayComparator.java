package comparison;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import java.util.Comparator;

/**
 * Delegates to compareValuesBy with the selector array held by reference, not copied.
 */
public final class ArrayComparator implements Comparator {
   public final Function1[] selectors;

   public ArrayComparator(Function1[] selectors) {
      this.selectors = selectors;
   }

   @Override
   public final int compare(Object first, Object second) {
      return ComparisonsKt.compareValuesBy(first, second, this.selectors);
   }
}
