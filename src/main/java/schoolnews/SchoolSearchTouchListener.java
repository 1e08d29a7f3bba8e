/*
 * Forwards touch events to the static SchoolSearchFragment.handleTouch with the fragment captured
 * at construction. Its boolean result is returned as is, and it tells the view whether the event
 * was consumed.
 */
package schoolnews;

import android.view.MotionEvent;
import android.view.View;

import com.skt.lib_commonmodule.ui.schoolnews.fragment.SchoolSearchFragment;

public final class SchoolSearchTouchListener implements View.OnTouchListener {
    public final SchoolSearchFragment searchFragment;

    public SchoolSearchTouchListener(SchoolSearchFragment schoolSearchFragment) {
        this.searchFragment = schoolSearchFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return SchoolSearchFragment.handleTouch(this.searchFragment, view, motionEvent);
    }
}
