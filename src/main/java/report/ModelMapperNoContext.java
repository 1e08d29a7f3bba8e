/*
 * Kotlin function that returns UsageReportHelper.usageSortKey for each item after casting it to
 * CategoryUsage.
 */
package report;

import usage.CategoryUsage;

import kotlin.jvm.functions.Function1;

public final class ModelMapperNoContext implements Function1 {

    @Override
    public final Object invoke(Object item) {
        return UsageReportHelper.usageSortKey((CategoryUsage)item);
    }
}
