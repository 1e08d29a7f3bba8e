package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportSearchHandler implements functions.ItemAction {
    public final ParentReliefReportActivity activity;
    public ReliefReportSearchHandler(ParentReliefReportActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke(Object arg) {
        // Any non-String value fails the cast; a null String reaches the activity as null.
        return ParentReliefReportActivity.onDateTextChanged(activity, (java.lang.String) arg);
    }
}
