/*
 * Forwards a click to the MealHeaderAdapter given at construction through its static
 * dispatchHeaderClick, which runs that adapter's refresh callback.
 */
package ui.schoolmeal;

import android.view.View;

/**
 * 항목 클릭시 이벤트 구현
 *
 */
public final class MealHeaderClickListener implements View.OnClickListener {
    public final MealHeaderAdapter owner;

    /**
     * @param owner 부모 객체
     */
    public MealHeaderClickListener(final MealHeaderAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        MealHeaderAdapter.dispatchHeaderClick(this.owner, v);
    }
}
