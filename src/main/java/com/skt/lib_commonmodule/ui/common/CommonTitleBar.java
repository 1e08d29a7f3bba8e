/*
 * Inflates a header bar and routes every tap on its buttons through one onClick dispatcher. Each
 * tap either calls a ButtonListener set by the caller or falls back to onHeaderAction, an empty
 * hook for subclasses. setItems reads a bit mask of OPTION_* flags to choose which of the logo,
 * talk, alarm, child icon, back and close items appear. The new-talk and alarm badges come from
 * stored preference sets. They are refreshed at construction and whenever the
 * updateTitleNewBadgeEvent arrives through EventReceiver. Badge and talk-container visibility
 * changes are posted to the main looper, so they take effect after the current call returns.
 */
package com.skt.lib_commonmodule.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import util2.ActivityStack;
import util2.ZemCrashlyticsLog;
import util2.AppSettings;
import util2.PrefManager;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.PrefsHelper;
import event.bus.EventNames;
import event.bus.EventReceiver;
import app.talk.ui.MainActivity;
import app.toast.UiHelper;

import java.util.Set;

public class CommonTitleBar extends LinearLayout implements View.OnClickListener, EventReceiver {
    private String mLogTag = "CommonTitleBar";
    protected ImageButton backButton;
    protected ImageButton childIconButton;
    protected ImageButton closeButton;
    protected ImageButton moreButton;
    protected TextView titleView;
    protected ImageButton talkNewIcon;
    protected View alarmNewIcon;
    protected ViewGroup childIconContainer;
    protected ViewGroup alarmContainer;
    protected ViewGroup talkContainer;
    protected ViewGroup talkAlarmContainer;
    private View bottomBorderView;
    ImageView moreChildIcon;
    ImageView logoImage;

    /**
     * Set only through setActivity or bindActivity and used by setTitleWithStatusColor;
     * getActivity ignores it and walks the context chain instead.
     */
    protected Activity activity;
    protected ChildProfile currentUser;
    /**
     * Takes the value of CommonApplication.isParentApp() during initViews.
     */
    private boolean childMode = false;

    /**
     * When a listener is null, back, talk and alarm taps fall back to onHeaderAction, while close
     * and more taps do nothing.
     */
    public ButtonListener backBtnListener;
    public ButtonListener msgBtnListener;
    public ButtonListener talkBtnListener;
    public ButtonListener rightBtnListener;
    public ButtonListener moreBtnListener;
    public ButtonListener closeBtnListener;

    public CommonTitleBar(Context context) {
        super(context);
        init(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initViews() {
        ZemCrashlyticsLog.logDebug(mLogTag, "init");
        // When this is true, the onChildModeEnabled hook runs during init.
        childMode = CommonApplication.isParentApp();

        bottomBorderView = findViewById(app.res.ViewIds.bottomBorderView);

        backButton = (ImageButton) findViewById(app.res.ViewIds.btn_back);
        childIconButton = (ImageButton) findViewById(app.res.ViewIds.btn_child_icon);
        moreChildIcon = (ImageView) findViewById(app.res.ViewIds.img_more_child);
        logoImage = (ImageView) findViewById(app.res.ViewIds.img_logo);
        closeButton = (ImageButton) findViewById(app.res.ViewIds.btn_close);
        moreButton = (ImageButton) findViewById(app.res.ViewIds.btn_more);
        titleView = (TextView) findViewById(app.res.ViewIds.txt_main_title);

        childIconContainer = (ViewGroup) findViewById(app.res.ViewIds.rl_child_icon);
        alarmContainer = (ViewGroup) findViewById(app.res.ViewIds.rl_alarm);
        talkAlarmContainer = (ViewGroup) findViewById(app.res.ViewIds.ll_talk_alarm);
        talkContainer = (ViewGroup) findViewById(app.res.ViewIds.rl_talk);

        alarmNewIcon = findViewById(app.res.ViewIds.img_alarm_new_icon);
        talkNewIcon = (ImageButton) findViewById(app.res.ViewIds.img_talk_new_icon);

        // All clickable parts point to this view, so onClick tells them apart by view id.
        backButton.setOnClickListener(this);
        childIconButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        alarmContainer.setOnClickListener(this);
        alarmNewIcon.setOnClickListener(this);
        talkNewIcon.setOnClickListener(this);
        talkContainer.setOnClickListener(this);

        // Read once at init and not refreshed afterwards.
        currentUser = PrefManager.getInstance(getContext()).getCurrentChildInfo();
        if (childMode) {
            onChildModeEnabled();
        }

        updateHeaderForDevice();
        ZemCrashlyticsLog.logDebug(mLogTag, "init------ end");
    }

    public void onChildModeEnabled() {
    }

    protected void refreshBadges() {
        // check new icon
        Set<String> newChatSet = PrefsHelper.getInstance(getContext()).getStringSet("PP_PREFERENCE_KEY_NEW_TALK_LIST");
        // Setting INVISIBLE first and then possibly VISIBLE posts two runnables in order, so the
        // later one decides the final state.
        setNewTalkBadge(View.INVISIBLE);
        if (newChatSet != null && newChatSet.size() > 0) {
            setNewTalkBadge(View.VISIBLE);
        }

        Set<String> boxHabitBadgeTypes= null;
        Set<String> boxGiftBadgeTypes= null;
        // The habit and gift sets are keyed by the current child's id. With no current child, only
        // the request set can turn the alarm badge on.
        ChildProfile currChildInfo = PrefManager.getInstance(getContext()).getCurrentChildInfo();
        if(currChildInfo != null){
            boxHabitBadgeTypes = AppSettings.getMessageBoxHabitBadgeTypes(getContext(), currChildInfo.mId);
            boxGiftBadgeTypes = AppSettings.getMessageBoxGiftBadgeTypes(getContext(), currChildInfo.mId);
        }
        Set<String> boxReqBadgeTypes = AppSettings.getMessageBoxReqBadgeTypes(getContext());

        setNewAlarmBadge(View.INVISIBLE);
        if((boxHabitBadgeTypes != null && boxHabitBadgeTypes.size() != 0) ||
                (boxGiftBadgeTypes != null && boxGiftBadgeTypes.size() != 0) ||
                (boxReqBadgeTypes != null && boxReqBadgeTypes.size() != 0)) {
            setNewAlarmBadge(View.VISIBLE);
        }
    }

    @SuppressLint("ResourceType")
    void showLogo() {
        logoImage.setVisibility(VISIBLE);
        // The logo image is loaded from the asset path every time it is shown.
        UiHelper.loadImageView(getContext(), "apng/pc_img_logo.png", logoImage);
    }

    private void hideTalkContainerView() {
        talkContainer.setVisibility(INVISIBLE);
    }

    private void showTalkContainerView() {
        talkContainer.setVisibility(VISIBLE);
    }

    private void applyAlarmNewIconVisibility(int visibility) {
        if (alarmNewIcon != null) {
            alarmNewIcon.setVisibility(visibility);
        }
    }

    private void applyTalkNewIconVisibility(int visibility) {
        if (talkNewIcon != null) {
            talkNewIcon.setVisibility(visibility);
        }
    }

    /**
     * Posting to the main looper lets callers on any thread change the badge without touching
     * views off the UI thread.
     */
    private void setNewAlarmBadge(int visibility) {
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(() -> applyAlarmNewIconVisibility(visibility));
    }

    public void updateHeaderForDevice() {

        ChildProfile info = PrefManager.getInstance(getContext()).getCurrentChildInfo();
        // On an "M" device, the talk container is made INVISIBLE, which keeps its space. Otherwise
        // it is shown only if it is not GONE, so a GONE set by setItems is kept and only INVISIBLE
        // is undone.
        if (info != null && "M".equals(info.mDevice)) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> hideTalkContainerView());
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                if (talkContainer.getVisibility() != GONE) {
                    showTalkContainerView();
                }
            });
        }
    }

    public void init(Context context) {
        // Makes the bar full width with the height of its content.
        setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this bar makes the layout's views its children; this must happen before
        // initViews, whose findViewById calls depend on them.
        inflater.inflate(app.res.LayoutRes.layout_com_title_bar, this, true);

        initViews();
        // Runs after initViews because it needs the badge views.
        refreshBadges();
    }

    protected void setNewTalkBadge(int visibility) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> applyTalkNewIconVisibility(visibility));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** The same as setActivity, under the name that some screens call. */
    public void bindActivity(Activity activity) {
        setActivity(activity);
    }

    public Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found; it returns null if none is
        // found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setBackBtnListener(ButtonListener backBtnListener) {
        this.backBtnListener = backBtnListener;
    }

    /** For a listener that takes the tapped view: it gets the back button. */
    public void setBackBtnListener(View.OnClickListener listener) {
        // The wrapped listener receives the back button, looked up when the tap happens.
        this.backBtnListener = () -> listener.onClick(findViewById(app.res.ViewIds.btn_back));
    }

    public void setBottomBorderVisible(boolean isVisible) {
        // Looks the border view up again if the cached reference is null.
        if (bottomBorderView == null) {
            bottomBorderView = findViewById(app.res.ViewIds.bottomBorderView);
        }
        bottomBorderView.setVisibility(isVisible? View.VISIBLE : View.GONE);
    }

    public void setCloseBtnListener(ButtonListener closeBtnListener) {
        this.closeBtnListener = closeBtnListener;
    }

    /** For a listener that takes the tapped view: it gets the close button. */
    public void setCloseBtnListener(View.OnClickListener listener) {
        this.closeBtnListener = () -> listener.onClick(closeButton);
    }

    public void setDarkMode(boolean isDark) {
        if (isDark) {
            talkContainer.setBackgroundResource(app.res.DrawableRes.pc_ic_zem_talk_lt_selector_dark);
            alarmContainer.setBackgroundResource(app.res.DrawableRes.pc_ic_alarm_lt_selector_dark);
        } else {
            talkContainer.setBackgroundResource(app.res.DrawableRes.pc_ic_zem_talk_lt_selector);
            alarmContainer.setBackgroundResource(app.res.DrawableRes.pc_ic_alarm_lt_selector);
        }
    }

    /**
     * Starts by hiding the logo, talk, alarm, child icon and the talk/alarm group, and each flag
     * present then reveals its parts. The back and close buttons are only ever shown here, never
     * hidden, so they keep their earlier visibility when their flags are absent. For example,
     * OPTION_BACK_LEFT | OPTION_BELL_ICON = 5 shows the back button, the group and the alarm.
     */
    public void setItems(int options) {
        logoImage.setVisibility(View.GONE);
        talkContainer.setVisibility(View.GONE);
        alarmContainer.setVisibility(View.GONE);
        childIconContainer.setVisibility(View.GONE);

        talkAlarmContainer.setVisibility(View.GONE);

        // OPTION_LOGO_EX shows the logo together with both the talk and alarm items.
        if ((options & OPTION_LOGO_EX) == OPTION_LOGO_EX) {
            showLogo();
            talkAlarmContainer.setVisibility(View.VISIBLE);
            talkContainer.setVisibility(VISIBLE);
            alarmContainer.setVisibility(View.VISIBLE);
        }

        if((options & OPTION_LOGO) == OPTION_LOGO) {
            showLogo();
        }

        if((options & OPTION_CHILD_ICON) == OPTION_CHILD_ICON) {
            childIconContainer.setVisibility(View.VISIBLE);
            if (isChildModeEnabled()) onChildModeEnabled();
        }

        if((options & OPTION_BACK_LEFT) == OPTION_BACK_LEFT) {
            backButton.setVisibility(View.VISIBLE);
        }

        if((options & OPTION_BELL_ICON) == OPTION_BELL_ICON) {
            talkAlarmContainer.setVisibility(View.VISIBLE);
            alarmContainer.setVisibility(View.VISIBLE);
        }

        // On an "M" device, this flag leaves talk INVISIBLE and does not reveal the group. When
        // MainActivity is on top of the stack, the talk item gets a different background.
        if((options & OPTON_TALK_ICON) == OPTON_TALK_ICON) {

            ChildProfile info = PrefManager.getInstance(getContext()).getCurrentChildInfo();
            if (info != null && "M".equals(info.mDevice)) {
                talkContainer.setVisibility(View.INVISIBLE);
            } else {
                talkAlarmContainer.setVisibility(View.VISIBLE);
                talkContainer.setVisibility(VISIBLE);
            }

            if (ActivityStack.getInstance().getTopActivity() instanceof MainActivity) {
                talkContainer.setBackgroundResource(app.res.DrawableRes.pc_ic_zem_talk_main_lt_selector);
            }
        }

        if((options & OPTION_CLOSE) == OPTION_CLOSE) {
            closeButton.setVisibility(View.VISIBLE);
        }

        // Has the same effect here as OPTION_BACK_LEFT.
        if((options & OPTION_BACK_LEFT_FIXED)== OPTION_BACK_LEFT_FIXED) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public void setMoreBtnListener(ButtonListener moreBtnListener) {
        this.moreBtnListener = moreBtnListener;
    }

    public void setMoreChildIcon(boolean isVisible) {
        if (isVisible) {
            moreChildIcon.setVisibility(VISIBLE);
        } else {
            moreChildIcon.setVisibility(GONE);
        }
    }

    public void setMsgBtnListener(ButtonListener msgBtnListener) {
        this.msgBtnListener = msgBtnListener;
    }

    public void setRightBtnListener(ButtonListener rightBtnListener) {
        this.rightBtnListener = rightBtnListener;
    }

    public void setRightMoreInfoBtnEnable(boolean enable) {
        if(enable)
            moreButton.setVisibility(View.VISIBLE);
        else
            moreButton.setVisibility(View.GONE);
    }

    public void setScrollableView(RecyclerView listView) {

    }

    public void setTalkBtnListener(ButtonListener talkBtnListener) {
        this.talkBtnListener = talkBtnListener;
    }

    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        // Titles longer than 20 characters switch to the dp_17 size in pixels, and a later shorter
        // title keeps that size because nothing resets it.
        if(title.length() > 20){
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getPixelDimen(getContext(),app.res.DimenRes.dp_17));
        }
        titleView.setText(title);
    }

    public void setTitle(SpannableStringBuilder stringBuilder) {
        titleView.setVisibility(VISIBLE);
        // Appends to the current text instead of replacing it.
        titleView.append(stringBuilder);
    }

    @SuppressLint("ResourceAsColor")
    public void setTitleWithStatusColor(int ResId) {

        // Does nothing until setActivity has been called. Setting a status bar color only takes
        // effect when the window draws system bar backgrounds and is not translucent, hence the
        // flag changes before setStatusBarColor.
        if(activity == null)
            return;

        setBackgroundColor(getResources().getColor(ResId));

        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(ResId));
    }

    /**
     * Each option is a separate bit, so options can be ORed together for setItems: 1, 4, 8, 0x10,
     * 0x100, 0x200, 0x1000 and 0x4000.
     */
    public static final int OPTION_BACK_LEFT = 1;
    public static final int OPTION_BELL_ICON = 4;
    public static final int OPTION_CHILD_ICON = 8;
    public static final int OPTION_LOGO = 0x10;
    public static final int OPTON_TALK_ICON = 0x200;
    public static final int OPTION_BACK_LEFT_FIXED = 0x100;
    public static final int OPTION_LOGO_EX = 0x1000;
    public static final int OPTION_CLOSE = 0x4000;
    public static interface ButtonListener {
        public void onClick();
    }

    /** A back button listener under the name that the screens' listeners implement. */
    public interface TitleBarBackListener extends ButtonListener {
        void onBack();

        @Override
        default void onClick() {
            onBack();
        }
    }

    /** The same, for the listeners that name it onBackClick. */
    public interface OnBackClickListener extends ButtonListener {
        void onBackClick();

        @Override
        default void onClick() {
            onBackClick();
        }
    }

    boolean isChildModeEnabled() {
        // Requires the application context to be a CommonApplication, or the cast throws; the
        // result is simply isParentApp().
        CommonApplication application = (CommonApplication) getContext().getApplicationContext();
        if(CommonApplication.isParentApp())
            return true;
        else
            return false;
    }

    public void setAlarmBackground() {
        alarmContainer.setBackgroundResource(app.res.DrawableRes.pc_ic_alarm_lt_f);
    }

    @Override
    public void onClick(View view) {
        // Talk and alarm taps are logged to analytics before dispatch. A child-icon tap always
        // goes to onHeaderAction, and close or more taps with no listener are ignored.
        if(view.getId() == app.res.ViewIds.btn_back) {
            if (backBtnListener == null) {
                onHeaderAction(OPTION_BACK_LEFT);
            } else {
                backBtnListener.onClick();
            }
        } else if(view.getId() == app.res.ViewIds.rl_talk || view.getId() == app.res.ViewIds.img_talk_new_icon) {
            Analytics.logEvent("MN_Header_Talk_Touch");
            if(talkBtnListener != null)
                talkBtnListener.onClick();
            else
                onHeaderAction(OPTON_TALK_ICON);
        } else if(view.getId() == app.res.ViewIds.rl_alarm || view.getId() == app.res.ViewIds.img_alarm_new_icon) {
            Analytics.logEvent("MN_Header_Notice_Touch");
            if (msgBtnListener == null)
                onHeaderAction(OPTION_BELL_ICON);
            else
                msgBtnListener.onClick();
        }

        else if (view.getId() == app.res.ViewIds.btn_close) {
            if (closeBtnListener != null) {
                closeBtnListener.onClick();
            }
        } else if (view.getId() == app.res.ViewIds.btn_child_icon) {
            Analytics.logEvent("MN_Header_Profile_Touch");
            onHeaderAction(OPTION_CHILD_ICON);
        } else if (view.getId() == app.res.ViewIds.btn_more) {
            if(moreBtnListener != null)
                moreBtnListener.onClick();
        }
    }

    /**
     * Receives the OPTION_* value of the item tapped when no listener handled it; subclasses
     * override it to act on the tap.
     */
    public void onHeaderAction(int tag) {

    }

    @Override
    public void onReceiveEvent(Object... objects) {
        // Expects at least one argument and only reacts when the first argument equals the
        // badge-update event name.
        if(objects[0] instanceof String && EventNames.updateTitleNewBadgeEvent.equals(objects[0])) {
            refreshBadges();
        } else {
            return;
        }
    }

    @Override
    public void cancelEvent() {

    }



}
