/*
 * Binds one habit report entry to a view click, so a one-argument Kotlin callback taking the
 * clicked View calls onHabitReportClicked with the held activity, that entry and the view.
 */
package app.report.listeners;

import android.view.View;

import com.skt.lib_commonmodule.network.params.habit.HabitReportList;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import kotlin.jvm.functions.Function1;

public final class ParentReportMainViewWithParamForwarder implements Function1 {
    public final ParentReportMainActivity activity;
    /**
     * Fixed at construction; every click through this instance reports the same entry, so each row
     * needs its own forwarder.
     */
    public final HabitReportList habitReportList;

    public ParentReportMainViewWithParamForwarder(ParentReportMainActivity parentReportMainActivity, HabitReportList habitReportList) {
        this.activity = parentReportMainActivity;
        this.habitReportList = habitReportList;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a View, otherwise the cast throws; the handler's result is
        // returned.
        return ParentReportMainActivity.onHabitReportClicked(this.activity, this.habitReportList, (View) obj);
    }
}
