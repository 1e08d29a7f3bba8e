/*
 * Parent app title bar built on CommonTitleBar. It shows the current child's profile icon, marks
 * when more than one child is paired, and fetches a talk badge from the server at init. While
 * attached, it listens on EventBus and refreshes the profile on the main thread when the child is
 * changed from the profile screen. Header actions finish screens, open child selection (or a login
 * prompt for guests) and route push pages through ParentsBaseActivity. Given a RecyclerView, it
 * collapses and expands the child icon with constraint and scale animations as the list scrolls.
 */
package com.skt.tjuniorparents.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import api.ImageLoader;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import child.select.ui.ChildListPopup;
import child.select.ui.ChildSelectListener;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.BadgeInfo;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.auth.LoginActivity;
import com.skt.tjuniorparents.ui.fullmenu.ParentsFullMenuActivity;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;

import event.bus.EventBus;
import event.bus.EventNames;
import login.SessionStore;
import util2.ActivityStack;
import util2.MemberManager;
import util2.PrefManager;
import androidx.transition.ChangeBounds;

public class CommParentTitleBarLayout extends CommonTitleBar {
    /**
     * Tracks whether the expanded layout is applied. It starts false, so the first hide request
     * does nothing and the first show animates.
     */
    boolean expanded = false;
    /**
     * Handed to ChildListPopup; null until setChildSelectListener is called.
     */
    ChildSelectListener childSelectListener;
    View.OnClickListener deleteClickListener;

    /**
     * Counts child profiles whose mChildPairing equals the NEJni.callProcess string; a missing
     * total list or null child list gives 0. Example: three children with two matching returns 2.
     */
    private int getPairingChildCount() {
        ChildListInfo totalChild = PrefManager.getInstance(getContext()).getTotalChildInfo();
        if (totalChild == null)
            return 0;
        int count = 0;
        if (totalChild.mChildList != null) {
            for (ChildProfile childProfile : totalChild.mChildList) {
                if (NEJni.callProcess("").equals(childProfile.mChildPairing)) {
                    count++;
                }
            }
        }
        return count;
    }

    public CommParentTitleBarLayout(Context context) {
        super(context);
    }

    public CommParentTitleBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Runs from the CommonTitleBar constructor: the common title bar, then the talk badge.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        loadTalkBadge(context);
    }

    @Override
    public void cancelEvent() {

    }

    @Override
    public void onChildModeEnabled() {
        // Reloaded on every call so the icon follows the child stored in PrefManager.
        currentUser = PrefManager.getInstance(getContext()).getCurrentChildInfo();
        // Guests and type-one sessions get the default profile image without looking at the child.
        if (SessionStore.getInstance(getContext()).isGuest() || SessionStore.getInstance(getContext()).isTypeOne()) {
            childIconButton.setImageDrawable(null);
            childIconButton.setBackgroundResource(R.drawable.pc_img_profile_def_c);
        } else {
            childIconButton.setImageDrawable(null);
            // With no current child, the default image is shown and the stored device type is left
            // as it was.
            if (currentUser == null)
                childIconButton.setBackgroundResource(R.drawable.pc_img_profile_def_c);
            else if (StringUtil.isNullOrBlank(currentUser.mImage)) {
                childIconButton.setBackgroundResource(R.drawable.pc_img_profile_def_c);
                PrefManager.getInstance(getContext()).setCurrentChildDeviceType(currentUser.mDevice);
            } else {
                // The default background stays under the loaded image, and ImageLoader also uses
                // it as the placeholder.
                childIconButton.setBackgroundResource(R.drawable.pc_img_profile_def_c);
                ImageLoader.getInstance(getContext()).loadImage(currentUser.mImage, childIconButton, R.drawable.pc_img_profile_def_c);
                PrefManager.getInstance(getContext()).setCurrentChildDeviceType(currentUser.mDevice);
            }
        }

        // The marker shows only for two or more paired children; one or zero hides it.
        if (getPairingChildCount() > 1) {
            setMoreChildIcon(true);
        } else {
            setMoreChildIcon(false);
        }
        updateHeaderForDevice();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and undone in onDetachedFromWindow, so a
        // detached bar receives no events.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onReceiveEvent(Object... data) {
        super.onReceiveEvent(data);
        // Only the first argument is checked for the event name.
        Object param = data[0];
        if (param instanceof String && EventNames.changeChildFromProfileEvent.equals(param)) {
            Handler handler = new Handler(Looper.getMainLooper());
            // The profile refresh is posted to the main looper and runs later on the UI thread.
            // updateHeaderForDevice runs now, and the posted refresh calls it again through
            // onChildModeEnabled.
            handler.post(new LayoutRefreshRunnable(this));
            updateHeaderForDevice();
        }
    }

    /**
     * Static entry point used by LayoutRefreshRunnable.
     */
    public static void refreshLayout(CommParentTitleBarLayout commParentTitleBarLayout) {
        commParentTitleBarLayout.refreshProfileView();
    }

    private void refreshProfileView() {
        onChildModeEnabled();
    }


    static void setBarVisible(CommParentTitleBarLayout mCommonTitleBar, boolean visible) {
        mCommonTitleBar.animateTitleBar(visible);
    }

    /**
     * Returns at once when the requested state equals expanded, so repeated scroll callbacks in
     * one direction do nothing.
     */
    private void animateTitleBar(boolean visible) {
        ConstraintLayout v = findViewById(R.id.cl_content_parent);
        if (visible == this.expanded) return;
        // Stops a running scale animation so the new one starts from the current scale.
        if (childIconContainer.animate() != null) {
            childIconContainer.animate().cancel();
        }
        // The shown state uses the layout_com_title_bar constraints and the hidden state uses
        // layout_com_title_bar_alt. The chosen set is applied to cl_content_parent, with
        // ChangeBounds set to 250 ms and an accelerating curve.
        int resourceLayoutId = (visible ? R.layout.layout_com_title_bar : R.layout.layout_com_title_bar_alt);

        ConstraintSet cs = new ConstraintSet();
        cs.clone(getContext(), resourceLayoutId);
        cs.applyTo(v);

        Transition changeBounds = new ChangeBounds();
        changeBounds.setDuration(250);
        changeBounds.setInterpolator(new AccelerateInterpolator());
        TransitionManager.beginDelayedTransition(v, changeBounds);
        if (visible) {
            // Scale is reset to 0 before the icon becomes visible, so it grows from nothing to
            // full size.
            childIconContainer.setScaleX(0);
            childIconContainer.setScaleY(0);
            childIconContainer.setVisibility(View.VISIBLE);
            childIconContainer.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
        } else {
            // Hiding only scales to 0 and leaves visibility unchanged, so the container stays
            // VISIBLE at zero size.
            childIconContainer.animate().scaleX(0).scaleY(0).setDuration(250).start();
        }
        // The state is stored and the profile view refreshed after the animations are started.
        this.expanded = visible;
        onChildModeEnabled();
    }


    private void onChildSelectClick() {
        // Guests get a login prompt instead of the child list.
        if (MemberManager.getInstance(getContext()).isGuest()) {
            showLoginDialog();
        } else {
            ChildListPopup popup = new ChildListPopup(getContext(), this);
            popup.setSelectListener(childSelectListener);
            popup.show();
        }
    }

    private void showLoginDialog() {
        TextDialog textDialog = new TextDialog(getContext(), R.string.popup_alert_title_login, new int[]{R.string.popup_alert_close, R.string.popup_alert_login});
        textDialog.setTextResId(R.string.popup_login_message);
        textDialog.setClickListener(new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the pressed button's string resource id. Only the login button opens
                // LoginActivity, and every button dismisses.
                if (which == R.string.popup_alert_login) {
                    Intent popup = new Intent(getContext(), LoginActivity.class);
                    getContext().startActivity(popup);
                }
                dialog.dismiss();
            }
        });
        textDialog.show();
    }

    @Override
    public void onHeaderAction(int action) {
        // The top activity is read once before the switch; actions other than 1, 8, 4 and 512 are
        // ignored.
        Activity top = ActivityStack.getInstance().getTopActivity();
        switch (action) {
            case 1:
                getActivity().finish();
                break;
            case 8:
                onChildSelectClick();
                break;
            case 4:
                // The home and full menu screens stay open; any other top screen is finished
                // before routing. The cast requires the host activity to be a ParentsBaseActivity.
                if (top instanceof ParentMainHomeActivity || top instanceof ParentsFullMenuActivity) {
                } else {
                    top.finish();
                }
                ((ParentsBaseActivity) getActivity()).routeToPushPage(NEJni.callProcess(""), null, -1);
                break;
            case 512:
                // Same handling as action 4.
                if (top instanceof ParentMainHomeActivity || top instanceof ParentsFullMenuActivity) {
                } else {
                    top.finish();
                }
                ((ParentsBaseActivity) getActivity()).routeToPushPage(NEJni.callProcess(""), null, -1);
                break;
        }
    }

    public void setChildSelectListener(ChildSelectListener childSelectListener) {
        this.childSelectListener = childSelectListener;
    }

    public void setDeleteClickListener(View.OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }


    @Override
    public void setScrollableView(RecyclerView recyclerView) {
        // The cast requires the list to use a LinearLayoutManager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                        // Zero vertical movement leaves the bar as it is.
                                        if (dy == 0) return;
                                        // Hides only when item 1 is the first visible item and the
                                        // first child view sits less than dp_65 from the top in
                                        // either direction. For example, if dp_65 is 130 px, y =
                                        // -40 hides the bar, while y = -200 or a first visible
                                        // item of 0 shows it.
                                        if (recyclerView.getChildAt(0) != null && layoutManager.findFirstVisibleItemPosition() == 1 && Math.abs(recyclerView.getChildAt(0).getY()) < getResources().getDimension(R.dimen.dp_65)) {
                                            setBarVisible(CommParentTitleBarLayout.this, false);
                                        } else {
                                            setBarVisible(CommParentTitleBarLayout.this, true);
                                        }
                                    }
                                }
        );
    }

    public void loadTalkBadge(Context context) {
        // No request is made while the talk container is not visible, so the badge is left
        // unchanged.
        if (talkAlarmContainer.getVisibility() != View.VISIBLE)
            return;

        new KidzApi(context).getTalkNewBadge(new KidzResponseCallback<BadgeInfo>() {
            @Override
            public void onKidzError(String message, Object data) {

            }

            @Override
            public void onKidzResponse(BadgeInfo response) {
                super.onKidzResponse(response);
                // A null response or blank newBadge leaves the badge as it is.
                if (response == null)
                    return;
                if (StringUtil.isNullOrBlank(response.newBadge))
                    return;
                // A match with the NEJni.callProcess string shows the badge; any other value makes
                // it INVISIBLE, which keeps its space in the layout.
                if (response != null && NEJni.callProcess("").equals(response.newBadge)) {
                    setNewTalkBadge(View.VISIBLE);
                } else {
                    setNewTalkBadge(View.INVISIBLE);
                }
            }
        });
    }

}
