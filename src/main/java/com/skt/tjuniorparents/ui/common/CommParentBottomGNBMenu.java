/*
 * Parent app bottom navigation bar: onMenuSelected turns a tapped index into a screen launch or
 * popup, where 1 opens ParentMainHomeActivity, 2 habit, 3 ParentControlMainActivity, 4
 * ParentReliefMainActivity and 5 ParentsFullMenuActivity. handleTutorialMenu first diverts guests
 * to a tutorial screen and parents with no related child to a child registration dialog. For 2 and
 * 3, a current child whose device equals a string from NEJni.callProcess gets a service guide
 * image popup instead. The static dialog helpers are reached through
 * ChildRegistrationClickListener and DialogDismissClickListener.
 */
package com.skt.tjuniorparents.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.dialog.ImageDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.CommonBottomGNBMenu;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.appcontrol.ParentControlMainActivity;
import com.skt.tjuniorparents.ui.fullmenu.ParentsFullMenuActivity;
import com.skt.tjuniorparents.ui.habit.HabitMainActivity;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;
import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;
import com.skt.tjuniorparents.ui.relief.ParentReliefMainActivity;
import com.skt.tjuniorparents.ui.tutorial.GnbTutorialActivity;

import util2.ActivityStack;
import util2.ZemCrashlyticsLog;
import util2.MemberManager;
import util2.PrefManager;

public class CommParentBottomGNBMenu extends CommonBottomGNBMenu {

    /**
     * Read only as the log tag in onVisibilityChanged.
     */
    private String tag = "CommParentBottomGNBMenu";

    public CommParentBottomGNBMenu(Context context) {
        super(context);
        init();
    }

    public CommParentBottomGNBMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns true when the tap was fully handled here, so onMenuSelected stops. For guests, focus
     * 2, 3 or 4 opens GnbTutorialActivity with a tutorial name; any other focus returns false, so
     * focus 1 still goes home. For signed-in parents without a related child, 2, 3 or 4 show the
     * registration dialog.
     */
    private boolean handleTutorialMenu(int focus) {
        MemberManager memberManager = MemberManager.getInstance(getContext());
        boolean isGuest = memberManager.isGuest();
        // Evaluated for guests too, though only the non-guest branch reads it.
        boolean isChildMode = hasRelatedChild();
        if (isGuest) {
            Intent intent = new Intent(getContext(), GnbTutorialActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses an existing instance in the task and clears the
            // activities above it instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The extra key comes from NEJni.callProcess; the value names the tutorial for the
                // tapped tab.
                String categoryKey = NEJni.callProcess("");
                switch (focus) {
                    case 2:
                        intent.putExtra(categoryKey, "TUTORIAL_HABIT");
                        break;
                    case 3:
                        intent.putExtra(categoryKey, "TUTORIAL_MODE");
                        break;
                    case 4:
                        intent.putExtra(categoryKey, "TUTORIAL_RELIEF");
                        break;
                    default:
                        return false;
                }
            getContext().startActivity(intent);
            return true;
        } else if(!isChildMode){
            switch (focus) {
                case 2:
                case 3:
                case 4:
                    // The dialog is shown on the top activity from ActivityStack, not on this
                    // view's context.
                    showChildRegistrationDialog(ActivityStack.getInstance().getTopActivity());
                    return true;
            }

        }
        return false;
    }

    /**
     * True only when ChildListInfo.getRelatedChild returns a list with at least one child; null
     * info counts as no child.
     */
    private boolean hasRelatedChild() {
        ChildListInfo childListInfo = ChildListInfo.getRelatedChild(getContext());
        if (childListInfo == null)
            return false;
        else
            return (childListInfo.mChildList.size() > 0);
    }

    /**
     * which carries the pressed button's string resource id, so only the add-child button opens
     * ChildAddPhoneActivity; the close button just dismisses.
     */
    private static void addChildAndDismiss(Activity activity, DialogInterface dialog, int which) {
        if (which == R.string.popup_alert_add_child) {
            activity.startActivity(new Intent(activity, ChildAddPhoneActivity.class));
        }
        dialog.dismiss();
    }

    /**
     * which is ignored; every button dismisses.
     */
    private static void dismissOnly(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public static void onChildRegistrationClick(Activity activity, DialogInterface dialog, int which) {
        addChildAndDismiss(activity, dialog, which);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dismissOnly(dialog, which);
    }

    /**
     * Buttons are given as string resource ids, close then add-child, and those ids come back as
     * which in the listener.
     */
    public static void showChildRegistrationDialog(Activity activity) {
        TextDialog dialog = new TextDialog(activity, R.string.popup_alert_title_child_registration, new int[]{R.string.popup_alert_close, R.string.popup_alert_add_child});
        dialog.setTextResId(R.string.popup_msg_child_registration);
        ChildRegistrationClickListener child1RegistrationClickListener = new ChildRegistrationClickListener(activity);

        dialog.setClickListener(child1RegistrationClickListener);
        dialog.show();
    }

    /**
     * Focus 3 selects one guide image and any other focus selects the other; every button
     * dismisses the popup.
     */
    private void showServiceGuide(final int focus) {
        Activity activity;
        activity = ActivityStack.getInstance().getTopActivity();
        String imageUrl;
        boolean is3 = 3 == focus;
        imageUrl = (is3 ? "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_md.webp" : "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_hb.webp");
        PopupDialog dialog = new ImageDialog(activity, imageUrl);

        DialogDismissClickListener dialogDismissClickListener = new DialogDismissClickListener();

        dialog.setClickListener(dialogDismissClickListener);
        dialog.show();
    }

    @Override
    public void onMenuSelected(int focus) {
        // Read before the tutorial check and used only by cases 2 and 3 to compare device types.
        ChildProfile currentChild = PrefManager.getInstance(getContext()).getCurrentChildInfo();
        if (handleTutorialMenu(focus)) return;
        // Stays null for focus 1, which never reads it; every other focus fetches it from
        // NEJni.callProcess.
        String deviceType = null;
        if (focus != 1) {
            deviceType = NEJni.callProcess("");
        }
        switch (focus) {
            case 1:
                Activity top = ActivityStack.getInstance().getTopActivity();
                if (!(top instanceof ParentMainHomeActivity)) {
                    Intent intent = new Intent(getContext(), ParentMainHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getContext().startActivity(intent);
                }
                break;
            case 2:
                // If the habit screen is already on top, nothing happens. Otherwise a matching
                // device gets the service guide and returns early, skipping the finish step at the
                // end.
                Activity habitTop = ActivityStack.getInstance().getTopActivity();
                if (!(habitTop instanceof HabitMainActivity))
                    if (deviceType.equals(currentChild.mDevice)) {
                        showServiceGuide(2);
                        return;
                    } else {
                        HabitUtils.startHabitActivity(getContext(), null, 0);
                        break;
                    }
                // Reached only when HabitMainActivity is already on top.
                return;
            case 3:
                // A matching device shows the guide. Otherwise the control screen opens unless it
                // is already on top, in which case the method returns.
                if (deviceType.equals(currentChild.mDevice)) {
                    showServiceGuide(3);
                    return;
                } else {
                    Activity controlTop = ActivityStack.getInstance().getTopActivity();
                    if (controlTop instanceof ParentControlMainActivity)
                        return;
                    Intent intent = new Intent(getContext(), ParentControlMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getContext().startActivity(intent);
                    break;
                }
            case 4:
                Intent reliefIntent = new Intent(getContext(), ParentReliefMainActivity.class);
                reliefIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(reliefIntent);
                break;
            case 5:
                Intent menuIntent = new Intent(getContext(), ParentsFullMenuActivity.class);
                menuIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getContext().startActivity(menuIntent);
                break;
        }
        // Runs for any focus that did not return early, including values outside 1 to 5. It
        // finishes the activity ActivityStack reports as top, unless that is the home screen or
        // this bar's focused menu already equals the tapped one.
        if (!(ActivityStack.getInstance().getTopActivity() instanceof ParentMainHomeActivity) && getFocusMenu() != focus)
            ActivityStack.getInstance().getTopActivity().finish();
    }

    @Override
    protected void onVisibilityChanged(@NonNull final View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Logs the NEJni.callProcess string followed by the visibility int, e.g. 0 for VISIBLE or
        // 8 for GONE.
        ZemCrashlyticsLog.logDebug(tag, NEJni.callProcess("") + visibility);
    }
}
