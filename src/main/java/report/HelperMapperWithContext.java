package report;

import android.content.Context;

import usage.CategoryUsage;

import fi.l_2;

/**
 * Holds the context for appRank. Items must be CategoryUsage or the cast throws.
 */
public final class HelperMapperWithContext implements l_2 {
    public final Context context;

    public HelperMapperWithContext(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object item) {
        return ReportMapper.appRank(this.context, (CategoryUsage)item);
    }
}
