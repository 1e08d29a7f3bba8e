/*
 * Hands remaining-data view values to the report main screen through a one-argument Kotlin
 * function, calling onRemainData with the held activity each time.
 */
package app.report.listeners;

import app.chart.RemainDataViewData;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainRemainDataForwarder implements Function1 {
    public final ParentReportMainActivity activity;

    public ParentReportMainRemainDataForwarder(ParentReportMainActivity parentReportMainActivity) {
        this.activity = parentReportMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be RemainDataViewData, otherwise the cast throws; onRemainData's
        // result is returned unchanged.
        return ParentReportMainActivity.onRemainData(this.activity, (RemainDataViewData) obj);
    }
}
