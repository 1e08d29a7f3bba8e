/*
 * Hosts the coupon event detail screen. It reads a CouponInfo and a category from the launching
 * intent and shows an EventDetailFragment in a frame container. It also starts participation,
 * coupon and survey requests, whose callbacks report back through the shared retry counter and the
 * loading and error popups. The back key is intercepted: a fragment with agreed terms or survey
 * answers first gets an exit confirmation popup, and leaving the last back-stack entry can reopen
 * a category screen before finishing. setContentView and readIntentExtras run before
 * initDetailFragment because the fragment needs both the container and the content.
 */
package app.coupon;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.TextDialog;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import analytics.Analytics;
import util2.MemberManager;
import api.KidzApi;

import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class EventDetailActivity2 extends CommonBaseActivity
{

    private CouponInfo content;
    /**
     * Counter of automatic retries, changed in the shown code only through the static accessors by
     * ApplyCallback and ParticipateCallback. Both use this same field, so retries used by one
     * request type carry over to the other until something resets the counter.
     */
    private int retryCount = 0;
    private final int maxRetryCount = 2;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    protected String category;
    protected Class targetClass;
    /**
     * Screen names for analytics. trackCurrentScreen reports the top entry.
     */
    public Stack<String> screenStack;

    // Entry point for the exit confirmation popup's button listener.
    public static void onExitPopupClick(EventDetailActivity2 activity, TextDialog dialog, boolean finishActivity, DialogInterface dialogInterface, int whichButton){
        activity.onPopupButtonClick(dialog, finishActivity, dialogInterface, whichButton);
    }

    // Entry point for the title bar's back button listener.
    public static void onTitleBackClick(EventDetailActivity2 activity){
        activity.triggerBackPress();
    }

    /**
     * Package-private accessors that let the request callbacks share the private retry counter.
     */
    static int getRetryCount(EventDetailActivity2 activity){
        return activity.retryCount;
    }

    static void setRetryCount(EventDetailActivity2 activity, int count){
        activity.retryCount = count;
    }

    private void addViewToLayout(int layoutId, View view){
        // layoutId must refer to a RelativeLayout, or the cast throws ClassCastException.
        RelativeLayout layout = (RelativeLayout) findViewById(layoutId);
        layout.addView(view);
    }

    private void initDetailFragment(){
        // The fragment manager is assigned here, and showFragment, finishToCategory and
        // onBackPressed all rely on it, so this must run before any of them.
        fragmentManager = getSupportFragmentManager();
        EventDetailFragment fragment = EventDetailFragment.newInstance(content);
        showFragment(fragment, true, "detail");
    }

    private void triggerBackPress(){
        onBackPressed();
    }

    /**
     * Cancel only closes the dialog. On OK, a true finishActivity calls the superclass back
     * handling directly, which skips this class's override and so skips the exit popup and the
     * category check; false just finishes. Other button ids do nothing.
     */
    private void onPopupButtonClick(TextDialog dialog, boolean finishActivity, DialogInterface dialogInterface, int whichButton){
        if(whichButton == StringRes.popup_alert_cancel){
            dialog.dismiss();
        }
        else if(whichButton == StringRes.popup_alert_ok){
            dialog.dismiss();
            if(finishActivity){
                super.onBackPressed();
            }
            else{
                finish();
            }
        }
    }

    private boolean finishToCategory(){
        boolean result = true;

        // A count of 1 means only the "detail" entry added by initDetailFragment is left. The
        // activity then finishes, first reopening targetClass with the category when one was
        // passed in. Returning false tells onBackPressed not to pop as well.
        if(fragmentManager.getBackStackEntryCount() == 1){
            if(category != null){
                Intent intent = new Intent(mContext, targetClass);
                intent.putExtra("CATEGORY", category);
                startActivity(intent);
            }
            finish();
            result = false;
        }

        return result;
    }

    /**
     * The flag is handed to PaidConfirmListener with the dialog. In onPopupButtonClick it chooses
     * between superclass back handling and finish.
     */
    private void showExitPopup(boolean showConfirm){
        TextDialog dialog = new TextDialog(mContext, getString(StringRes.popup_title_text_info), new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok});
        dialog.setTextResId(StringRes.popup_input_cancel_message);
        dialog.setClickListener(new PaidConfirmListener(this, dialog, showConfirm));
        dialog.show();
    }

    //region utils
    public void showFragment(Fragment fragment, boolean addToBackStack, String tag){
        // A fragment already present under the tag is left in place, so repeated calls with the
        // same tag add nothing.
        Fragment displayedFragment = fragmentManager.findFragmentByTag(tag);
        if(displayedFragment == null){
            transaction = fragmentManager.beginTransaction();
            if(addToBackStack){
                transaction.addToBackStack(tag);
            }
            transaction.replace(ViewIds.frame_container, fragment, tag);
            // commitAllowingStateLoss avoids an exception when this runs after state is saved.
            // executePendingTransactions applies the replace at once, so the back-stack count and
            // fragment list read by onBackPressed are current.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    protected void setupTitleBar(CommonTitleBar titleBarBack)
    {
        titleBarBack.setItems(1);
        addViewToLayout(ViewIds.titleLayout, titleBarBack);
        titleBarBack.setBackBtnListener(new ToolbarBackListener(this));
    }

    protected void readIntentExtras(){
        Intent intent = getIntent();
        // Either extra may be absent. A null content is passed as is to
        // EventDetailFragment.newInstance, and a null category skips the relaunch in
        // finishToCategory.
        content = (CouponInfo) intent.getSerializableExtra("CONTENT");
        category = intent.getStringExtra("CATEGORY");
    }

    protected void onContentReady(CouponInfo content, String title){
        ;
    }
    protected void requestParticipate(String index, ArrayList<TermsAgreement> answers){
        // The loading dialog shown here is dismissed by ParticipateCallback on error or success.
        TermsGroup termsGroup = new TermsGroup(index, answers);
        showLoadingDialog();
        new KidzApi(mContext).submitDevice(termsGroup, new ParticipateCallback(this, index, answers));
    }

    protected void requestCoupon(String index){
        showLoadingDialog();
        // Each call builds a new ApplyCallback for the same index, and that is how its retries
        // come back into this method.
        new KidzApi(mContext).getGiftByIdx(index, new ApplyCallback(this, index));
    }

    protected boolean isLoggedIn(){
        return MemberManager.getInstance(mContext).isGuest();
    }

    public void trackCurrentScreen(){
        // Stack.peek throws EmptyStackException on an empty stack. onResume checks the size first,
        // and other callers need a screen pushed beforehand.
        Analytics.trackScreen(screenStack.peek());
    }

    public void requestSurvey(SurveyRequest request){
        showLoadingDialog();
        new KidzApi(mContext).sendVersion(request, new SurveyCallback(this, request));
    }
    //endregion

    //region override
    @Override
    public void onBackPressed(){
        // The last fragment in the manager's list is taken as the visible one. This needs at least
        // one fragment, which onCreate adds.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        int lastIndex = fragmentList.size()-1;
        Fragment currentFragment = fragmentList.get(lastIndex);
        if(currentFragment instanceof EventDetailFragment){
            EventDetailFragment fragment = (EventDetailFragment)currentFragment;
            boolean termsAgreed = fragment.isTermsAgreed();
            if(termsAgreed){
                showExitPopup(false);
                return;
            }
        }
        else if(currentFragment instanceof SurveyFragment){
            SurveyFragment fragment = (SurveyFragment)currentFragment;
            boolean termsAgreed = fragment.isTermsAgreed();
            boolean hasAnswers = fragment.hasAnswers();
            // Survey answers make the popup flag true; terms agreement alone passes false.
            if(termsAgreed || hasAnswers){
                showExitPopup(hasAnswers);
                return;
            }
        }
        // When no popup is needed, finishToCategory either finishes the activity at the last entry
        // or returns true so the superclass pops the back stack.
        if(finishToCategory()){
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_event_detail);
        // Created before any fragment is shown. onResume still checks it for null and empty before
        // tracking.
        screenStack = new Stack<>();
        readIntentExtras();
        initDetailFragment();
    }

    @Override
    protected void onResume(){
        super.onResume();
        if(screenStack != null && screenStack.size() != 0){
            trackCurrentScreen();
        }
    }
    //endregion
}
