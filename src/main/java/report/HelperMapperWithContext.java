/*
 * Kotlin function that maps each item, cast to CategoryUsage, to ReportMapper.appRank, computed
 * with the Context kept from the constructor.
 */
package report;

import android.content.Context;

import usage.CategoryUsage;

import kotlin.jvm.functions.Function1;

public final class HelperMapperWithContext implements Function1 {
    public final Context context;

    public HelperMapperWithContext(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object item) {
        return ReportMapper.appRank(this.context, (CategoryUsage)item);
    }
}
