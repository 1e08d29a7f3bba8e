package report;

import usage.CategoryUsage;

import fi.l_2;

/**
 * Items must be CategoryUsage, and the result is ReportMapper.usageRank.
 */
public final class HelperMapperNoContext implements l_2 {

    @Override
    public final Object invoke(Object item) {
        return ReportMapper.usageRank((CategoryUsage)item);
    }
}
