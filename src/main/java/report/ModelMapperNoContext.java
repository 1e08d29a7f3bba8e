package report;

import usage.CategoryUsage;

import fi.l_2;

/**
 * Casts each item to CategoryUsage, so any other item type throws ClassCastException.
 */
public final class ModelMapperNoContext implements l_2 {

    @Override
    public final Object invoke(Object item) {
        return UsageReportHelper.usageSortKey((CategoryUsage)item);
    }
}
