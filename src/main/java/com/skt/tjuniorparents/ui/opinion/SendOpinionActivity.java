/*
 * Shows two tabs in a view pager, the send form first and the list of sent opinions second,
 * opening on the tab index passed in the intent. The title bar is built in code and added to the
 * title layout. Both fragments are created once in onCreate. The adapter returns them by position
 * and takes tab titles from a parallel array, so the two arrays must keep the same order.
 */
package com.skt.tjuniorparents.ui.opinion;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.skt.lib_commonmodule.ui.opinion.Detail.OpinionDetailBaseActivity;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.opinion2.OpinionListFragment;
import app.opinion3.OpinionSendFragment;

/**
 * 의견 보내기: 보내기 탭(0)과 보낸 의견 목록 탭(1). 시작 탭은 intent 의 "tab" 값.
 */
public class SendOpinionActivity extends ParentsBaseActivity {

    /**
     * Intent key for the starting tab: 0 is send, 1 is the list.
     */
    public static final String EXTRA_TAB = "tab";

    private int initialTab;

    public int getInitialTab() {
        return initialTab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_opinion);
        // Defaults to the send tab when the key is absent.
        initialTab = getIntent().getIntExtra(EXTRA_TAB, 0);

        CommParentTitleBarLayout titleBar = new CommParentTitleBarLayout(this);
        titleBar.setItems(1);
        titleBar.setTitle(R.string.settings_contents_send_feedback);
        ((RelativeLayout) findViewById(R.id.titleLayout)).addView(titleBar);

        final ViewPager viewPager = findViewById(R.id.opinion_pager);
        // Created once here; getItem hands out these instances instead of new ones.
        final Fragment[] pages = {
                OpinionSendFragment.newInstance(viewPager),
                OpinionListFragment.newInstance(OpinionDetailBaseActivity.class, null)
        };
        final int[] titles = {R.string.opinion_tab_send, R.string.opinion_tab_list};
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.opinion_tabs)).setupWithViewPager(viewPager);
        // Set after the tabs are linked, so the tab strip follows the starting page.
        viewPager.setCurrentItem(initialTab);
    }
}
