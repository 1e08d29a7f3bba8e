/*
 * Makes the title bar's back control behave like the system back key by calling onBackPressed on
 * the held habit category review screen each time onBack fires.
 */
package app.habit.review;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.habit.add.task.review.HabitCategoryReviewActivity;

public final class HabitCategoryReviewBackListener implements CommonTitleBar.TitleBarBackListener {
    /**
     * Screen set once at construction; every back tap goes to this same instance.
     */
    public final HabitCategoryReviewActivity activity;

    public HabitCategoryReviewBackListener(HabitCategoryReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        this.activity.onBackPressed();
    }
}
