package report;

import android.content.Context;

import usage.CategoryUsage;

import fi.l_2;

/**
 * Keeps the context for as long as the mapper lives. Items must be CategoryUsage.
 */
public final class ModelMapperWithContext implements l_2 {
    public final Context context;

    public ModelMapperWithContext(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object item) {
        return UsageReportHelper.categorySortKey(this.context, (CategoryUsage)item);
    }
}
