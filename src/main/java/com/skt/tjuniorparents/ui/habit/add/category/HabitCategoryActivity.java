/*
 * Shows two habit-category pages, a self page at position 0 and an expert page at position 1, in a
 * ViewPager2 driven only by a tab layout. onCreate restores categoryKey and habitParams from the
 * saved bundle, lets the launching intent overwrite them, and then builds the pager. After
 * recreation it reuses the fragments the FragmentManager restored and creates only the missing
 * ones, passing habitParams to the self page. updateTabTitle lets outside code reach the private
 * title mapping for each tab position.
 */
package com.skt.tjuniorparents.ui.habit.add.category;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import app.habit2.HabitFragment;
import app.habit3.HabitCategoryExpertFragment;
import app.habit3.HabitCategoryFragment;

import com.app.jni.NEJni;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.CommonTabLayout;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import categorylisteners.CategoryTabConfigurator;
import categorylisteners.HabitCategoryBackListener;

import java.util.ArrayList;
import java.util.List;

import util2.ZemCrashlyticsLog;
import com.google.gson.Gson;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class HabitCategoryActivity extends HabitBaseActivity {

    /**
     * Views looked up in initViews; setupViewPager depends on both being non-null.
     */
    private CommonTabLayout tabLayout;
    private ViewPager2 viewPager;
    private CategoryPagerAdapter pagerAdapter;

    /**
     * Selects the initial page in setupViewPager; a null key keeps page 0.
     */
    private String categoryKey = null;
    private HabitCategoryParams habitParams;

    @Override
    public void loadContent() {

    }

    protected void initViews() {
        tabLayout = findViewById(R.id.habit_category_tab_layout);
        viewPager = findViewById(R.id.habit_category_view_pager2);
    }


    protected void initState(Bundle savedInstanceState) {

    }

    protected void parseIntent(Intent intent) {
        if(intent != null) {
            // Both fields are overwritten whenever an intent exists, and become null if an extra
            // is absent.
            categoryKey = (String) intent.getSerializableExtra(NEJni.callProcess(""));
            habitParams = (HabitCategoryParams) intent.getSerializableExtra(NEJni.callProcess(""));
        }
    }

    /**
     * The order of the addFragment calls fixes page positions: self first (0), expert second (1),
     * which matches the indices setTabTitle and the tab listener rely on.
     */
    protected void setupViewPager(Bundle savedInstanceState) {
        tabLayout.addOnTabSelectedListener(tabListener);
        pagerAdapter = new CategoryPagerAdapter(this);

        HabitCategoryFragment selfFragment = null;
        HabitCategoryExpertFragment expertFragment = null;
        
        if (savedInstanceState != null ){
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), "savedInstanceState");
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // A restored fragment of either type replaces a new one; when several of one type
            // exist, the last one is used.
            for(Fragment f : fragments) {
                if(f instanceof HabitCategoryFragment) {
                    ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
                    selfFragment = (HabitCategoryFragment) f;
                } else if(f instanceof HabitCategoryExpertFragment) {
                    ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
                    expertFragment = (HabitCategoryExpertFragment) f;
                }
            }
            
        }
        
        if(selfFragment == null) {
            selfFragment = HabitCategoryFragment.newInstance(habitParams, 0);
        }

        if(expertFragment == null) {
            // The expert page is created without parameters, unlike the self page, which receives
            // habitParams.
            expertFragment = HabitCategoryExpertFragment.newInstance(null, 0);
        }

        pagerAdapter.addFragment(selfFragment);
        pagerAdapter.addFragment(expertFragment);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // Swiping is disabled, so only tab selection changes the page.
        viewPager.setUserInputEnabled(false);

        // With two pages, a limit of 1 keeps the page that is not shown alive next to the current
        // one.
        viewPager.setOffscreenPageLimit(1);

        // Only a key equal to this literal opens the expert page first; "".equals(null) is false,
        // so a null key stays on the self page.
        if("".equals(categoryKey)) {
            viewPager.setCurrentItem(1);
        }

        // The mediator is attached after the adapter is set, since it reads the adapter's item
        // count to build the tabs.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, new CategoryTabConfigurator(this));
        mediator.attach();

    }

    protected void initTitleBar() {
        CommonTitleBar titleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_category_title_bar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new HabitCategoryBackListener(this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));

        // These values are read before setContentView and can still be replaced by parseIntent.
        if (savedInstanceState != null) {
            categoryKey = (String) savedInstanceState.getSerializable(NEJni.callProcess(""));
            habitParams = (HabitCategoryParams) savedInstanceState.getSerializable(NEJni.callProcess(""));

            // Gson serialises habitParams to JSON only for the log line; a null habitParams comes
            // out as the text null.
            Gson gson = new Gson();
            String json = gson.toJson(habitParams);
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess("") + json + NEJni.callProcess(""));
        }

        setContentView(R.layout.activity_habit_category);

        // initViews must come before setupViewPager, which uses tabLayout and viewPager, and
        // parseIntent must come before it so the self page gets the final habitParams.
        initViews();
        parseIntent(getIntent());
        setupViewPager(savedInstanceState);
        initTitleBar();
        initState(savedInstanceState);

        setPushOnUIChangeCallbacks(this.pushCallbacks);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        parseIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
        // Runs after onCreate, so it replaces the habitParams chosen there (including the intent's
        // value) with the saved one.
        habitParams = (HabitCategoryParams) savedInstanceState.getSerializable(NEJni.callProcess(""));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));

        outState.putSerializable(NEJni.callProcess(""), habitParams);
    }

    /**
     * Registered before the mediator is attached; it moves the pager without animation because
     * user swiping is off.
     */
    private final TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess("") + tab.getPosition());
            viewPager.setCurrentItem(tab.getPosition(),false);
        }
    };

    /**
     * Static bridge to the private setTabTitle, so code outside this class can set tab text.
     */
    public static void updateTabTitle(HabitCategoryActivity activity, TabLayout.Tab tab,int position) {
        activity.setTabTitle(tab ,position);
    }

    /**
     * Position 0 gets the self title and position 1 the expert title; any other position leaves
     * the tab text unchanged.
     */
    private void setTabTitle(TabLayout.Tab tab,int position){
        if(position == 0){
            tab.setText(getResources().getString(R.string.habit_category_self));
        } else if (1 == position) {
            tab.setText(getResources().getString(R.string.habit_category_expert));
        }
    }

    /**
     * Holds ready-made fragment instances in insertion order instead of building new ones per
     * position.
     */
    private static class CategoryPagerAdapter extends FragmentStateAdapter {

        ArrayList<HabitFragment> fragments = new ArrayList<>();

        public CategoryPagerAdapter(FragmentActivity fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance for the position; the position must be below
            // getItemCount.
            return fragments.get(position);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        public void addFragment(HabitFragment fragment) {
            fragments.add(fragment);
            // Announces the new last index, for example 0 after the first add and 1 after the
            // second.
            notifyItemInserted(fragments.size()-1);
        }


    }

    /**
     * A null push is ignored; otherwise its detail text is logged, and onUpdateButton hides the
     * update button.
     */
    private final PushOnUIChangeCallbacks pushCallbacks = new PushOnUIChangeCallbacks() {
        @Override
        public void onPushOnUIChange(PushData inPushData) {
            if(inPushData == null) return;
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess("") + inPushData.mMessageDetail);
        }

        @Override
        public void onUpdateButton() {
            ZemCrashlyticsLog.logInfo(NEJni.callProcess(""), NEJni.callProcess(""));
            hideUpdatebtn();
        }
    };
}
