/*
 * Shows the intro list of schools with the parent title bar and turns the register button into a
 * launch of SchoolSearchActivity. onCreate first lets the base class build its views, then sets
 * listMode, adds the title bar, sets up the list and attaches the add-school listener.
 * handleAddSchoolClick is the static entry point that forwards to the private openSchoolSearch.
 */
package com.skt.tjuniorparents.ui.schoolnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.school.SchoolListIntroActivity;

import schoolnewslisteners.ChildSchoolAddClickListener;

public class ChildSchoolListIntroActivity extends SchoolListIntroActivity {
    View.OnClickListener clickListener = new ChildSchoolAddClickListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Assigned before setupListView runs; listMode and regSchoolButton are base-class fields
        // that exist only after super.onCreate.
        listMode = R.string.psn_intro_list_msg;
        initTitleBar();
        setupListView();
        regSchoolButton.setOnClickListener(clickListener);
    }

    // Called from the add-school click listener.
    public static void handleAddSchoolClick(ChildSchoolListIntroActivity activity, View view) {
        activity.openSchoolSearch(view);
    }

    private void openSchoolSearch(View view) {
        // Request code 10 tells this search result apart from other startActivityForResult calls
        // when it comes back.
        startActivityForResult(new Intent(this, SchoolSearchActivity.class), 10);
    }

    private void initTitleBar() {
        CommonTitleBar commonTitleBar = new CommParentTitleBarLayout(this);
        insertTitleBar(commonTitleBar);
        commonTitleBar.setItems(1);
    }
}
