/*
 * Runs a paged guide from a parent or child list of GuideItem, held in pages and shared by the
 * activity and its inner adapter. Each page change refreshes the indicator and chooses whether the
 * start button or the indicator is visible. completeTutorial records the finished flag in
 * preferences, returns result code 7777 and closes the screen. Back presses do nothing, so the
 * back key cannot close the guide.
 */
package com.skt.lib_commonmodule.ui.tutorial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import com.skt.lib_commonmodule.util.ImageLoader;
import com.skt.lib_commonmodule.util.PrefsHelper;

import java.util.ArrayList;

import app.res.LayoutRes;
import app.res.ViewIds;
import app.tutorial.GuideItem;
import app.tutorial.GuideProvider;
import app.tutorial.TutorialClickListener;

import analytics.AnalyticsHelper;

public class TutorialActivity extends CommonBaseActivity {
    Button startButton;

    ViewPager viewPager;

    TutorialPagerAdapter adapter;
    ViewPagerIndicator indicator;
    /**
     * onCreate replaces this list with the provider's list. The adapter is given the same list
     * reference, so the activity and the adapter index the same pages.
     */
    ArrayList<GuideItem> pages = new ArrayList<>();

    // Entry point for the start button's click listener.
    public static void handleCompleteClick(TutorialActivity activity, View v) {
        activity.completeTutorial(v);
    }

    /**
     * Left empty on purpose so the back key does not dismiss the tutorial.
     */
    @Override
    public void onBackPressed()  {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_tutorial);
        viewPager = (ViewPager)findViewById(ViewIds.vpTutorial);
        indicator = (ViewPagerIndicator)findViewById(ViewIds.indicator);
        startButton = (Button) findViewById(ViewIds.btnStart);
        startButton.setOnClickListener(new TutorialClickListener(this));

        if (isParents()) {
            pages = GuideProvider.getParentGuides(true, true);
        } else {
            pages = GuideProvider.getChildGuides(true, true);
        }

        adapter = new TutorialPagerAdapter(this, pages);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the child flow, pages 0 and 1 go through updateIndicator, which rebuilds the
                // indicator icons before updating the controls. All other pages, and every parent
                // page, only update the controls. For example, a child swiping to page 2 calls
                // updateControls(2) directly.
                if (!isParents() && (position == 0 || position == 1)) {
                    updateIndicator(position);
                } else {
                    updateControls(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the page shown at start. Page 0 is therefore
        // set up explicitly here.
        updateIndicator(0);
    }

    /**
     * Both paths size the indicator to one default icon per page. The child path first sets the
     * count to 0 and then sets the full count.
     */
    private void updateIndicator(int currentPage) {
        if (isParents()) {
            indicator.setCountWithDefaultIcons(pages.size());
        } else {
            indicator.setCount(0);
            indicator.setCountWithDefaultIcons(pages.size());
        }

        updateControls(currentPage);
    }

    private void updateControls(int currentPage) {
        // currentPage must be a valid index into pages, because pages.get throws otherwise,
        // including on an empty list. With 5 pages, only position 4 counts as the last page.
        boolean isLastPage = currentPage == pages.size() - 1;

        indicator.selectIndicator(currentPage);

        GuideItem item = pages.get(currentPage);
        // A page with an indicator shows the start button only when the item is completable and is
        // the last page. That case also logs a page view and hides the indicator with INVISIBLE,
        // which keeps its space. A page without an indicator removes it with GONE and shows the
        // button only on the last page.
        if (item.hasIndicator) {
            if (item.completable) {
                if (isLastPage) {
                    AnalyticsHelper.trackPage("P_JO_03_12");
                    startButton.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.INVISIBLE);
                } else {
                    startButton.setVisibility(View.INVISIBLE);
                    indicator.setVisibility(View.VISIBLE);
                }
            } else {
                startButton.setVisibility(View.INVISIBLE);
                indicator.setVisibility(View.VISIBLE);
            }
        } else {
            indicator.setVisibility(View.GONE);
            startButton.setVisibility(currentPage == pages.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Stores the finished flag under its preference key, hands result code 7777 back to the
     * calling activity, and closes this one.
     */
    private void completeTutorial(View v) {
        AnalyticsHelper.trackEvent("tutorial_complete");
        PrefsHelper.getInstance(mContext).putBoolean("KEY_USER_GUIDE_FINISH_UPDATE", true);
        setResult(7777);
        finish();
    }

    /**
     * A non-static inner adapter that inflates one view per page. The view itself is the key
     * object ViewPager tracks, which is why isViewFromObject compares by identity.
     */
    public class TutorialPagerAdapter extends PagerAdapter {

        private Activity activity;
        private ArrayList<GuideItem> pages = new ArrayList<>();

        public TutorialPagerAdapter(Activity activity, ArrayList<GuideItem> pages) {
            this.activity = activity;
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            View view = null;
            // Each page inflates the same layout and fills the image, body text and title from the
            // GuideItem at that position. Text resource ids are resolved through the activity's
            // resources.
            if (activity != null) {
                view = activity.getLayoutInflater().inflate(LayoutRes.psi_tutorial, null);
                ImageView iv_tutorial = (ImageView) view.findViewById(ViewIds.imgTutorial);
                TextView tv_tutorial = (TextView)view.findViewById(ViewIds.tvTutorial);
                TextView tv_tutorial_title = (TextView)view.findViewById(ViewIds.tvTutorialTitle);

                GuideItem item = pages.get(position);
                ImageLoader.load(iv_tutorial, item.imageUrl);
                tv_tutorial.setText(activity.getResources().getString(item.contentRes));
                tv_tutorial_title.setText(activity.getResources().getString(item.titleRes));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object passed in is the view returned by instantiateItem for this position, so
            // it can be cast back and detached.
            container.removeView((View) object);
        }

    }
}
