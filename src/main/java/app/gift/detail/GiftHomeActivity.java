/*
 * Base gift home screen: a non-swipeable pager with three badged tabs, 0 hope, 1 challenge and 2
 * receive. Each time a tab is shown, onPageSelected clears that tab's badge and saves a per-tab
 * time for categoryId, which comes from the current child profile. checkExpiry later compares the
 * server's newest dates with those saved times to decide which badges to light. The register
 * button launches the add screen through addLauncher, and a positive result code picks the tab
 * shown on return. An update request reloads the gifts of whichever tab is current. Subclasses
 * supply bindGiftData and the title and GNB views.
 */
package app.gift.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.gift.GiftListResponse;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CanDisableSwipeViewPager;
import com.skt.lib_commonmodule.ui.common.CommonTabLayout;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.List;

import analytics.Analytics;
import app.gift.GiftPagerAdapter;
import app.lorvabex.KidzInitializer;
import app.res.LayoutRes;
import app.res.ViewIds;
import gift.GiftHomeBaseFragment;
import gift.GiftHomeChallengeFragment;
import gift.GiftHomeHopeFragment;
import gift.GiftReceiveFragment;
import util2.AppSettings;
import util2.PrefManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public abstract class GiftHomeActivity extends CommonBaseActivity implements ViewPager.OnPageChangeListener, PushOnUIChangeCallbacks {

    protected FragmentManager fragmentManager;
    public CanDisableSwipeViewPager pager;
    protected GiftPagerAdapter pagerAdapter;
    protected TextView subTitle;
    protected CommonTabLayout tabLayout;
    protected String categoryId = null;
    protected int defaultTab = 1;
    protected LinearLayout titleBar;
    /**
     * Last position passed to onPageSelected, saved with the instance state.
     */
    private int currentPage = 1;
    private TextView conText;
    private boolean suppressPageCallback = true;

    public static void dispatchResult(GiftHomeActivity activity, ActivityResult v) {
        activity.handleResult(v);
    }

    private void handleResult(ActivityResult activityResult) {
        // The result code is shifted down by one to give a tab index, so 1 shows tab 0 and 3 shows
        // tab 2. Zero and negative codes, which include the platform's RESULT_CANCELED (0) and
        // RESULT_OK (-1), leave the tab unchanged.
        if (activityResult.getResultCode() > 0) pager.setCurrentItem(activityResult.getResultCode() - 1, false);
    }

    /**
     * Scans the fragments the manager holds and returns the first one whose type matches the
     * index: 0 hope, 1 challenge, 2 receive. Any other index, or a manager not yet set, gives
     * null.
     */
    protected Fragment findTabFragment(int index) {
        if (fragmentManager != null) {

            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment fragment : fragments) {
                switch (index) {
                    case 0:
                        if (fragment instanceof GiftHomeHopeFragment) {
                            return fragment;
                        }
                        break;
                    case 1:
                        if (fragment instanceof GiftHomeChallengeFragment) {
                            return fragment;
                        }
                        break;
                    case 2:
                        if (fragment instanceof GiftReceiveFragment) {
                            return fragment;
                        }
                        break;
                }
            }
        }
        return null;
    }

    protected void initViews() {
        tabLayout = (CommonTabLayout) findViewById(ViewIds.giftTabs);

        pager = (CanDisableSwipeViewPager) findViewById(ViewIds.giftPager);
        pager.addOnPageChangeListener(this);
        // With swiping off, pages change through the tabs or through calls to setCurrentItem.
        pager.setCanSwipe(false);
        tabLayout.setupWithViewPager(pager);

        // Logs an analytics event and opens the add screen with a null page.
        findViewById(ViewIds.giftAddBtn).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.logEvent("PS_Register_Touch");
                openRegister(null);
            }
        });

        subTitle = (TextView) findViewById(ViewIds.giftSubTitle);
        conText = (TextView) findViewById(ViewIds.zemConText);
    }

    protected void insertGnbBar(View v) {
        LinearLayout gnb = findViewById(ViewIds.giftGnb);
        gnb.addView(v);
    }

    /**
     * Refreshes the coin text from stored settings on every call. A negative res keeps the current
     * subtitle, and a negative tabIndex makes the subtitle click do nothing.
     */
    public void showTitle(int res, final int tabIndex) {
        long value = AppSettings.getZemCoin(mContext);
        String strValue = StringUtil.formatNumber(value);
        conText.setText(strValue);

        if (res > -1) subTitle.setText(res);

        subTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (tabIndex > -1) pager.setCurrentItem(tabIndex, false);
            }
        });
    }

    public void selectTab(int idx) {
        pager.setCurrentItem(idx, false);
        // onPageSelected is called directly so that the badge reset and the saved time happen for
        // idx even when the pager reports no change. The flag is lowered only for the duration of
        // that call.
        suppressPageCallback = false;
        onPageSelected(idx);
        suppressPageCallback = true;
    }

    public void setLoading(boolean loading) {
        if (loading) showLoadingDialog();
        else dismissLoadingDialog();
    }

    /**
     * Subclasses fill their views from the gift list response.
     */
    public abstract void bindGiftData(GiftListResponse data);

    /**
     * For each tab whose newest date in the response is non-null, DateUtil.millisBetween is given
     * that date, the time onPageSelected saved for this category, and the yyyyMMddHHmmss pattern.
     * A negative result lights that tab's badge. A null date leaves its badge as it is, and
     * nothing here turns a badge off.
     */
    public void checkExpiry(GiftListResponse data) {

        if (data.hopeNewDate != null) {
            String hopePrefTime = AppSettings.getGiftHopeHomeTime(mContext, categoryId);
            long hopeDiff = DateUtil.millisBetween(data.hopeNewDate, hopePrefTime, "yyyyMMddHHmmss");
            if (hopeDiff < 0) tabLayout.setBadgeVisible(0, true);
        }

        if (data.progressNewDate != null) {
            String challengePrefTime = AppSettings.getGiftChallengeHomeTime(mContext, categoryId);
            long chanllengeDiff = DateUtil.millisBetween(data.progressNewDate, challengePrefTime, "yyyyMMddHHmmss");
            if (chanllengeDiff < 0) tabLayout.setBadgeVisible(1, true);
        }

        if (data.receiveNewDate != null) {
            String receivePrefTime = AppSettings.getGiftReceiveHomeTime(mContext, categoryId);
            long receiveDiff = DateUtil.millisBetween(data.receiveNewDate, receivePrefTime, "yyyyMMddHHmmss");
            if (receiveDiff < 0) tabLayout.setBadgeVisible(2, true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * GiftAddActivity reads the "cId" and "page" extras in onCreate. The result comes back through
     * HomeResultDelegate to handleResult.
     */
    public void openRegister(String page) {
        Intent intent = new Intent(mContext, KidzInitializer.mireNiaAddActivityClass);
        intent.putExtra("cId", categoryId);
        intent.putExtra("page", page);
        addLauncher.launch(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    protected void insertTitleBar(View v) {

        // Keeps a reference to the title container before adding the given view to it.
        titleBar = findViewById(ViewIds.giftTitle);

        ((LinearLayout) findViewById(ViewIds.giftTitle)).addView(v);
    }

    @Override
    public void onPageSelected(int position) {

        hideUpdatebtn();

        currentPage = position;

        // Clearing the badge and saving the time here sets the reference point that checkExpiry
        // measures later server dates against for this tab and category.
        tabLayout.setBadgeVisible(position, false);

        if (position == 0) {
            AppSettings.setGiftHopeHomeTime(mContext, categoryId);
        } else if (position == 1) {
            AppSettings.setGiftChallengeHomeTime(mContext, categoryId);
        } else if (position == 2) {
            AppSettings.setGiftReceiveHomeTime(mContext, categoryId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_gift_home);

        fragmentManager = getSupportFragmentManager();

        ChildProfile child = PrefManager.getInstance(mContext).getCurrentChildInfo();

        // With no current child profile, finish() is requested and categoryId stays null.
        // initViews and the callback registration below still run in this call.
        if (child != null) {
            categoryId = child.mId;
        } else {
            finish();
        }

        initViews();

        setPushOnUIChangeCallbacks(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the last selected tab under "current_page".
        outState.putInt("current_page", currentPage);
    }

    /**
     * Registering in a field initializer happens during construction, which meets the Activity
     * Result API's rule that registration come before the activity is started. Results go to
     * HomeResultDelegate.
     */
    ActivityResultLauncher<Intent> addLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new HomeResultDelegate(this));

    /**
     * Reloads gifts for the tab now shown by looking up its fragment. If the pager is not set up,
     * or no fragment of that type exists, nothing is requested.
     */
    @Override
    public void onUpdateButton() {

        hideUpdatebtn();

        GiftHomeBaseFragment res = null;

        if (pager != null) {
            if (pager.getCurrentItem() == 0) {
                res = (GiftHomeHopeFragment) findTabFragment(0);
            } else if (pager.getCurrentItem() == 1) {
                res = (GiftHomeChallengeFragment) findTabFragment(1);
            } else if (pager.getCurrentItem() == 2) {
                res = (GiftReceiveFragment) findTabFragment(2);
            }

            if (res != null) res.requestGifts();
        }
    }
}
