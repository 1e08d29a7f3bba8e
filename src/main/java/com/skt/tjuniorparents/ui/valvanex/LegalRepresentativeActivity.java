/*
 * Shows the legal representative guide as an expandable list of five groups under a title bar, and
 * takes the clicks of buttons inside the list's rows. onCreate hands the group titles and child
 * texts to LegalExpandableAdapter with this activity as its click listener. onClick then opens and
 * scrolls to the registration group, or starts the parent list or FAQ screen.
 */
package com.skt.tjuniorparents.ui.valvanex;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.useguide.FaqActivity;

import java.util.ArrayList;
import java.util.Arrays;

import app.valvanex.legal.LegalExpandableAdapter;

/**
 * 법정대리인 안내: 안내(0), 등록 방법(1, 탭 이미지), 설명(2, 3), 문의(4) 묶음의 펼침 목록.
 * 안내 묶음의 버튼은 등록 방법을 펼치거나 보호자 목록으로, 문의 묶음의 버튼은 FAQ 로 간다.
 */
public class LegalRepresentativeActivity extends ParentsBaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate before the adapter is attached, so it is set by the time a row's button
     * reaches onClick.
     */
    private ExpandableListView listView;

    /** 팝업의 버튼: 팝업을 닫는다. */
    public static void onPopupOk(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.regal_edit_guide_btn) {
            // Group 1 holds the registration steps; selecting it after expanding scrolls the list
            // there.
            listView.expandGroup(1);
            listView.setSelectedGroup(1);
        } else if (id == R.id.regal_goto_parent_list_btn) {
            startActivity(new Intent(this, ParentsListActivity.class));
        } else if (id == R.id.regal_contents_faq_btn) {
            startActivity(new Intent(this, FaqActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_representative);

        CommParentTitleBarLayout titleBar = new CommParentTitleBarLayout(this);
        titleBar.setItems(1);
        titleBar.setTitle(R.string.parents_legal_representative_title);
        ((RelativeLayout) findViewById(R.id.titleLayout)).addView(titleBar);

        // Order matters: onClick expands position 1, and children needs one list per group in the
        // same order. Groups 0 and 4 have empty titles and no child rows.
        ArrayList<String> groups = new ArrayList<>(Arrays.asList(
                "",
                getString(R.string.parents_legal_group_register),
                getString(R.string.parents_legal_group_role),
                getString(R.string.parents_legal_group_change),
                ""));
        ArrayList<ArrayList<String>> children = new ArrayList<>();
        children.add(new ArrayList<>());
        // One empty child row, so group 1 has a row to expand.
        children.add(new ArrayList<>(Arrays.asList("")));
        children.add(new ArrayList<>(Arrays.asList(getString(R.string.parents_legal_group_role_text))));
        children.add(new ArrayList<>(Arrays.asList(getString(R.string.parents_legal_group_change_text))));
        children.add(new ArrayList<>());

        LegalExpandableAdapter adapter = new LegalExpandableAdapter(this);
        adapter.setClickListener(this);
        adapter.setData(groups, children);
        listView = findViewById(R.id.legal_list);
        // A null indicator removes the default expand arrow from every group.
        listView.setGroupIndicator(null);
        listView.setAdapter(adapter);
    }
}
