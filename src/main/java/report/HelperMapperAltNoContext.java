package report;

import usage.CategoryUsage;

import fi.l_2;

/**
 * Items must be CategoryUsage, and the result is ReportMapper.usageSortKey.
 */
public final class HelperMapperAltNoContext implements l_2 {

    @Override
    public final Object invoke(Object item) {
        return ReportMapper.usageSortKey((CategoryUsage)item);
    }
}
