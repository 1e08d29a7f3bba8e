/*
 * Base activity that the parent app's screens extend. It adds popup helpers, push-notification
 * routing, status-bar styling and upkeep of the login session across the activity lifecycle.
 * routeToPushPage turns a push page code into a screen: it drops some codes, gates others behind
 * guest or account-type checks that show the login or add-child popup, adds page-specific extras,
 * and then starts the landing activity. The static show*Popup methods build TextDialogs with
 * listener objects, and the handle*Static bridges expose the private click handlers, which tell
 * buttons apart by their label resource id. onCreate caches the current child, onStop records
 * whether the whole app went to the background, and onRestoreInstanceState and onDestroy use
 * SessionStore, MemberManager and TidMemberManager to restore a session or run a login flow again.
 */
package com.skt.tjuniorparents.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.home.card.CardSelectionState;

import check.ChildChecker;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenViewMode;
import com.skt.lib_commonmodule.util.DownloadManager;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.network.push.LandingPage;
import com.skt.tjuniorparents.ui.appcontrol.ParentControlMainActivity;
import com.skt.tjuniorparents.ui.auth.LoginActivity;
import com.skt.tjuniorparents.ui.habit.HabitMainActivity;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;
import com.skt.tjuniorparents.ui.notification.NotificationActivity;
import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;
import com.skt.tjuniorparents.ui.relief.ParentReliefMainActivity;
import com.skt.tjuniorparents.ui.useguide.FaqActivity;

import util2.ActivityLifecycle;
import util2.ActivityStack;
import util2.MemberManager;
import util2.PrefManager;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

import java.util.ArrayList;
import java.util.List;

import listener.CallbackListener;
import listener.ChildRegistrationListener;
import listener.InputCancelDefaultListener;
import listener.InputCancelListener;
import listener.IosScreenTimeListener;
import listener.LandingNotSupportListener;
import listener.LoginPopupListener;
import listener.NotSupportListener;

import login.LoginBase;
import login.LoginController;
import login.SessionStore;
import login.TidMemberManager;

import app.childapp.support.PopupHelper;

/**
 * mContext is not declared here, so it comes from CommonBaseActivity; most helpers below use it to
 * reach the PrefManager and SessionStore singletons.
 */
public class ParentsBaseActivity extends CommonBaseActivity {
    /**
     * Id of the child selected when this activity was created. It stays the empty string when no
     * child is stored, and nothing in this class updates it after onCreate.
     */
    private String currentChildId = "";
    /**
     * Set in every onStop from isAppInBackground. onRestoreInstanceState reads it to decide
     * whether a TID session must be validated again. A new instance starts with false.
     */
    private boolean appBackgrounded;
    /**
     * Snapshot of PrefManager's current child, taken in onCreate. It may be null and does not
     * follow later changes of selection.
     */
    private ChildProfile currentChild;

    /**
     * Returns the first entry of the stored child list. It returns null when the list info is
     * missing, the list is null, or the list has no entries; for example, zero registered children
     * gives null.
     */
    protected ChildProfile getFirstChild() {
        ChildListInfo info = PrefManager.getInstance(mContext).getTotalChildInfo();
        if (info != null && info.mChildList != null && !info.mChildList.isEmpty()) {
            return info.mChildList.get(0);
        }
        return null;
    }

    public String getCurrentChildId() {
        return currentChildId;
    }

    public ChildProfile getCurrentChild() {
        return currentChild;
    }

    /**
     * Goes home with no extra flags, so only FLAG_ACTIVITY_CLEAR_TOP applies, and finishes this
     * activity.
     */
    protected void goToMainHome() {
        startMainHome(ParentsBaseActivity.this, 0);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing home instance is reused and the activities above
     * it in the task are removed; the caller is then finished. intentFlags are added only when
     * non-zero: passing FLAG_ACTIVITY_NEW_TASK gives CLEAR_TOP | NEW_TASK, while 0 leaves
     * CLEAR_TOP alone. A null activity does nothing.
     */
    public static void startMainHome(Activity activity, int intentFlags) {
        if (activity != null) {
            Intent intent = new Intent(activity, ParentMainHomeActivity.class);
            // setFlags overwrites every flag on the intent, so it must run before addFlags, or the
            // caller's flags would be lost.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (intentFlags != 0) {
                intent.addFlags(intentFlags);
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Two-button info dialog: the FAQ-detail button and the close button. IosScreenTimeListener
     * receives the dialog so it can close it.
     */
    public static void showIosScreenTimePopup(Context context) {
        TextDialog alertDialog = new TextDialog(context, R.string.popup_title_text_info, R.string.popup_message_denied_ios_screentime_permission, new int[]{R.string.popup_alert_faq_detail, R.string.popup_alert_close});
        alertDialog.setButtonClickListener(new IosScreenTimeListener(context, alertDialog));
        alertDialog.show();
    }

    /**
     * Two-button dialog with close and login. A null activity shows nothing.
     */
    public static void showLoginPopup(Activity activity) {
        if (activity != null) {
            TextDialog alertDialog = new TextDialog(activity, R.string.popup_alert_title_login, new int[]{R.string.popup_alert_close, R.string.popup_alert_login});
            alertDialog.setTextResId(R.string.popup_login_message);
            alertDialog.setButtonClickListener(new LoginPopupListener(activity));
            alertDialog.show();
        }
    }

    /**
     * Info dialog with a single close button for a page that the selected child's device cannot
     * open. routeToPushPage ignores the returned dialog.
     */
    private TextDialog showLandingNotSupportPopup() {
        TextDialog alertDialog = new TextDialog(this, R.string.popup_title_text_info, getString(R.string.popup_not_support_device_landing), new int[]{R.string.popup_alert_close});
        alertDialog.setButtonClickListener(new LandingNotSupportListener());
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Opens the screen for a push page code. Blank codes and the codes of the first switch stop at
     * once, and a guest is stopped unless the code is allowed without login. The code then maps to
     * a group index that picks the gates and the extras. Some groups start their own screen and
     * return; the others adjust extras and reach the generic launch of LandingPage's class through
     * startActivityForResult with activityCode. extras may be null and may be replaced.
     */
    public void routeToPushPage(String pageCode, Intent extras, int activityCode) {
        if (StringUtil.isNullOrBlank(pageCode)) {
            return;
        }
        PushData pushData = null;
        // Extra key under which PushData travels. The habit and control branches below use the
        // same key when they build their own PushData extra.
        String pushDataKey = NEJni.callProcess("");
        if (extras != null) {
            // Only the PushData is read here. extras itself is kept and may later serve as the
            // launch intent.
            pushData = (PushData) extras.getSerializableExtra(pushDataKey);
        }

        int skippedIndex;
        // The hash picks a candidate and equals confirms it, so a different string with the same
        // hash still gets -1. Indexes 0 to 3 mark codes that end routing without opening any
        // screen.
        switch (pageCode.hashCode()) {
            case -1640682604:
                skippedIndex = pageCode.equals(NEJni.callProcess("")) ? 0 : -1;
                break;
            case -1056075333:
                skippedIndex = pageCode.equals(NEJni.callProcess("")) ? 1 : -1;
                break;
            case -817572981:
                skippedIndex = pageCode.equals(NEJni.callProcess("")) ? 2 : -1;
                break;
            case 1451553594:
                skippedIndex = pageCode.equals(NEJni.callProcess("")) ? 3 : -1;
                break;
            default:
                skippedIndex = -1;
                break;
        }
        if (skippedIndex != -1) {
            // nothing to route for these page codes
            return;
        }

        // The landing class is looked up before any gate, but it is used only by the generic
        // launch at the end.
        Class<?> classNames = LandingPage.getLandingPage(pageCode);
        // Holds the isGuest result, whatever the variable name suggests: true means no member is
        // logged in.
        boolean loginState = SessionStore.getInstance(mContext).isGuest();
        String pageNotLoginCode = NEJni.callProcess("");
        // A guest may open only the pages whose code equals one of the values tested here; the
        // last one, pageNotLoginCode, is also matched as group 70 below. Any other code shows the
        // login popup and stops routing.
        if (loginState && !pageCode.equals(NEJni.callProcess("")) && !pageCode.equals(NEJni.callProcess("")) && !pageCode.equals(NEJni.callProcess("")) && !pageCode.equals(NEJni.callProcess("")) && !pageCode.equals(NEJni.callProcess("")) && !pageCode.equals(NEJni.callProcess("")) && !pageCode.equals(NEJni.callProcess("")) && !pageCode.equals(NEJni.callProcess("")) && !pageCode.equals(NEJni.callProcess("")) && !pageCode.equals(pageNotLoginCode)) {
            onPopupNotLoggedIn();
            return;
        }
        // data is both the value that group 58 matches against and the payload given to new
        // PushData in the habit and control branches.
        String data = NEJni.callProcess("");

        // maps the page code to its routing group; -1 when unknown
        int pageIndex;
        // The index only chooses a branch in the next switch. A code with no matching case gets -1
        // and takes the default branch, which launches the landing class with the incoming extras
        // unchanged.
        switch (pageCode.hashCode()) {
            case -1769500507:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 0 : -1;
                break;
            case -1769500506:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 1 : -1;
                break;
            case -1737333271:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 2 : -1;
                break;
            case -1737333270:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 3 : -1;
                break;
            case -1737333269:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 4 : -1;
                break;
            case -1640742188:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 5 : -1;
                break;
            case -1640682608:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 6 : -1;
                break;
            case -1056075332:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 7 : -1;
                break;
            case -1056075331:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 8 : -1;
                break;
            case -1056075330:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 9 : -1;
                break;
            case -817602772:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 10 : -1;
                break;
            case -817602771:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 11 : -1;
                break;
            case -817602770:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 12 : -1;
                break;
            case -606016375:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 13 : -1;
                break;
            case -605956793:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 14 : -1;
                break;
            case -605956792:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 15 : -1;
                break;
            case -605897211:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 16 : -1;
                break;
            case -605897210:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 17 : -1;
                break;
            case -605897209:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 18 : -1;
                break;
            case -605897208:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 19 : -1;
                break;
            case -605897207:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 20 : -1;
                break;
            case -605897206:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 21 : -1;
                break;
            case -605897205:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 22 : -1;
                break;
            case -605897204:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 23 : -1;
                break;
            case -605867420:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 24 : -1;
                break;
            case -605837629:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 25 : -1;
                break;
            case -605837628:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 26 : -1;
                break;
            case -605837626:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 27 : -1;
                break;
            case -605807836:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 28 : -1;
                break;
            case -605807834:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 29 : -1;
                break;
            case -605122645:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 30 : -1;
                break;
            case -605122644:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 31 : -1;
                break;
            case -168631234:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 32 : -1;
                break;
            case -168631233:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 33 : -1;
                break;
            case -168601443:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 34 : -1;
                break;
            case -168601442:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 35 : -1;
                break;
            case -168541861:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 36 : -1;
                break;
            case -168541860:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 37 : -1;
                break;
            case -168482279:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 38 : -1;
                break;
            case -168482278:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 39 : -1;
                break;
            case 566619320:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 40 : -1;
                break;
            case 566619345:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 41 : -1;
                break;
            case 768184352:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 42 : -1;
                break;
            case 768184353:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 43 : -1;
                break;
            case 768184354:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 44 : -1;
                break;
            case 768184355:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 45 : -1;
                break;
            case 774172343:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 46 : -1;
                break;
            case 774172344:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 47 : -1;
                break;
            case 774172345:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 48 : -1;
                break;
            case 774172346:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 49 : -1;
                break;
            case 774172347:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 50 : -1;
                break;
            case 774172348:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 51 : -1;
                break;
            case 774172349:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 52 : -1;
                break;
            case 774172350:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 53 : -1;
                break;
            case 774172351:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 54 : -1;
                break;
            case 774172373:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 55 : -1;
                break;
            case 774172374:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 56 : -1;
                break;
            case 778253710:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 57 : -1;
                break;
            case 778849530:
                pageIndex = pageCode.equals(data) ? 58 : -1;
                break;
            case 779355979:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 59 : -1;
                break;
            case 779355982:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 60 : -1;
                break;
            case 779355983:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 61 : -1;
                break;
            case 779355984:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 62 : -1;
                break;
            case 781739257:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 63 : -1;
                break;
            case 781947795:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 64 : -1;
                break;
            case 781947800:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 65 : -1;
                break;
            case 782066958:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 66 : -1;
                break;
            case 782066959:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 67 : -1;
                break;
            case 782066960:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 68 : -1;
                break;
            case 783824627:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 69 : -1;
                break;
            case 784539677:
                pageIndex = pageCode.equals(pageNotLoginCode) ? 70 : -1;
                break;
            case 785522715:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 71 : -1;
                break;
            case 785522716:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 72 : -1;
                break;
            case 934781672:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 73 : -1;
                break;
            case 935526447:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 74 : -1;
                break;
            case 1293108070:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 75 : -1;
                break;
            case 1293108071:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 76 : -1;
                break;
            case 1293108074:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 77 : -1;
                break;
            case 1293108075:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 78 : -1;
                break;
            case 1293108077:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 79 : -1;
                break;
            case 1394370178:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 80 : -1;
                break;
            case 1394370179:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 81 : -1;
                break;
            case 1394370180:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 82 : -1;
                break;
            case 1394399967:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 83 : -1;
                break;
            case 1394399968:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 84 : -1;
                break;
            case 1394399969:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 85 : -1;
                break;
            case 1394459549:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 86 : -1;
                break;
            case 1451553532:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 87 : -1;
                break;
            case 1451553558:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 88 : -1;
                break;
            case 1451553565:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 89 : -1;
                break;
            case 1672306318:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 90 : -1;
                break;
            case 1672306319:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 91 : -1;
                break;
            case 1672336109:
                pageIndex = pageCode.equals(NEJni.callProcess("")) ? 92 : -1;
                break;
            default:
                pageIndex = -1;
                break;
        }

        // Each group applies its own gate. isTypeOne shows the add-child popup and isGuest shows
        // the login popup, and both end routing. Groups that break rather than return continue to
        // the generic launch after this switch.
        switch (pageIndex) {
            case 58:
            case 76:
            case 77:
            case 78:
            case 87:
            case 88:
            case 89:
                // For this group alone, the add-child check comes first. It then falls through
                // into the guest and device checks shared with groups 0, 1, 71 and 72.
                if (SessionStore.getInstance(mContext).isTypeOne()) {
                    onPopupAddChild();
                    return;
                }
                // falls through
            case 0:
            case 1:
            case 71:
            case 72: {
                if (SessionStore.getInstance(mContext).isGuest()) {
                    onPopupNotLoggedIn();
                    return;
                }
                // cid of the push, or null when there is no PushData or no cid.
                String currentDevice;
                if (pushData != null && pushData.getCid() != null)
                    currentDevice = pushData.getCid();
                else
                    currentDevice = null;
                // Id of the selected child, or null when no child is stored or its id is null.
                String currentChild = null;
                if (PrefManager.getInstance(mContext).getCurrentChildInfo() != null) {
                    ChildProfile childProfile = PrefManager.getInstance(mContext).getCurrentChildInfo();
                    if (childProfile.mId != null)
                        currentChild = PrefManager.getInstance(mContext).getCurrentChildInfo().mId;
                }
                // the push targets the selected child and that child's device type cannot open the page
                if (currentChild != null && currentChild.equals(currentDevice) && PrefManager.getInstance(mContext).getCurrentChildInfo() != null) {
                    if (PrefManager.getInstance(mContext).getCurrentChildInfo().mDevice != null) {
                        String device = PrefManager.getInstance(mContext).getCurrentChildInfo().mDevice;
                        // Only this one device value is refused. For any other device, or when the
                        // push targets a different child, the branch breaks to the generic launch
                        // with the original extras.
                        if (NEJni.callProcess("").equals(device)) {
                            showLandingNotSupportPopup();
                            return;
                        }
                    }
                }
                break;
            }
            case 2:
            case 3:
            case 4:
            case 57:
            case 60:
            case 65: {
                if (SessionStore.getInstance(mContext).isTypeOne()) {
                    onPopupAddChild();
                    return;
                }
                // Relief screens get the page code as pageName and are started directly with
                // startActivity. activityCode and the landing class go unused, and no result comes
                // back.
                Intent reliefIntent = new Intent(mContext, ParentReliefMainActivity.class);
                reliefIntent.putExtra("pageName", pageCode);
                startActivity(reliefIntent);
                return;
            }
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 53:
            case 54:
            case 56:
            case 61:
            case 66:
            case 67:
            case 68:
            case 90:
            case 91:
            case 92:
                // Largest group: no extra data is added. After the add-child gate it goes to the
                // generic launch with the incoming extras.
                if (SessionStore.getInstance(mContext).isTypeOne()) {
                    onPopupAddChild();
                    return;
                }
                break;
            case 25:
            case 52:
            case 55: {
                if (SessionStore.getInstance(mContext).isTypeOne()) {
                    onPopupAddChild();
                    return;
                }
                // A new PushData replaces the one from the push and carries data plus the page
                // code. Assigning habitIntent to extras makes it the launch intent, and setClass
                // at the end then points it at the landing class.
                PushData pushData1 = new PushData(data);
                pushData1.mMessageRendingCode = pageCode;
                Intent habitIntent = new Intent(mContext, HabitMainActivity.class);
                habitIntent.putExtra(pushDataKey, pushData1);
                extras = habitIntent;
                break;
            }
            case 40:
            case 73:
                if (SessionStore.getInstance(mContext).isGuest()) {
                    onPopupNotLoggedIn();
                    return;
                }
                break;
            case 41:
            case 74:
                if (SessionStore.getInstance(mContext).isGuest()) {
                    onPopupNotLoggedIn();
                    return;
                }
                // The incoming extras are kept when present, so their PushData travels on beside
                // the added digital_idx.
                if (extras == null) {
                    extras = new Intent();
                }
                extras.putExtra("digital_idx", NEJni.callProcess(""));
                break;
            case 42:
            case 43:
            case 44:
            case 45:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86: {
                // The first two entries of the parsed filter become the two filter extras. A new
                // Intent replaces the incoming extras, so the push payload is not passed on.
                int[] indexes = NotificationActivity.parseNotificationFilter(pageCode);
                extras = new Intent();
                extras.putExtra(NEJni.callProcess(""), indexes[0]);
                extras.putExtra(NEJni.callProcess(""), indexes[1]);
                break;
            }
            case 59:
                if (SessionStore.getInstance(mContext).isTypeOne()) {
                    onPopupAddChild();
                    return;
                }
                break;
            case 62:
                // Returns without any message when ChildChecker rejects the current child;
                // otherwise execution falls into group 70.
                if (!ChildChecker.isAvailable(this, PrefManager.getInstance(this).getCurrentChildInfo())) {
                    return;
                }
                // falls through
            case 70:
                // Groups 62 and 70 both launch with a new intent that carries only isKidsBlock;
                // any incoming extras are discarded.
                extras = new Intent();
                extras.putExtra("isKidsBlock", true);
                break;
            case 63:
                if (SessionStore.getInstance(mContext).isGuest()) {
                    onPopupNotLoggedIn();
                    return;
                }
                // Reuses the incoming extras when present and adds the full-menu screen type for
                // the FensaRen screen.
                if (extras == null) {
                    extras = new Intent();
                }
                extras.putExtra("fensaRenZoneEnteredScreenType", FensaRenViewMode.FullMenu);
                break;
            case 64:
                if (SessionStore.getInstance(mContext).isTypeOne()) {
                    onPopupAddChild();
                    return;
                }
                break;
            case 69:
            case 75:
            case 79: {
                if (SessionStore.getInstance(mContext).isTypeOne()) {
                    onPopupAddChild();
                    return;
                }
                // Same payload as the habit branch, but the control screen is started directly and
                // the method returns, so the landing class and activityCode are skipped.
                PushData pushData1 = new PushData(data);
                pushData1.mMessageRendingCode = pageCode;
                Intent controlIntent = new Intent(mContext, ParentControlMainActivity.class);
                controlIntent.putExtra(pushDataKey, pushData1);
                startActivity(controlIntent);
                return;
            }
            default:
                break;
        }

        // Generic launch: every branch that broke out of the switch arrives here, and a missing
        // intent becomes an empty one.
        if (extras == null) {
            extras = new Intent();
        }
        String classString = ParentsBaseActivity.this.getClass().getName();
        // No launch when the landing class is exactly the class of this activity, so a push for
        // the screen already showing does not stack a duplicate.
        if (classNames.getName().equals(classString)) {
            return;
        }
        extras.setClass(this, classNames);
        // Using startActivityForResult lets this activity's onActivityResult receive the landing
        // screen's result under activityCode.
        startActivityForResult(extras, activityCode);
    }

    /**
     * This static method and the ones that follow expose the private click handlers below to code
     * outside this class. Each only forwards its arguments; the instance versions need the
     * activity they act on.
     */
    public static void handleFinishClickStatic(ParentsBaseActivity activity, DialogInterface dialog, int which) {
        activity.handleFinishClick(dialog, which);
    }

    public static void handleDismissClickStatic(DialogInterface dialog, int which) {
        handleDismissClick(dialog, which);
    }

    public static void handleAddChildClickStatic(Activity activity, DialogInterface dialog, int which) {
        handleAddChildClick(activity, dialog, which);
    }

    public static void handleCancelOkClickStatic(TextDialog alertDialog, Activity activity, DialogInterface dialog, int which) {
        handleCancelOkClick(alertDialog, activity, dialog, which);
    }

    public static void handleCallbackClickStatic(ActivityLifecycle.Callback callBack, DialogInterface dialog, int which) {
        handleCallbackClick(callBack, dialog, which);
    }

    public static void handleFaqClickStatic(Context context, TextDialog alertDialog, DialogInterface dialog, int which) {
        handleFaqClick(context, alertDialog, dialog, which);
    }

    public static void handleLoginClickStatic(Activity activity, DialogInterface dialog, int which) {
        handleLoginClick(activity, dialog, which);
    }

    public static void handleAllCardClickStatic(ParentsBaseActivity activity, DialogInterface dialog, int which) {
        activity.handleAllCardClick(dialog, which);
    }

    /**
     * Buttons are identified by their label string resource id. The dialog is always dismissed;
     * only OK also finishes this activity.
     */
    private void handleFinishClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == R.string.popup_alert_ok) {
            finish();
        }
    }

    private static void handleDismissClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens the child phone registration screen only for the add-child button. Every press, close
     * included, dismisses the dialog.
     */
    private static void handleAddChildClick(Activity activity, DialogInterface dialog, int which) {
        if (which == R.string.popup_alert_add_child) {
            Intent intent = new Intent(activity, ChildAddPhoneActivity.class);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }

    /**
     * The FAQ button opens FaqActivity with one string extra. The TextDialog passed in is
     * dismissed for any button; the dialog argument is not used.
     */
    private static void handleFaqClick(Context context, TextDialog alertDialog, DialogInterface dialog, int which) {
        if (R.string.popup_alert_faq_detail == which) {
            Intent intent = new Intent(context, FaqActivity.class);
            String desMessage = NEJni.callProcess("");
            intent.putExtra("", desMessage);
            context.startActivity(intent);
        }
        alertDialog.dismiss();
    }

    /**
     * Cancel only closes the popup. OK closes it and finishes the activity with RESULT_CANCELED,
     * so a caller waiting for a result sees the input abandoned. Any other id leaves the dialog
     * open.
     */
    private static void handleCancelOkClick(TextDialog alertDialog, Activity activity, DialogInterface dialog, int which) {
        if (which == R.string.popup_alert_cancel) {
            alertDialog.dismiss();
        } else if (which == R.string.popup_alert_ok) {
            alertDialog.dismiss();
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    // 공통 cancel Popup static 함수
    private static void handleCallbackClick(ActivityLifecycle.Callback callBack, DialogInterface dialog, int which) {
        // Cancel maps to onExit and OK to onEnter. The dialog is dismissed after the callback
        // runs, whichever button was pressed.
        if (which == R.string.popup_alert_cancel) {
            callBack.onExit();
        } else if (which == R.string.popup_alert_ok) {
            callBack.onEnter();
        }
        dialog.dismiss();
    }


    /**
     * Only the login button opens LoginActivity; every press dismisses the dialog.
     */
    private static void handleLoginClick(Activity activity, DialogInterface dialog, int which) {
        if (which == R.string.popup_alert_login) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
        dialog.dismiss();
    }

    /**
     * Both arguments are ignored. It records the all-card selection in the CardSelectionState
     * singleton, then goToMainHome clears back to home and finishes this activity.
     */
    private void handleAllCardClick(DialogInterface dialog, int which) {
        CardSelectionState.getInstance().setSelectionType("TYPE_ALL_CARD");
        goToMainHome();
    }


    /**
     * Two buttons, close and add-child; ChildRegistrationListener is bound to the activity so it
     * can start registration.
     */
    public static void showChildRegistrationPopup(Activity activity) {
        TextDialog alertDialog = new TextDialog(activity, R.string.popup_alert_title_child_registration, new int[]{R.string.popup_alert_close, R.string.popup_alert_add_child});
        alertDialog.setTextResId(R.string.popup_msg_child_registration);
        alertDialog.setButtonClickListener(new ChildRegistrationListener(activity));
        alertDialog.show();
    }


    /**
     * Cancel/OK confirmation for leaving input. InputCancelListener receives both the dialog and
     * the activity, which the cancel/OK handler needs in order to close or finish.
     */
    public static void showInputCancelPopup(Activity activity) {
        TextDialog alertDialog = new TextDialog(activity, activity.getString(R.string.popup_title_text_info), new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        alertDialog.setTextResId(R.string.popup_input_cancel_message);
        alertDialog.setButtonClickListener(new InputCancelListener(alertDialog, activity));
        alertDialog.show();
    }


    /**
     * Same text and buttons as showInputCancelPopup, but the choice goes to the caller's callback
     * instead of finishing the activity.
     */
    public static void showInputCancelPopupWithCallback(Activity activity, ActivityLifecycle.Callback callBack) {
        TextDialog alertDialog = new TextDialog(activity, activity.getString(R.string.popup_title_text_info), new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        alertDialog.setTextResId(R.string.popup_input_cancel_message);
        alertDialog.setButtonClickListener(new CallbackListener(callBack));
        alertDialog.show();
    }


    /**
     * Assumes background until shown otherwise. It returns false only when some process at
     * IMPORTANCE_FOREGROUND lists this app's package, and a null process list keeps true. Being in
     * the foreground is judged for the whole package, not for this screen.
     */
    public boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(NEJni.callProcess(""));
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * True only for a non-null child whose device equals the value tested here, together with a
     * push whose page code is non-blank and contains one of the listed fragments. &&
     * short-circuits, so a null child skips every page-code read.
     */
    public boolean isPushForCurrentDevice(ChildProfile child, PushData pushData) {
        return (child != null && NEJni.callProcess("").equals(child.mDevice) &&
                !StringUtil.isNullOrBlank(pushData.getPageCode()) &&
                (pushData.getPageCode().contains(NEJni.callProcess("")) ||
                        pushData.getPageCode().contains(NEJni.callProcess("")) ||
                        pushData.getPageCode().contains(NEJni.callProcess("")) ||
                        pushData.getPageCode().contains("")));
    }

    @Override
    public void hideSoftKeyboard() {
        // Hiding the keyboard needs the focused view's window token; with no focused view nothing
        // happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(NEJni.callProcess(""));
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * equalsIgnoreCase with the empty string matches only the empty string, so a string of spaces
     * counts as non-empty.
     */
    public boolean isNotEmptyString(String _arg) {
        return (_arg != null && !_arg.equalsIgnoreCase(""));
    }

    /**
     * Raw ArrayList: null or size 0 gives false, and the element type is not checked.
     */
    public boolean isNonEmptyList(ArrayList _arg) {
        return (_arg != null && _arg.size() > 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate runs.
        setStatusBarColor(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation, the saved boolean goes back into SessionStore's ready state. A
            // missing key defaults to false.
            boolean isActivated = savedInstanceState.getBoolean(NEJni.callProcess(""), false);
            SessionStore.getInstance(this).setReady(isActivated);
        }

        // Cached once here; getCurrentChild and getCurrentChildId return this snapshot until the
        // activity is recreated.
        currentChild = PrefManager.getInstance(mContext).getCurrentChildInfo();
        if (currentChild != null) {
            currentChildId = currentChild.mId;
        }
    }


    @Override
    public void setStatusBarColor(Activity activity) {

        // The status bar colour takes effect only when the window draws system bar backgrounds and
        // is not translucent, which is why the flags change before setStatusBarColor.
        Window window = activity.getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(getResources().getColor(R.color.color_ffffff));
        // A light status bar switches the icons to dark so they stay visible on the white bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The three overrides route the base class's popup requests to the static dialogs above, with
     * this activity as host.
     */
    @Override
    public void onPopupAddChild() {
        showChildRegistrationPopup(this);
    }

    @Override
    public void onPopupInputCancel() {
        showInputCancelPopup(this);
    }

    @Override
    public void onPopupNotLoggedIn() {
        showLoginPopup(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Fetched before the checks, but used only if the auto-login condition below holds.
        TidMemberManager tidManager = TidMemberManager.getInstance();

        int activityCount = ActivityStack.getInstance().getActivities().size();

        // When no tracked activities remain, the shared download manager is shut down.
        if (activityCount == 0) {
            DownloadManager.getInstance().shutDown();
        }

        // For a TID session with auto-login available but a member not yet ready, an SSO
        // auto-login flow starts once the last tracked activity is gone, with a callback that does
        // nothing.
        if (activityCount == 0 && SessionStore.getInstance(this).isTid() &&
                MemberManager.getInstance(this).isAutoLoginAvailable() &&
                !MemberManager.getInstance(this).isReady()) {
            tidManager.runTidFlow(this, LoginBase.LoginState.SSOAUTOLOGIN, new TidMemberManager.NoOpKidzCallback());
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Two booleans are stored: whether the member is not a guest, and whether TID auto-login
        // is on. Both are written before super.onSaveInstanceState.
        boolean isActivated = !MemberManager.getInstance(getApplicationContext()).isGuest();
        outState.putBoolean(NEJni.callProcess(""), isActivated);

        boolean isAutoLogin = MemberManager.getInstance(getApplicationContext()).isTidAutoLogin();
        outState.putBoolean(NEJni.callProcess(""), isAutoLogin);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The session is restored through the manager that matches the login type; other types
        // restore nothing here.
        if (SessionStore.getInstance(ParentsBaseActivity.this).isTid()) {
            TidMemberManager tidManager = TidMemberManager.getInstance();
            tidManager.restoreSession();
        } else if (SessionStore.getInstance(ParentsBaseActivity.this).isTypeTwo()) {
            LoginController loginController = LoginController.getInstance();
            loginController.restoreSession();
        }

        // TID 처리
        final TidMemberManager tidManager = TidMemberManager.getInstance();
        // Validation runs only when the last onStop found the app in the background, auto-login is
        // unavailable and the session is TID. On a freshly created instance appBackgrounded is
        // still false, so this is skipped.
        if (appBackgrounded && !MemberManager.getInstance(this).isAutoLoginAvailable() &&
                SessionStore.getInstance(ParentsBaseActivity.this).isTid()) {
            tidManager.runTidFlow(this, LoginBase.LoginState.SSOValidate, new TidMemberManager.NoOpKidzCallback());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Records whether the whole app, not just this screen, has left the foreground.
        appBackgrounded = isAppInBackground(this);
    }


    @Override
    public void showChildNotSupportPopup() {
        // Cannot be cancelled, so only the OK button, handled by NotSupportListener, closes it.
        // The message includes the current child's name.
        TextDialog dialog = new TextDialog(mContext, R.string.popup_title_text_info, new int[]{R.string.popup_alert_ok});
        String desc = mContext.getString(R.string.ios_child_not_support_popup_desc, PrefManager.getInstance(mContext).getCurrentChildInfo().mChildName);
        dialog.setText(desc);
        dialog.setButtonClickListener(new NotSupportListener(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showNetworkErrorPopup(String errorMsg, PopupDialog.DialogClickListener p0) {
        // Forwards the message and the caller's listener to PopupHelper with this activity as
        // host.
        PopupHelper.showErrorDialog(errorMsg, this, false, p0);
    }


    public void showMessagePopup(String title, String message, Context context, PopupDialog.DialogClickListener alertButtonClickListener) {
        // Single-OK dialog built on the given context rather than on this activity; the caller's
        // listener handles the press.
        PopupDialog dialog = new TextDialog(context, title, message, new int[]{R.string.popup_alert_ok});
        dialog.setButtonClickListener(alertButtonClickListener);
        dialog.show();
    }

    /**
     * Same dialog as showInputCancelPopup, built on mContext, with InputCancelDefaultListener
     * bound to this instance.
     */
    public void showInputCancelPopupDefault() {
        TextDialog alertDialog = new TextDialog(mContext, getString(R.string.popup_title_text_info), new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        alertDialog.setTextResId(R.string.popup_input_cancel_message);
        alertDialog.setButtonClickListener(new InputCancelDefaultListener(this));
        alertDialog.show();
    }
}
