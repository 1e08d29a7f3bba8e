/*
 * Shows a short tutorial pager whose pages, page count and analytics event depend on a mode string
 * read from the launching intent; without that extra the screen closes at once. After setup, a
 * one-shot timer fires on a background thread and posts to a handler, which moves the pager
 * forward one page. Each page selection stores the new position, refreshes the indicator and
 * rearms the timer until the last page is reached. A login link replaces this screen with the
 * login screen, and leaving the screen cancels any pending auto-scroll.
 */
package com.skt.tjuniorparents.ui.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import com.skt.lib_commonmodule.util.ImageLoader;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.auth.LoginActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import analytics.Analytics;

import java.util.Timer;
import java.util.TimerTask;

public class GnbTutorialActivity extends CommonBaseActivity {

    private final String extraKey = NEJni.callProcess("");

    /**
     * Builds each page on demand from `item_tutorial`, filling text and image according to the
     * outer `modeValue` and the page position.
     */
    public class TutorialPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the outer `pageCount`, which `onCreate` settles at 2 or 3 before the adapter
            // is attached, so the count stays fixed while the pager runs.
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = null;

            if (contextActivity != null) {
                view = contextActivity.getLayoutInflater().inflate(R.layout.item_tutorial, null);

                TextView tv_tutorial_title = view.findViewById(R.id.tv_tutorial_title);
                TextView tv_tutorial_msg = view.findViewById(R.id.tv_tutorial_msg);
                ImageView iv_tutorial = view.findViewById(R.id.iv_tutorial_img);

                // Each branch compares a native-returned string with `modeValue`; calling `equals`
                // on the returned string means a null mode matches nothing. Only the third branch
                // fills position 2, so only it can supply content for a third page. A mode that
                // matches no branch leaves the inflated layout's own defaults on the page.
                if (NEJni.callProcess("").equals(modeValue)) {
                    if (position == 0) {
                        tv_tutorial_title.setText(Html.fromHtml(mContext.getString(R.string.gnb_logout_tutorial_habit_title)));
                        tv_tutorial_msg.setText(R.string.gnb_logout_tutorial_habit_msg_1);
                        ImageLoader.load(iv_tutorial, "https://cdn.example:9443/app/parent/guide/p_tt_img_guide_hb_1.webp");

                    } else if (position == 1) {
                        tv_tutorial_title.setText(Html.fromHtml(mContext.getString(R.string.gnb_logout_tutorial_habit_title)));
                        tv_tutorial_msg.setText(R.string.gnb_logout_tutorial_habit_msg_2);
                        ImageLoader.load(iv_tutorial, "https://cdn.example:9443/app/parent/guide/p_tt_img_guide_hb_2.webp");
                    }

                } else if (NEJni.callProcess("").equals(modeValue)) {
                    if (position == 0) {
                        tv_tutorial_title.setText(Html.fromHtml(mContext.getString(R.string.gnb_logout_tutorial_mode_title)));
                        tv_tutorial_msg.setText(R.string.gnb_logout_tutorial_mode_msg_1);
                        ImageLoader.load(iv_tutorial, "https://cdn.example:9443/app/parent/guide/p_tt_img_guide_md_1.webp");
                    } else if (position == 1) {
                        tv_tutorial_title.setText(Html.fromHtml(mContext.getString(R.string.gnb_logout_tutorial_mode_title)));
                        tv_tutorial_msg.setText(R.string.gnb_logout_tutorial_mode_msg_2);
                        ImageLoader.load(iv_tutorial, "https://cdn.example:9443/app/parent/guide/p_tt_img_guide_md_2.webp");
                    }

                } else if (NEJni.callProcess("").equals(modeValue)) {
                    if (position == 0) {
                        tv_tutorial_title.setText(Html.fromHtml(mContext.getString(R.string.gnb_logout_tutorial_relief_title_1)));
                        tv_tutorial_msg.setText(R.string.gnb_logout_tutorial_relief_msg_1);
                        ImageLoader.load(iv_tutorial, "https://cdn.example:9443/app/parent/guide/p_tt_img_guide_sf_1.webp");
                    } else if (position == 1) {
                        tv_tutorial_title.setText(Html.fromHtml(mContext.getString(R.string.gnb_logout_tutorial_relief_title_2)));
                        tv_tutorial_msg.setText(R.string.gnb_logout_tutorial_relief_msg_2);
                        ImageLoader.load(iv_tutorial, "https://cdn.example:9443/app/parent/guide/p_tt_img_guide_sf_2.webp");
                    } else if (position == 2) {
                        tv_tutorial_title.setText(Html.fromHtml(mContext.getString(R.string.gnb_logout_tutorial_relief_title_3)));
                        tv_tutorial_msg.setText(R.string.gnb_logout_tutorial_relief_msg_3);
                        ImageLoader.load(iv_tutorial, "https://cdn.example:9443/app/parent/guide/p_tt_img_guide_sf_3.webp");
                    }

                }
            }

            // The pager needs the page added to the container and returned as its key, and
            // `isViewFromObject` relies on that same view being the key.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private LinearLayout titleBarContainer = null;
    private ViewPager viewPager = null;
    private TutorialPagerAdapter pagerAdapter = null;
    private ViewPagerIndicator indicator = null;
    private TextView loginTextView = null;

    /**
     * Holds the single pending auto-scroll task; `startAutoScroll` and `onDestroy` cancel and
     * replace or clear it.
     */
    private Timer autoScrollTimer = null;
    /**
     * Delay in milliseconds before the pager advances one page.
     */
    private long autoScrollDelay = 5000;

    private String modeValue = null;   // 동작 모드
    private int currentPage = 0;       // 현재 페이지
    /**
     * Defaults to 2 and is raised to 3 for one mode in `onCreate`, before the adapter reads it.
     */
    private int pageCount = 2;        // 최대 페이지
    private GnbTutorialActivity contextActivity = null;

    /**
     * Created on the main thread, so timer ticks sent here change the pager on that thread; the
     * animated move to the next page then triggers `onPageSelected`, which rearms the timer.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentPage + 1, true);
        }
    };

    private void setupViews() {
        titleBarContainer = findViewById(R.id.ll_title_bar);

        // Top Bar 설정
        CommParentTitleBarLayout topTitleLayout = new CommParentTitleBarLayout(this);
        // Adding the bar at index 0 places it before any views the container already holds from
        // the layout.
        topTitleLayout.setItems(1);
        topTitleLayout.setBackgroundColor(getColor(R.color.color_zem_white));
        titleBarContainer.addView(topTitleLayout, 0);

        // ViewPager 설정
        viewPager = findViewById(R.id.vp);
        indicator = findViewById(R.id.indicator);

        // 로그인
        loginTextView = findViewById(R.id.tv_login);
        loginTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(contextActivity, LoginActivity.class);
                // With these flags, a login screen already in the back stack is brought to the
                // front and the activities above it are cleared; `finish()` then removes this
                // tutorial as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

                finish();
            }
        });

        pagerAdapter = new TutorialPagerAdapter();
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

                // For the first two positions when `isParents()` is false, the indicator is
                // rebuilt entirely; otherwise only the selected dot moves.
                if ((!isParents()) && ((position == 0) || (position == 1))) {
                    updateIndicator();
                } else {
                    selectCurrentIndicator();
                }

                // Chains the auto-scroll. With 3 pages, selecting 0 to 1 rearms the timer because
                // 1+1 < 3, and selecting 2 stops it because 3 < 3 is false. With 2 pages, the
                // chain stops as soon as page 1 is shown.
                if ((currentPage + 1) < pageCount) {
                    startAutoScroll();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Draws the indicator for the starting page, before any page has been selected.
        updateIndicator();
    }

    /**
     * 트래킹 전달
     */
    private void trackScreen() {
        String trackEvent;
        // Sends no event when no mode was set. A mode that matches none of the branches returns
        // early, so nothing is tracked for it.
        if (modeValue != null) {
            if (modeValue.equals(NEJni.callProcess(""))) {
                trackEvent = NEJni.callProcess("");
            } else if (modeValue.equals(NEJni.callProcess(""))) {
                trackEvent = NEJni.callProcess("");
            } else if (modeValue.equals(NEJni.callProcess(""))) {
                trackEvent = NEJni.callProcess("");
            } else {
                return;
            }

            Analytics.trackEvent(trackEvent);
        }
    }

    private void updateIndicator() {
        // Clearing to zero first drops any existing dots, so repeated calls rebuild exactly
        // `pageCount` default icons instead of adding to them.
        indicator.setCount(0);
        indicator.setCountWithDefaultIcons(pageCount);
        selectCurrentIndicator();
    }

    private void startAutoScroll() {
        // Cancels any earlier timer so at most one advance is pending. Without this, quick swipes
        // could queue several jumps.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }

        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Checks the position again when the timer fires, because the user may have swiped
                // to the last page during the delay.
                if ((currentPage + 1) < pageCount) {
                    Message msg = handler.obtainMessage();
                    handler.sendMessage(msg);
                }
            }
        };

        autoScrollTimer = new Timer();
        // Runs the task once after the delay; later advances come only from `onPageSelected`
        // calling this method again.
        autoScrollTimer.schedule(timerTask, autoScrollDelay);
    }

    private void selectCurrentIndicator() {
        indicator.selectIndicator(currentPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contextActivity = this;
        setContentView(R.layout.activity_gnb_tutorial);

        if (getIntent() != null) {
            Intent intent = getIntent();
            String modeKey = NEJni.callProcess("");
            // Without the mode extra the screen cannot pick its content, so it finishes instead.
            if (intent.hasExtra(modeKey)) {
                modeValue = getIntent().getStringExtra(modeKey);

                if (NEJni.callProcess("").equals(modeValue)) {
                    pageCount = 3;
                }

                // Views must exist before the timer starts, since the handler calls `viewPager`
                // when the timer fires.
                setupViews();
                startAutoScroll();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops a pending tick from firing into the handler after the activity is gone.
        if (autoScrollTimer != null) {
            autoScrollTimer.cancel();
            autoScrollTimer = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the event is sent once per resume and not
        // only once per launch.
        trackScreen();
    }
}
