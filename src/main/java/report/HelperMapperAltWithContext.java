/*
 * Kotlin function that casts each item to CategoryUsage and returns ReportMapper.appSortKey for
 * it, computed with the Context stored at construction.
 */
package report;

import android.content.Context;

import usage.CategoryUsage;

import kotlin.jvm.functions.Function1;

public final class HelperMapperAltWithContext implements Function1 {
    public final Context context;

    public HelperMapperAltWithContext(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object item) {
        return ReportMapper.appSortKey(this.context, (CategoryUsage)item);
    }
}
