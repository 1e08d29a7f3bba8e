/*
 * Shows the school search screen. The layout is inflated and then set as the content view. The
 * search fragment is found by its tag. The activity listens for touches on the root view, and each
 * touch there hides the soft keyboard, runs performClick and lets the event continue.
 */
package app.school;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsBaseActivity;
import com.skt.lib_commonmodule.ui.schoolnews.fragment.SchoolSearchFragment;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 설명 :  학교검색화면
 */
public class SchoolSearchActivity extends SchoolNewsBaseActivity implements View.OnTouchListener {
    private final String searchFragmentTag = "fragment_search";
    private SchoolSearchFragment searchFragment;

    protected void insertTitleBar(View titlebar) {
        LinearLayout schoolTitlebar = findViewById(ViewIds.school_titlebar);
        schoolTitlebar.addView(titlebar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated by hand with no parent so the root view can be kept and given the touch
        // listener below.
        View view = getLayoutInflater().inflate(LayoutRes.activity_psn_school_search, null);
        setContentView(view);
        // findFragmentByTag returns null if no fragment with this tag is attached yet.
        searchFragment = (SchoolSearchFragment) getSupportFragmentManager().findFragmentByTag(searchFragmentTag);

        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideSoftKeyboard(v);
        v.performClick();
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false; // 이벤트를 다른 일로 넘김
    }
}
