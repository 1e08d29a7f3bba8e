/*
 * Bottom navigation bar with five image buttons that reports taps to subclasses as menu numbers 1
 * to 5 and slides itself out of view and back as a linked scrollable view moves. Both constructors
 * run init, which inflates the buttons, registers with the event bus and builds menuHandler, a
 * main-thread handler that turns HIDE_GNB and SHOW_GNB messages into 250 ms translation
 * animations. setScrollableView sends the view's touches to a fling detector and its scroll
 * changes to handleScroll. Both of these clear pending messages before posting a new one, so only
 * the latest decision runs. An update-child-list event re-applies the menu icons and shows the
 * bar.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.R;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.push.PushData;
import event.bus.EventBus;
import event.bus.EventNames;
import event.bus.EventReceiver;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

public abstract class CommonBottomGNBMenu extends LinearLayout implements View.OnClickListener, EventReceiver {
    // message codes of the show / hide handler
    private static final int HIDE_GNB = 7;
    private static final int SHOW_GNB = 8;

    /**
     * Bound in init from the inflated layout, and each button uses this view as its click
     * listener.
     */
    protected ImageButton btnHome;
    protected ImageButton btnHabit;
    protected ImageButton btnMode;
    protected ImageButton btnReport;
    protected ImageButton btnAll;

    protected String logTag = "CommonBottomGNBMenu";

    /**
     * Target state of the last handled message, starting as shown. handleMessage drops a message
     * equal to it, so a repeat does not restart the slide.
     */
    int currentState = SHOW_GNB;
    float baseYPosition = 0;

    /**
     * Time in ms of the latest scroll event, which handleScroll uses to throttle. It is updated
     * even for events that are skipped.
     */
    long lastScrollTime = 0;

    /**
     * Menu number stored by setFocusMenu, or -1 until that is called.
     */
    int focusMenu = -1;
    /**
     * Static, so every instance shares one flag, and applyMenuIcons flips it on each call.
     */
    static boolean toggled;
    /**
     * Picks the drawables for the middle three buttons. False gives the ms, md and rp selectors.
     * True with a profile whose mDevice is "M" gives the mini ms and md selectors plus sf. True
     * otherwise gives plain ms and md plus sf. Home and all keep their layout drawables.
     */
    private void applyMenuIcons(boolean isMini, ChildProfile profile) {
        if(isMini == false) {
            btnHabit.setBackgroundResource(R.drawable.pc_ic_gnb_ms_selector);
            btnMode.setBackgroundResource(R.drawable.pc_ic_gnb_md_selector);
            btnReport.setBackgroundResource(R.drawable.pc_ic_gnb_rp_selector);
        } else if( profile != null && "M".equals(profile.mDevice)) {
            btnHabit.setBackgroundResource(R.drawable.pc_ic_gnb_ms_mini_selector);
            btnMode.setBackgroundResource(R.drawable.pc_ic_gnb_md_mini_selector);
            btnReport.setBackgroundResource(R.drawable.pc_ic_gnb_sf_selector);
        } else {
            btnHabit.setBackgroundResource(R.drawable.pc_ic_gnb_ms_selector);
            btnMode.setBackgroundResource(R.drawable.pc_ic_gnb_md_selector);
            btnReport.setBackgroundResource(R.drawable.pc_ic_gnb_sf_selector);
        }
        toggled = !toggled;
    }

    /**
     * Reads the current child profile and the parent-app flag on the calling thread, then posts
     * applyMenuIcons to the main looper so the drawables change on the UI thread; the parent flag
     * is passed as isMini.
     */
    public void requestConfig() {
        final ChildProfile profile =  PrefManager.getInstance(getContext()).getCurrentChildInfo();
        final boolean isParent = CommonApplication.isParentApp();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                applyMenuIcons(isParent, profile);
            }
        });
    }

    public CommonBottomGNBMenu(Context context) {
        super(context);
        init();
    }

    public CommonBottomGNBMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors, so the buttons and menuHandler exist before any other method
     * is used.
     */
    public void init(){
        ZemCrashlyticsLog.logDebug(logTag, "init");
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_com_bottom_gnb_menu, this, true);
        btnHome = (ImageButton)findViewById(R.id.btn_gnb_hm);
        btnHabit = (ImageButton)findViewById(R.id.btn_gnb_ms);
        btnMode = (ImageButton)findViewById(R.id.btn_gnb_md);
        btnReport = (ImageButton)findViewById(R.id.btn_gnb_rp);
        btnAll = (ImageButton)findViewById(R.id.btn_gnb_all);
        btnHome.setOnClickListener(this);
        btnHabit.setOnClickListener(this);
        btnMode.setOnClickListener(this);
        btnReport.setOnClickListener(this);
        btnAll.setOnClickListener(this);

        // Paired with the unregister in onDetachedFromWindow; onReceiveEvent is the receiving
        // side.
        EventBus.getInstance().register(this);
        requestConfig();

        // Bound to the main looper, so each animation starts on the UI thread whichever thread
        // sends the message.
        menuHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                // A message for the state already reached is dropped, so repeated scroll events do
                // not restart the animation.
                if(currentState == msg.what)
                    return;

                // Cancelling first lets a reverse slide start from wherever the current one
                // stopped.
                if(animate() != null)
                    animate().cancel();

                switch (msg.what){
                    case HIDE_GNB:
                        // Translating by the bar's own height moves it just below its laid-out
                        // place. With a height of 150 px the bar ends at translationY 150.
                        float position = getHeight();
                        ZemCrashlyticsLog.logDebug(logTag, "[HIDE GNB] mGnbBaseYPosition="+baseYPosition+" getY()="+getY()+" CommonBottomGNBMenu.this.height="+CommonBottomGNBMenu.this.getHeight()+" moving position="+position);
                        CommonBottomGNBMenu.this.animate().setDuration(250).translationY(position).start();
                        break;
                    case SHOW_GNB:
                        ZemCrashlyticsLog.logDebug(logTag, "[SHOW GNB] mGnbBaseYPosition="+baseYPosition+" getY()="+getY()+" CommonBottomGNBMenu.this.height="+CommonBottomGNBMenu.this.getHeight()+" moving position="+0.0F);
                        CommonBottomGNBMenu.this.animate().setDuration(250).translationY(0).start();
                        break;
                }

                // Recorded when the animation starts, not when it ends, so a message for the same
                // target that arrives mid-slide is ignored.
                currentState = msg.what;
            }
        };
    }

    protected int getFocusMenu() {
        return focusMenu;
    }

    Handler menuHandler;

    /**
     * Goes through the handler rather than animating directly, so the request passes the same
     * duplicate check as scroll-driven ones.
     */
    public void showGnb() {
        if(menuHandler != null) {
            menuHandler.sendEmptyMessage(SHOW_GNB);
        }
    }

    public abstract void onMenuSelected(int menuNo);


    /**
     * Maps button ids to menu numbers (home 1, habit 2, mode 3, report 4, all 5) and sends the
     * analytics event before the subclass callback. Any other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_gnb_hm){
            Analytics.sendEvent("MN_GNB_Home_Touch");
            onMenuSelected(1);
        } else if(view.getId() == R.id.btn_gnb_ms){
            Analytics.sendEvent("MN_GNB_Habit_Touch");
            onMenuSelected(2);
        } else if (view.getId() == R.id.btn_gnb_md) {
            Analytics.sendEvent("MN_GNB_Mode_Touch");
            onMenuSelected(3);
        } else if (view.getId() == R.id.btn_gnb_rp) {
            Analytics.sendEvent("MN_GNB_Report_Touch");
            onMenuSelected(4);
        } else if(view.getId() == R.id.btn_gnb_all) {
            Analytics.sendEvent("MN_GNB_Menu_Touch");
            onMenuSelected(5);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering here stops the event bus from calling a bar that is no longer attached.
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void cancelEvent() {

    }

    @Override
    public void onReceiveEvent(Object... data) {
        // Only the first argument is read. A String equal to updateChildListEvent reloads the
        // icons for the current child and brings the bar back into view; other events change
        // nothing on screen.
        if(data != null) {
            if(data[0] != null) {
                Object eventData = data[0];
                String messageCode = "";
                if(eventData instanceof PushData){
                    messageCode = ((PushData)eventData).mMessageCode;
                }

                if(eventData instanceof String){
                    String eventName = (String)eventData;
                    if(EventNames.updateChildListEvent.equals(eventName)) {
                        requestConfig();
                        showGnb();
                    }
                }
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Stores the number and marks the matching button selected. It does not clear other buttons,
     * and a number outside 1 to 5 is stored without touching any button.
     */
    public void setFocusMenu(int focuseMenu) {
        this.focusMenu = focuseMenu;
        switch (focuseMenu){
            case 1:
                btnHome.setSelected(true);
                break;
            case 2:
                btnHabit.setSelected(true);
                break;
            case 3:
                btnMode.setSelected(true);
                break;
            case 4:
                btnReport.setSelected(true);
                break;
            case 5:
                btnAll.setSelected(true);
                break;
        }
    }

    View scrollableView;

    /**
     * Any change of view, including a change to null, cancels a pending hide and shows the bar. A
     * null view then returns before any listener is attached.
     */
    public void setScrollableView(View recyclerView) {
        if(this.scrollableView != recyclerView){
            menuHandler.removeMessages(HIDE_GNB);
            menuHandler.sendEmptyMessage(SHOW_GNB);
        }

        if(recyclerView == null)
            return;

        this.scrollableView = recyclerView;

        // The touch listener returns false, so the view still handles its own touches while the
        // detector watches them.
        recyclerView.setOnTouchListener((v, event) -> handleTouch(v, event));

        // A new detector is built on each call and replaces the one the previous view fed.
        gestureDetector =new GestureDetector(recyclerView.getContext(),new GestureDetector.SimpleOnGestureListener(){


            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

                // Velocities are in px per second. An upward (negative) fling faster than 1000
                // hides the bar, a downward one faster than 1000 shows it, and anything slower
                // only clears pending messages.
                menuHandler.removeMessages(HIDE_GNB);
                menuHandler.removeMessages(SHOW_GNB);
                if (velocityY < -1000) {
                    ZemCrashlyticsLog.logDebug(logTag, "up Scroll detected!!! ");
                    menuHandler.sendEmptyMessage(HIDE_GNB);
                } else if(velocityY > 1000){
                    ZemCrashlyticsLog.logDebug(logTag, "down Scroll detected!!!");
                    menuHandler.sendEmptyMessage(SHOW_GNB);
                }

                return true;
            }
        });

        // handleScroll receives the scrollable view itself as v, so its type check picks the rule
        // that applies.
        recyclerView.setOnScrollChangeListener(
                (v, scrollX, scrollY, oldScrollX, oldScrollY) -> handleScroll(recyclerView, v, scrollX, scrollY, oldScrollX, oldScrollY));
    }

    // Feeds touches to the fling detector without consuming them.
    private boolean handleTouch(View view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    /**
     * Throttled. An event less than 200 ms after the previous one is skipped and pushes the window
     * forward. With events at 0, 100 and 250 ms, only the one at 0 is handled, so steady scrolling
     * is acted on only at its start.
     */
    private void handleScroll(View v, View changedView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if(System.currentTimeMillis() - lastScrollTime < 200) {
            lastScrollTime = System.currentTimeMillis();
            return;
        }
        lastScrollTime = System.currentTimeMillis();
        // Pending messages are cleared even when the checks below send nothing, including for view
        // types other than the three checked.
        menuHandler.removeMessages(HIDE_GNB);
        menuHandler.removeMessages(SHOW_GNB);

        if(v instanceof RecyclerView){
            // For a RecyclerView, oldScrollY is read as a signed step. A magnitude of 2 or less is
            // ignored, -15 hides the bar and 15 shows it.
            if(Math.abs(oldScrollY) <= 2){
                // ignorable event;
                return;
            }
            if(oldScrollY < 0){
                menuHandler.sendEmptyMessage(HIDE_GNB);
            }else {
                menuHandler.sendEmptyMessage(SHOW_GNB);
            }
        }else if(v instanceof ScrollView || v instanceof NestedScrollView){
            // For ScrollView and NestedScrollView the two positions are compared. Moving from 100
            // to 90 shows the bar, 100 to 110 hides it, and a change of 2 or less does nothing.
            if(oldScrollY > scrollY){
                if(oldScrollY - scrollY > 2) {
                    menuHandler.sendEmptyMessage(SHOW_GNB);
                }
            }else{
                if(scrollY - oldScrollY > 2) {
                    menuHandler.sendEmptyMessage(HIDE_GNB);
                }
            }
        }
    }

    GestureDetector gestureDetector;
}
