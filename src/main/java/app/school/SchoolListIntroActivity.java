/*
 * Shows the school list screen and searches for a school name taken from the launching intent.
 * onCreate only sets the layout. setupListView finds the list and the register button, starts the
 * search and sets the flow type. If the search finds nothing, setupListView closes this screen and
 * routes elsewhere through SchoolNewsRouter. insertTitleBar adds a title bar view into the school
 * title bar container.
 */
package app.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsBaseActivity;
import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsRouter;
import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolListView;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 설명 :  학교 리스트, 학교 검색 화면
 */
public class SchoolListIntroActivity extends SchoolNewsBaseActivity {
    private SchoolListView schoolListView;
    protected Button regSchoolButton;
    /**
     * Passed to the list view on initialization, so it must be assigned before setupListView is
     * called.
     */
    protected int listMode;

    /**
     * 학교 리스트뷰 셋업
     */
    protected void setupListView() {
        // Every lookup here expects the layout set in onCreate to be present already.
        regSchoolButton = (Button) findViewById(ViewIds.btn_reg_school);
        schoolListView = (SchoolListView) findViewById(ViewIds.lv_search);
        schoolListView.initialize(this, false, listMode);
        Intent intent = getIntent();
        // Returns null when the launching intent has no school name extra.
        String schoolName = intent.getStringExtra("KEY_SCHOOL_NAME");
        schoolListView.search(schoolName);
        setFlowType(1);
        schoolListView.setSearchListener(new SchoolListView.SearchListener() {
            // The result count is received and ignored.
            @Override
            public void onResultCount(int resultCount) {
            }

            @Override
            public void onEmpty() {
                // no search result: close this screen and open the search screen
                finish();
                // finish() is called before the next activity starts; the launch still happens
                // because finish only schedules this screen's teardown.
                SchoolNewsRouter.getInstance(SchoolListIntroActivity.this).startTargetActivity(2, null);
            }
        });
    }

    /**
     * Works only after the content view is set, because the container is found there.
     */
    protected void insertTitleBar(View titlebar) {
        LinearLayout schoolTitlebar = findViewById(ViewIds.school_titlebar);
        schoolTitlebar.addView(titlebar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_psn_school_list_intro);
    }
}
