/*
 * A Scroller whose scrolls always run for 250 ms, whatever duration the caller asks for.
 */
package app.home.card;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    private int duration = 250;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favor of the field, so both overloads behave the
        // same.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
