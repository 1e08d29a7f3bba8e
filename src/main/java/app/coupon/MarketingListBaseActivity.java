/*
 * Hosts a two-level benefit browser: onCreate fetches the category list into a
 * MarketingListFragment, and a category tap or landing code fetches that category's coupons into a
 * new fragment pushed on the back stack. Pages are swapped through replaceFragment, keyed by tag,
 * so a tag already present is not added twice. A stack of page event names follows navigation:
 * trackEvent pushes, back pops, and resume re-logs the top. Opening a coupon launches the
 * subclass-chosen activity, and a return code of 100 reloads the visible benefit page in place.
 */
package app.coupon;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.res.R;

import com.skt.lib_commonmodule.network.params.BenefitCategoryResponse;
import com.skt.lib_commonmodule.network.params.BenefitList;
import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import analytics.Analytics;
import analytics.AnalyticsHelper;

import java.util.List;
import java.util.Stack;

public abstract class MarketingListBaseActivity extends CommonBaseActivity {

    private final String TAG = "MarketingListBaseActivity";

    /**
     * Class launched by openContentActivity; it has to be set through setTargetActivity before any
     * coupon is opened, since the Intent is built from it.
     */
    private Class targetActivity;
    /**
     * Single landing target handed to the category fragment; cleared when the user picks a
     * category, so later loads do not land again.
     */
    private String landingCode;
    /**
     * When non-null it takes precedence over landingCode in loadCategories; the fragment later
     * passes it to loadBenefitsByCodes, which needs at least two entries.
     */
    private String[] landingCodes;
    /**
     * Category of the last successfully loaded benefit page; reused by the result-code-100 reload.
     */
    private String categoryIdx;
    /**
     * Title from the last category tap; when blank, loadBenefitPage derives the subtitle from the
     * loaded coupons instead.
     */
    private String categoryTitle;

    BenefitCategoryResponse categoryList;
    BenefitList benefitList;

    FragmentManager fragmentManager;
    FragmentTransaction currentTransaction;
    DisplayMetrics displayMetrics;

    private TextView titleView;
    private TextView subTitleView;
    private String defaultSubTitle = "다양한 이벤트와 혜택\n오늘은 어떤 혜택이 기다릴까요?";
    /**
     * Event names in visit order; the top is re-logged on resume and after back removes the page
     * being left.
     */
    private Stack<String> eventHistory;

    /**
     * Read only once, in onCreate, so a subclass must assign it before calling super.onCreate for
     * the landing flow to run.
     */
    protected String initialLandingCode;

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == 100) {
                    // The last fragment in the manager's list is taken as the visible benefit page
                    // and cast to MarketingListFragment.
                    List<Fragment> fragmentList = this.getSupportFragmentManager().getFragments();
                    if (fragmentList.size() > 0) {
                        MarketingListFragment fragment = (MarketingListFragment) fragmentList.get((fragmentList.size() - 1));
                        // Refreshes the current category's coupons inside that fragment rather
                        // than pushing a new page.
                        loadBenefitIntoFragment(categoryIdx, fragment);
                    }
                }
            }
    );

    /**
     * The coupon travels under the CONTENT extra; the returned result code is handled by
     * intentLauncher.
     */
    public void openContentActivity(CouponInfo content) {
        Intent intent = new Intent(mContext, targetActivity);
        intent.putExtra("CONTENT", content);
        intentLauncher.launch(intent);
    }

    protected void setTargetActivity(Class targetActivity) {
        this.targetActivity = targetActivity;
    }

    protected void setLandingCode(String landingCode) {
        this.landingCode = landingCode;
    }

    protected void setLandingCodes(String[] landingCodes) {
        this.landingCodes = landingCodes;
    }

    /**
     * Order matters: the landing code is cleared and the title stored before loading, so
     * loadBenefitPage sees a non-blank categoryTitle and does not derive the subtitle itself.
     */
    public void selectCategory(String categoryIdx, String categoryTitle) {
        // reset landing code
        setLandingCode(null);
        this.categoryTitle = categoryTitle;
        showSubTitleBold(categoryTitle);
        loadBenefitsByCategory(categoryIdx);
    }

    /**
     * The first entry, trimmed, is the category and the second the coupon code to land on; for
     * example " 12" and "345 " load category "12" with landing code "345". Fewer than two entries
     * throws ArrayIndexOutOfBoundsException.
     */
    public void loadBenefitsByCodes(String[] landingCodes) {
        loadBenefitPage(landingCodes[0].trim(), landingCodes[1].trim());
    }

    /**
     * Updates an existing fragment instead of creating one; only a response code equal to
     * TJ_2000000, ignoring case, replaces benefitList and the fragment's items, and any other code
     * is dropped silently.
     */
    public void loadBenefitIntoFragment(String categoryIdx, MarketingListFragment fragment) {
        KidzApi kidzApi = new KidzApi(mContext);
        kidzApi.getItemByIdx(categoryIdx, new KidzResponseCallback<BenefitList>() {
            @Override
            public void onKidzResponse(BenefitList result) {
                if ("TJ_2000000".compareToIgnoreCase(result.code) == 0) {
                    benefitList = result;
                    fragment.updateBenefits(benefitList);
                }
            }

            @Override
            public void onKidzError(String errorCode, Object response) {
                dismissLoadingDialog();
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    /**
     * With no landing code the new page opens no coupon by itself, and the category page event is
     * tracked.
     */
    public void loadBenefitsByCategory(String categoryIdx) {
        loadBenefitPage(categoryIdx, null);
    }

    /**
     * Shows the loading dialog, fetches the category's coupons and, on a TJ_2000000 code, pushes a
     * benefit fragment tagged with the category index; since replaceFragment skips existing tags,
     * loading the same category again while its page exists adds nothing.
     */
    public void loadBenefitPage(String categoryIdx, String landingCode) {
        showLoadingDialog();
        KidzApi kidzApi = new KidzApi(mContext);
        kidzApi.getItemByIdx(categoryIdx, new KidzResponseCallback<BenefitList>() {
            @Override
            public void onKidzResponse(BenefitList result) {
                dismissLoadingDialog();
                // Any other code leaves the current page and categoryIdx unchanged.
                if (!"TJ_2000000".equals(result.code)) {
                    return;
                }
                benefitList = result;
                // Stored only after success, so the result-code-100 reload targets the category
                // actually shown.
                MarketingListBaseActivity.this.categoryIdx = categoryIdx;
                replaceFragment(MarketingListFragment.newInstance(benefitList, landingCode, null), true, categoryIdx);
                // Without a tapped title, as in the landing flow, the subtitle comes from the
                // first coupon whose categoryIdx equals the requested one; if none matches, the
                // subtitle is left as it was.
                if (StringUtil.isNullOrBlank(categoryTitle)) {
                    for (CouponInfo coupon : benefitList.mBenefitList) {
                        if (coupon.categoryIdx.equals(categoryIdx)) {
                            showSubTitleBold(coupon.categoryTitle);
                            break;
                        }
                    }
                }
                // Landing loads are not counted as page views; other loads push P_EV_02_ plus the
                // index, for example P_EV_02_7 for category 7.
                if (StringUtil.isNullOrBlank(landingCode)) {
                    trackEvent("P_EV_02_" + categoryIdx, true);
                }
            }

            @Override
            public void onKidzError(String errorCode, Object response) {
                dismissLoadingDialog();
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always restores the default subtitle in regular weight, whichever page is revealed.
        showSubTitleRegular(defaultSubTitle);
        // Drops the event of the page being left, then re-logs the one now on top so analytics
        // records the revealed page.
        if (eventHistory.size() != 0) eventHistory.pop();
        if (eventHistory != null && eventHistory.size() != 0)
            Analytics.logEvent(eventHistory.peek());
        // The category page is itself on the back stack, so backing out of it leaves zero entries
        // and the activity closes.
        if (fragmentManager.getBackStackEntryCount() == 0) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_marketing);
        // Density captured here is used by the subtitle helpers to turn pixel dimensions back into
        // values for setTextSize.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        titleView = findViewById(R.id.tvTitle);
        subTitleView = findViewById(R.id.tvSubTitle);
        eventHistory = new Stack<>();

        fragmentManager = getSupportFragmentManager();
        // Pops one restored back-stack entry before the category page is added again.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
        layoutTitle();
        layoutSubTitle();

        // With a landing code the category page event is pushed but not logged, and the subtitle
        // keeps its layout default instead of defaultSubTitle.
        if (initialLandingCode != null) {
            setLandingCode(initialLandingCode);
            loadCategories(false);
        } else {
            subTitleView.setText(defaultSubTitle);
            loadCategories(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is re-logged until a first event has been tracked.
        if (eventHistory == null || eventHistory.size() == 0) return;
        Analytics.logEvent(eventHistory.peek());
    }

    public void replaceFragment(Fragment fragment, boolean addtoBackStack, String tag) {
        // Does nothing when a fragment with this tag already exists, so one tag never stacks
        // twice. commitAllowingStateLoss avoids the exception plain commit throws after state is
        // saved, which can happen because this runs from network callbacks; executing pending
        // transactions right away keeps getFragments and the back-stack count current.
        if (fragmentManager.findFragmentByTag(tag) == null) {
            currentTransaction = fragmentManager.beginTransaction();
            if (addtoBackStack) currentTransaction.addToBackStack(tag);
            currentTransaction.replace(R.id.frame_container, fragment, tag);
            currentTransaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    private void addViewToContainer(int targetId, View view) {
        ((RelativeLayout) findViewById(targetId)).addView(view);
    }

    /**
     * Shows one item and routes the bar's back button through goBack, so it behaves exactly like
     * the system back key, event history included.
     */
    protected void setTitleBar(CommonTitleBar titleBar) {
        titleBar.setItems(1);
        addViewToContainer(R.id.titleLayout, titleBar);
        titleBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Every name is pushed onto the history but logged only when the flag is set; names containing
     * P_EV_02 or P_EV_03 also log a paired event, for example P_EV_02_5 also logs P_MU_11_02.
     */
    public void trackEvent(String name, boolean isTrackFromAdobeTarget) {
        eventHistory.add(name);
        if (isTrackFromAdobeTarget) {
            Analytics.logEvent(name);
            if (name.contains("P_EV_02")) {
                AnalyticsHelper.logEvent("P_MU_11_02");
            } else if (name.contains("P_EV_03")) {
                AnalyticsHelper.logEvent("P_MU_11_03");
            }
        }
    }

    /**
     * The second argument is compared with the close string resource id: a match finishes the
     * activity, anything else retries the category load with page logging on.
     */
    private void onErrorPopupClick(DialogInterface dialogInterface, int yesNoMode) {
        dismissErrorPopup();
        if (yesNoMode == R.string.popup_alert_close) finish();
        else loadCategories(true);
    }

    /**
     * Callbacks check isFinishing first so no dialog or fragment work runs on a closing activity;
     * a null result is handled as a network error with an empty message.
     */
    private void loadCategories(boolean isPageViewEvent) {
        showLoadingDialog();
        KidzApi kidzApi = new KidzApi(mContext);
        kidzApi.getChildList(new KidzResponseCallback<BenefitCategoryResponse>() {
            @Override
            public void onKidzResponse(BenefitCategoryResponse result) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                if (result == null) {
                    onNetworkError("");
                    return;
                }
                if ("TJ_2000000".equals(result.code)) {
                    categoryList = result;
                    // landingCodes wins over landingCode; the page is always tagged first, so a
                    // retry while it exists adds no second page.
                    if (landingCodes != null) {
                        replaceFragment(MarketingListFragment.newInstance(categoryList, null, landingCodes), true, "first");
                    } else {
                        replaceFragment(MarketingListFragment.newInstance(categoryList, landingCode, null), true, "first");
                    }
                    trackEvent("P_EV_01", isPageViewEvent);
                }
            }

            @Override
            public void onKidzError(String errorCode, Object response) {
                if (isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                onNetworkError(errorCode);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    private void goBack() {
        onBackPressed();
    }

    private void onNetworkError(String errorMsg) {
        // The popup's button goes to onErrorPopupClick, which closes or retries.
        showNetworkErrorPopup(errorMsg, this::onErrorPopupClick);
    }

    /**
     * Used after back navigation: 14dp regular weight, against the 18dp bold used for category
     * titles.
     */
    private void showSubTitleRegular(String text) {
        subTitleView.setVisibility(View.VISIBLE);
        Typeface tf = Typeface.create(ResourcesCompat.getFont(getApplicationContext(), R.font.noto_sans_regular), Typeface.NORMAL);
        // Pixels divided by density give the dp number that setTextSize takes as sp; for example
        // 42px at density 3.0 gives 14.
        float font14 = DimenUtil.getPixelDimen(mContext, R.dimen.dp_14) / displayMetrics.density;
        subTitleView.setTextSize(font14);
        int textColor = mContext.getColor(R.color.color_zem_black);
        subTitleView.setTextColor(textColor);
        subTitleView.setText(text);
        subTitleView.setTypeface(tf);
    }

    /**
     * Places the subtitle below the title with 8dp top, 20dp left and 16dp bottom margins.
     */
    private void layoutSubTitle() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.tvTitle);
        lp.topMargin = DimenUtil.getPixelDimen(mContext, R.dimen.dp_8);
        lp.leftMargin = DimenUtil.getPixelDimen(mContext, R.dimen.dp_20);
        lp.bottomMargin = DimenUtil.getPixelDimen(mContext, R.dimen.dp_16);
        subTitleView.setLayoutParams(lp);
    }

    private void showSubTitleBold(String text) {
        // A blank title uses INVISIBLE, not GONE, so the subtitle keeps its space and the list
        // below does not shift.
        if (StringUtil.isNullOrBlank(text)) {
            subTitleView.setVisibility(View.INVISIBLE);
            return;
        }
        subTitleView.setVisibility(View.VISIBLE);
        Typeface tf = Typeface.create(ResourcesCompat.getFont(getApplicationContext(), R.font.noto_sans_bold), Typeface.NORMAL);
        float font18 = DimenUtil.getPixelDimen(mContext, R.dimen.dp_18) / displayMetrics.density;
        subTitleView.setTextSize(font18);
        int textColor = mContext.getColor(R.color.color_zem_black);
        subTitleView.setTextColor(textColor);
        subTitleView.setText(text);
        subTitleView.setTypeface(tf);
    }

    /**
     * Anchors the title below titleLayout, where setTitleBar inserts the bar.
     */
    private void layoutTitle() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.titleLayout);
        lp.topMargin = DimenUtil.getPixelDimen(mContext, R.dimen.dp_16);
        lp.leftMargin = DimenUtil.getPixelDimen(mContext, R.dimen.dp_20);
        titleView.setLayoutParams(lp);
    }

    /**
     * Same steps as selectCategory; the fragment calls it when a landing code matches a category
     * row.
     */
    public void selectCategoryAndLoad(final String categoryIdx, final String categoryTitle) {
        // reset landing code
        setLandingCode(null);
        this.categoryTitle = categoryTitle;
        showSubTitleBold(categoryTitle);
        loadBenefitsByCategory(categoryIdx);
    }
}
