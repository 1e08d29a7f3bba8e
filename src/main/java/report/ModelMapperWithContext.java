/*
 * Kotlin function that returns UsageReportHelper.categorySortKey for each item, cast to
 * CategoryUsage, using the stored Context; any other item type throws ClassCastException.
 */
package report;

import android.content.Context;

import usage.CategoryUsage;

import kotlin.jvm.functions.Function1;

public final class ModelMapperWithContext implements Function1 {
    public final Context context;

    public ModelMapperWithContext(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object item) {
        return UsageReportHelper.categorySortKey(this.context, (CategoryUsage)item);
    }
}
