/*
 * Shows the school information intro screen. onCreate sets the layout and keeps the
 * register-school button and the add-school text for subclasses. insertTitleBar adds a given view
 * into the school title bar container.
 */
package app.school;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsBaseActivity;

import app.res.LayoutRes;
import app.res.ViewIds;

/**
 *  설명 :  학교정보소개화면
 */
public class SchoolIntroActivity extends SchoolNewsBaseActivity {

    protected Button regSchoolButton;
    protected TextView addSchoolTextView;

    /**
     * Looks up the container in the current content view, so it works only after onCreate has set
     * the layout.
     */
    protected void insertTitleBar(View titlebar) {
        LinearLayout schoolTitlebar = findViewById(ViewIds.school_titlebar);
        schoolTitlebar.addView(titlebar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_psn_school_intro);
        // Both views are kept in protected fields so subclasses can attach their own behavior.
        regSchoolButton = (Button) findViewById(ViewIds.btn_reg_school);
        addSchoolTextView = (TextView) findViewById(ViewIds.txt_add_school);
    }
}
