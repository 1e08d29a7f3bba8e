/*
 * Kotlin function that maps each item, cast from Object to CategoryUsage, to
 * ReportMapper.usageRank.
 */
package report;

import usage.CategoryUsage;

import kotlin.jvm.functions.Function1;

public final class HelperMapperNoContext implements Function1 {

    @Override
    public final Object invoke(Object item) {
        return ReportMapper.usageRank((CategoryUsage)item);
    }
}
