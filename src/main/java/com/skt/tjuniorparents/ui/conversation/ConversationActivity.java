/*
 * Runs a chat screen for one talk: it builds the title bar, sends text and pictures, merges server
 * message pages into the list and reacts to push events. Sends go through
 * ConversationRequestFactory and sendMessage, and their outcome comes back through onTextSent,
 * onPictureSent, onVoiceSent or onRequestFailed. The sendEnabled flag ties these together: a send
 * clears it and only one of those callbacks sets it again. The pending picture fields and the
 * pending voice path keep the last item, so a retry or a finished talk creation can send it again.
 * Incoming pages are merged by the inherited updateType, and the scroll position and total count
 * are chosen from it.
 */
package com.skt.tjuniorparents.ui.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.TalkMessageItem;
import com.skt.lib_commonmodule.network.params.TalkMessageList;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.conversation.manager.ConversationListConverter;
import com.skt.lib_commonmodule.ui.conversation.manager.ConversationManager;
import com.skt.lib_commonmodule.ui.conversation.manager.ConversationRequestFactory;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenViewMode;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.common.ImageDetailActivity;
import com.skt.tjuniorparents.ui.conversation.photoplayzone.FensaRenZoneParentsActivity;

import app.talk.ui.ConversationBaseActivity;
import app.dialog.ImageLoaderCallback;
import app.dialog2.PopupDialogHelper;
import app.storage.FileManager;
import app.childapp.support.PopupHelper;
import app.emoticon2.ChatMessage;
import app.emoticon2.ContactEntry;
import app.listener.ItemClickListener;
import conversation.ConversationBackClickListener;
import conversation.ConversationDialogClickListener;
import conversation.ConversationMenuClickListener;
import conversation.ConversationOpener;
import event.bus.EventBus;
import event.bus.EventNames;
import util2.ActivityStack;
import util2.ZemCrashlyticsLog;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Adds to the shared conversation base its own title bar, a send gate, retry handling and push
 * reactions; it also serves as the row tap listener and the push callback.
 */
public class ConversationActivity extends ConversationBaseActivity implements ItemClickListener, PushOnUIChangeCallbacks {
    private final String stringKeyA = NEJni.callProcess("");
    private final String stringKeyB = NEJni.callProcess("");
    private CommParentTitleBarLayout titleBar;
    /**
     * Titles longer than this are cut to their first 11 characters in initTitleBar.
     */
    private final int maxTitleLength = 15;
    /**
     * Replaced on every onMessagesReceived; its total count is folded into the manager's total
     * there.
     */
    private ConversationListConverter messageListConverter = null;
    /**
     * Gate for the send button: cleared when a send starts and set again by the sent callbacks or
     * by onRequestFailed, so taps are ignored while a send is in flight.
     */
    private boolean sendEnabled = true;
    /**
     * Stays true until the first older-page load that has messages scrolls to the last index;
     * after that, older loads select a page-boundary index instead.
     */
    private boolean initialScrollPending = true;
    /**
     * Handed to setToastCallback in both onCreate and onNewIntent.
     */
    private ImageLoaderCallback presenter = new ConversationOpener();
    private OnSingleClickListener sendClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Acts only on the send view and only while the send gate is open.
            if (com.skt.tjuniorparents.R.id.conversation_send == v.getId() && isSendEnabled(ConversationActivity.this)) {
                sendFromSendButton(ConversationActivity.this);
            }
        }
    };

    /**
     * Static wrappers pass the activity in explicitly, so callers outside the class can reach its
     * private behavior.
     */
    public static void showMessage(Context context, String message) {
        showToastMessage(context, message);
    }

    public static void onBackConfirmed(ConversationActivity activity) {
        activity.finishOrExit();
    }

    public static void refreshTalkDisplay(ConversationActivity activity) {
        activity.loadMessagesIfIdle();
    }

    public static void onRetryDialogClickStatic(ConversationActivity activity, RequestType requestType, DialogInterface dialog, int buttonId) {
        activity.onRetryDialogClick(requestType, dialog, buttonId);
    }

    static boolean isSendEnabled(ConversationActivity activity) {
        return activity.sendEnabled;
    }

    static void sendFromSendButton(ConversationActivity activity) {
        activity.sendConversation();
    }

    /**
     * Matches by substring, so any class name that contains the text counts; a null or empty stack
     * gives false.
     */
    private boolean isActivityOpen(String activityName) {
        Vector<Activity> activityStack = ActivityStack.getInstance().getActivities();
        if (activityStack != null && !activityStack.isEmpty()) {
            for (Activity activity : activityStack) {
                if (activity.getComponentName().getClassName().contains(activityName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendConversation() {
        // While the talk is still being created, a send first creates it with the invited users;
        // onTalkCreateRequested then sends the pending item.
        if (isCreating) {
            inviteMembersNew(invitedUsers, RequestType.REQUEST_TALK_CREATE);
        } else {
            // The gate closes before the input is read, so a second tap cannot start another send;
            // onTextSent or onRequestFailed open it again.
            setSendEnabled(false);
            String inputText = getInputText();
            if (!StringUtil.isNullOrBlank(inputText)) {
                TalkMessageUpload params = new ConversationRequestFactory(talkIdx)
                        .createTextParams(inputText);
                String messageType = params.type;
                // For one message type the event name gets a suffix cut from the message: the
                // second piece after splitting, minus its last character, so a second piece "abc)"
                // gives "abc".
                if (NEJni.callProcess("").equalsIgnoreCase(messageType)) {
                    try {
                        // A message without a second piece throws here; the exception is dropped,
                        // so tracking is skipped but the send still goes ahead.
                        String messageType2 = params.message.split(NEJni.callProcess(""))[1];
                        Analytics.trackEvent(NEJni.callProcess("") + messageType2.substring(0, messageType2.length() - 1));
                    } catch (Exception ignored) {
                    }
                } else {
                    Analytics.trackEvent(NEJni.callProcess(""));
                }
                sendMessage(params, RequestType.REQUEST_ADD_CONVERSATION);
                setMotionEmoticonVisible(false);
            } else {
                // Blank input sends nothing, so the gate reopens at once.
                setSendEnabled(true);
            }
        }
    }

    private void sendPicture(Bitmap bitmap, String gpsInfo, boolean isHighResolution) {
        // Stored before any branch, so a retry or a finished talk creation can resend the same
        // picture with the same settings.
        pendingPicture = bitmap;
        pendingPictureKey = gpsInfo;
        hasPendingPicture = isHighResolution;

        if (isCreating) {
            inviteMembersNew(invitedUsers, RequestType.REQUEST_TALK_CREATE);
        } else {
            showLoadingDialog();
            // Set directly, so the debug log that setSendEnabled writes is skipped here.
            sendEnabled = false;
            // The bitmap is saved twice, once for each value of the second argument, and both
            // results go into one upload with the caption and the GPS text.
            TalkMessageUpload params = new ConversationRequestFactory(talkIdx)
                    .createImageParams(
                            getString(com.skt.tjuniorparents.R.string.conversation_attach_send_photo),
                            FileManager.saveBitmap(this, bitmap, true, isHighResolution),
                            FileManager.saveBitmap(this, bitmap, false, isHighResolution),
                            gpsInfo);

            sendMessage(params, RequestType.REQUEST_ADD_PICTURE);
            hideEmoticonPanels();
        }
    }

    private void registerPushCallbacks() {
        setPushOnUIChangeCallbacks(this);
    }

    /**
     * When an activity matching a fetched key is on the stack, the habit entry screen is opened
     * instead of finishing; otherwise the screen just finishes.
     */
    private void finishOrExit() {
        hideKeyboard();
        if (isActivityOpen(NEJni.callProcess(""))) {
            HabitUtils.navigateHabitEntry(this,
                    NEJni.callProcess(""));
        } else {
            finish();
        }
    }

    private void loadMessagesIfIdle() {
        // Does nothing while the talk is being created; otherwise it only toggles the drawer.
        if (isCreating) {
            return;
        }

        toggleDrawer();
    }

    private static void showToastMessage(Context context, String message) {
        PopupDialogHelper.showMessage(context, message);
    }

    private void onRetryDialogClick(RequestType requestType, DialogInterface dialog, int buttonId) {
        // The dialog is always dismissed first; the retry button replays the failed request by its
        // type, and any other button backs out of the screen.
        dialog.dismiss();

        if (buttonId == com.skt.tjuniorparents.R.string.popup_alert_network_error_retry) {
            if (requestType == RequestType.REQUEST_ADD_CONVERSATION) {
                sendConversation();
            } else if (requestType == RequestType.REQUEST_ADD_PICTURE) {
                // A picture retry needs the stored bitmap; without it nothing is resent.
                if (pendingPicture != null) {
                    sendPicture(pendingPicture, pendingPictureKey, hasPendingPicture);
                }
            } else if (requestType == RequestType.REQUEST_CHECK_CONVERSATIONS) {
                // A failed conversations check also reloads emoticon categories if setup never
                // finished, then repeats the same kind of update, falling back to a full refresh.
                if (!isInitialized) {
                    loadEmoticonCategories();
                }
                if (updateType == ConversationManager.UpdateType.UPDATE_NEW) {
                    requestNewerMessages(false);
                } else if (updateType == ConversationManager.UpdateType.UPDATE_OLDER) {
                    requestOlderMessages();
                } else {
                    refreshConversation();
                }
            } else if (requestType == RequestType.REQUEST_EXIT_TALK) {
                exitTalk(RequestType.REQUEST_EXIT_TALK);
            } else if (requestType == RequestType.REQUEST_TALK_CREATE) {
                inviteMembersNew(invitedUsers, RequestType.REQUEST_TALK_CREATE);
            } else if (requestType == RequestType.REQUEST_TALK_MEMBER_INVITE) {
                inviteMembers(invitedUsers, RequestType.REQUEST_TALK_MEMBER_INVITE);
            } else if (requestType == RequestType.REQUEST_CATEGORY_LIST) {
                loadEmoticonCategories();
            } else if (requestType == RequestType.REQUEST_ADD_VOICE && !StringUtil.isNullOrBlank(pendingVoicePath)) {
                sendVoiceFile(pendingVoicePath);
            }
        } else {
            onBackPressed();
        }
    }

    private void setSendEnabled(boolean enabled) {
        sendEnabled = enabled;
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess("") + enabled);
    }

    private void showNetworkErrorDialog(final RequestType requestType, String message) {
        // The listener gets this activity and the failed request type, so the user's choice can be
        // matched to that request.
        PopupHelper.showErrorDialog(message, this, false,
                new ConversationDialogClickListener(this, requestType));
    }

    private void initTitleBar() {
        titleBar = new CommParentTitleBarLayout(this);
        addTitleBar(titleBar);

        // The name and count come from intent extras; with no name, the invited users' names are
        // joined with a separator and their count replaces the extra.
        talkName = getIntent().getStringExtra(NEJni.callProcess(""));
        int memberCount = getIntent().getIntExtra(NEJni.callProcess(""), 0);

        if (talkName == null || talkName.isEmpty()) {
            if (invitedUsers.size() > 0) {
                StringBuilder nameBuilder = new StringBuilder();
                for (TalkResponseUserData user : invitedUsers) {
                    if (nameBuilder.length() != 0) {
                        nameBuilder.append(NEJni.callProcess(""));
                    }
                    nameBuilder.append(user.name);
                }

                talkName = nameBuilder.toString();
                memberCount = invitedUsers.size();
            }
        }

        // One is always added, so two invited users show a count of 3.
        memberCount += 1;

        try {
            // Long titles are cut and end with the member count, whose last character gets its own color
            if (memberCount > 0 && talkName.length() > maxTitleLength) {
                // A 20-character name with a count of 4 becomes its first 11 characters, the
                // separator and "4"; the second span colors only the final character, the count's
                // last digit.
                talkName = talkName.substring(0, 11) + NEJni.callProcess("") + memberCount;
                SpannableStringBuilder styledText = new SpannableStringBuilder(talkName);
                styledText.setSpan(new ForegroundColorSpan(0xFF000000),
                        0, talkName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new ForegroundColorSpan(Color.argb(62, 96, 57, 142)),
                        talkName.length() - 1, talkName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleBar.setTitle(styledText);
            } else {
                SpannableStringBuilder styledText = new SpannableStringBuilder(talkName);
                styledText.setSpan(new ForegroundColorSpan(0xFF000000),
                        0, talkName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleBar.setTitle(styledText);
            }
        } catch (Exception e) {
            e.getMessage();
            // A null name makes length() throw, and this fallback then sets the name without
            // styling.
            titleBar.setTitle(talkName);
        }

        titleBar.setItems(257);
        titleBar.setBackBtnListener(new ConversationBackClickListener(this));
        titleBar.setMoreBtnListener(new ConversationMenuClickListener(this));
        titleBar.setRightMoreInfoBtnEnable(true);
    }

    @Override
    public void onRemove(String stamp) {
        super.onRemove(stamp);
        // After the base handling, the stamp goes to the emoticon edit screen, and its result
        // comes back under request code 6.
        Intent intent = new Intent(mContext, EmoticonEditActivity.class);
        intent.putExtra(NEJni.callProcess(""), stamp);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onItemClick(View view, int position, String id) {
        openVoicePopup(view, position, id);
    }

    @Override
    public void onMessagesReceived(TalkMessageList data, boolean isNewMember) {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess("") + updateType);

        messageListConverter = new ConversationListConverter(data);
        ArrayList<ChatMessage> messages = messageListConverter.toConversationItems(this);

        if (updateType == ConversationManager.UpdateType.UPDATE_OLDER) {
            conversationManager.update(ConversationManager.UpdateType.UPDATE_OLDER, messages, userItems);

            // Past the first load, or on an empty page, the selection is the size of the page just
            // loaded: with 120 total and all 120 loaded it is 120 % 50 = 20, otherwise a full 50.
            if (!initialScrollPending || data.messageList == null || data.messageList.size() <= 0) {
                int firstLoadSize = (conversationManager.getLoadedCount() >= conversationManager.getTotalCount())
                        ? conversationManager.getTotalCount() % 50
                        : 50;
                conversationList.setSelection(firstLoadSize);
            } else {
                conversationList.setSelection(conversationManager.getLastIndex());
                // Cleared after the first non-empty older page, so later older pages keep the
                // page-boundary selection.
                initialScrollPending = false;
            }
        } else if (updateType == ConversationManager.UpdateType.UPDATE_NEW) {
            conversationManager.update(ConversationManager.UpdateType.UPDATE_NEW, messages, userItems);

            // Only for a new member, the first message of one type triggers a single member
            // reload, and the loop stops there.
            if (isNewMember) {
                for (TalkMessageItem item : data.messageList) {
                    if (NEJni.callProcess("").equalsIgnoreCase(item.messageType)) {
                        loadTalkMembers(RequestType.REQUEST_CHECK_NEW_MEMBER);
                        break;
                    }
                }
            }
        } else if (updateType == ConversationManager.UpdateType.UPDATE_ALL) {
            conversationManager.update(ConversationManager.UpdateType.UPDATE_ALL, messages, userItems);

            if (data.messageList != null && !data.messageList.isEmpty()) {
                // A full reload with messages scrolls to the end; an empty one uses the same
                // page-size selection as older loads.
                conversationList.setSelection(conversationManager.getLastIndex());
            } else {
                int firstLoadSize = (conversationManager.getLoadedCount() >= conversationManager.getTotalCount())
                        ? conversationManager.getTotalCount() % 50
                        : 50;
                conversationList.setSelection(firstLoadSize);
            }
        }

        // A zero total is taken from the response; a newer load adds the response's total, so 100
        // plus 3 gives 103, while older and full loads keep it.
        if (conversationManager.getTotalCount() == 0) {
            conversationManager.setTotalCount(messageListConverter.getTotalCount());
        } else if (updateType == ConversationManager.UpdateType.UPDATE_NEW) {
            conversationManager.setTotalCount(conversationManager.getTotalCount() + messageListConverter.getTotalCount());
        }

        // An UPDATE state goes back to NONE once the data is merged.
        if (updateState == ListUpdateState.UPDATE) {
            updateState = ListUpdateState.NONE;
        }

        dismissLoadingDialog();
    }

    @Override
    public void onTextSent() {
        currentTime = getLastUpdatedTime();
        requestNewerMessages(false);
        sendEnabled = true;
        dismissLoadingDialog();
    }

    @Override
    public void onPictureSent() {
        currentTime = getLastUpdatedTime();
        requestNewerMessages(false);
        sendEnabled = true;
        dismissLoadingDialog();
    }

    @Override
    protected void openInviteScreen() {
        Intent intent = new Intent();
        intent.setClass(this, InvitationActivity.class);

        // Maps each member id to its user data, so the invite screen gets the current members; its
        // result comes back under request code 4.
        HashMap userMap = new HashMap<>();
        for (String userId : userItems.keySet()) {
            ContactEntry contact = userItems.get(userId);
            userMap.put(userId, contact.getUserData());
        }

        intent.putExtra(NEJni.callProcess(""), userMap);
        startActivityForResult(intent, 4);
        toggleDrawer();
    }

    @Override
    public void onVoiceSent() {
        currentTime = getLastUpdatedTime();
        requestNewerMessages(false);
        sendEnabled = true;
        dismissLoadingDialog();
    }

    @Override
    public void onRequestFailed(RequestType requestType, String errorMessage) {
        super.onRequestFailed(requestType, errorMessage);
        dismissLoadingDialog();
        showNetworkErrorDialog(requestType, errorMessage);
        // The gate reopens only after the error dialog is shown, so a failed send does not leave
        // the button disabled.
        sendEnabled = true;
    }

    @Override
    protected void sendPicture(int requestCode, Bitmap bitmap, String gpsInfo, boolean isHighResolution) {
        // Panels are hidden for any request code, but only codes 1 and 0 lead to a send, and both
        // lead to the same one.
        hideEmoticonPanels();

        if (requestCode == 1) {
            sendPicture(bitmap, gpsInfo, isHighResolution);
        } else if (requestCode == 0) {
            sendPicture(bitmap, gpsInfo, isHighResolution);
        }
    }

    @Override
    public void onTalkCreateRequested() {
        if (pendingPicture != null) {
            sendPicture(pendingPicture, pendingPictureKey, hasPendingPicture);
        } else if (!StringUtil.isNullOrBlank(pendingVoicePath)) {
            sendVoiceFile(pendingVoicePath);
        } else {
            sendConversation();
        }
    }

    @Override
    protected void hideMotionEmoticon() {
        super.hideMotionEmoticon();
        // After the base hides the motion emoticon, the emoticon settings screen opens under
        // request code 5.
        Intent intent = new Intent(mContext, EmoticonSettingActivity.class);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onItemAction(String mediaUrl, int imageType) {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                NEJni.callProcess("") + mediaUrl
                        + NEJni.callProcess("") + imageType);

        // The viewer gets a one-item list, starts at index 0 and is told the image type.
        ArrayList<String> mediaUrls = new ArrayList<>();
        mediaUrls.add(mediaUrl);
        hideKeyboard();

        Intent intent = new Intent(mContext, ImageDetailActivity.class);
        intent.putExtra(NEJni.callProcess(""), mediaUrls);
        intent.putExtra(NEJni.callProcess(""), imageType);
        intent.putExtra("KEY_START_INDEX", 0);
        intent.putExtra("KEY_VIEWER_TYPE", 1);
        startActivity(intent);
    }

    @Override
    public void onSelectItem(FensaRenViewMode viewMode) {
        super.onSelectItem(viewMode);
        // The chosen view mode goes to the photo zone screen, whose result comes back under
        // request code 7.
        Intent intent = new Intent(mContext, FensaRenZoneParentsActivity.class);
        intent.putExtra(NEJni.callProcess(""), viewMode);
        startActivityForResult(intent, 7);
    }

    @Override
    protected void setupConversationList() {
        super.setupConversationList();
        conversationAdapter.setActivity(this);
        // the rows' taps (a photo to view, a voice message to play) come to this screen
        conversationAdapter.setListener(this);
    }

    @Override
    public void onBackPressed() {
        // May open the habit entry screen when a matching activity is on the stack, but always
        // goes on to the default back handling.
        if (isActivityOpen(NEJni.callProcess(""))) {
            HabitUtils.navigateHabitEntry(this,
                    NEJni.callProcess(""));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup order: toast callback, title bar, push callbacks, list, input views, and then the
        // listener on the send button.
        super.onCreate(savedInstanceState);
        setToastCallback(presenter);
        initTitleBar();
        registerPushCallbacks();
        setupConversationList();
        setupInputViews();
        sendButton.setOnClickListener(sendClickListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs the same setup steps as onCreate again when the instance is reused.
        super.onNewIntent(intent);
        setToastCallback(presenter);
        initTitleBar();
        registerPushCallbacks();
        setupConversationList();
        setupInputViews();
        sendButton.setOnClickListener(sendClickListener);
    }

    @Override
    public void onPushOnUIChange(PushData pushData) {
        // Push codes fall into three groups: one talk index, a list of talk indexes, and a
        // per-user date for one talk.
        if (NEJni.callProcess("").equals(pushData.mMessageCode)
                || NEJni.callProcess("").equals(pushData.mMessageCode)) {

            String tid = pushData.getTalkIdx();
            ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                    NEJni.callProcess("") + tid);

            // Pushes without a talk index are ignored.
            if (StringUtil.isNullOrBlank(tid)) {
                return;
            }

            // With no talk open yet, a one-to-one push whose id equals this member adopts the
            // pushed talk and loads its messages from the older side.
            if (talkIdx == null) {
                String delegationId = pushData.getId();
                boolean isGroupTalk = !NEJni.callProcess("").equalsIgnoreCase(pushData.getTalkType());
                if (!StringUtil.isNullOrBlank(memberId) && memberId.equalsIgnoreCase(delegationId)
                        && !isGroupTalk) {
                    talkIdx = tid;
                    requestOlderMessages();
                    return;
                }
            }

            // Otherwise only pushes for the open talk fetch newer messages.
            if (!tid.equalsIgnoreCase(talkIdx)) {
                return;
            }

            requestNewerMessages(false);
        } else if (NEJni.callProcess("")
                .equals(pushData.mMessageCode)) {
            ArrayList<String> idxList = pushData.getTalkIdxList();
            if (idxList != null && idxList.size() > 0) {
                ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                        NEJni.callProcess("") + idxList);
                // One match in the list is enough; it triggers a single refresh with the flag set
                // to true.
                for (String idx : idxList) {
                    if (idx.equalsIgnoreCase(talkIdx)) {
                        requestNewerMessages(true);
                        break;
                    }
                }
            }
        } else if (pushData.mMessageCode.equals(NEJni.callProcess(""))) {
            String pushTalkIdx = pushData.getTalkIdx();
            ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                    NEJni.callProcess("") + pushTalkIdx);

            // As in the first group, a blank index or another talk's index ends the handling here.
            if (StringUtil.isNullOrBlank(pushTalkIdx)) {
                return;
            }

            if (!pushTalkIdx.equalsIgnoreCase(talkIdx)) {
                return;
            }

            long date = pushData.getDate();
            String emoticonId = pushData.getId();

            // The date goes to the first user whose id matches; after that the voice popup and the
            // adapter's unread counts are refreshed.
            for (ContactEntry contactEntry : userItems.values()) {
                if (contactEntry.getUserData().id.equalsIgnoreCase(emoticonId)) {
                    contactEntry.getUserData().readDate = date;
                    break;
                }
            }

            refreshVoicePopup();
            conversationAdapter.updateUnreadCounts(userItems);
        }
    }

    @Override
    protected void onResume() {
        // This talk is taken out of a stored set of talk indexes, and the set is written back only
        // when it held this talk.
        Analytics.trackScreen(NEJni.callProcess(""));
        String notificationKey = NEJni.callProcess("");
        Set<String> notificationTalks = PrefsHelper.getInstance(this).getStringSet(notificationKey);

        if (talkIdx != null && notificationTalks.contains(talkIdx)) {
            notificationTalks.remove(talkIdx);
            PrefsHelper.getInstance(this).putStringSet(notificationKey, notificationTalks);
        }

        // Loading runs only for an existing talk with no invited users: an empty list loads
        // members first when none are known, or else older messages, and a filled list fetches
        // newer ones unless needsUpdate is set.
        if (talkIdx != null && invitedUsers != null && invitedUsers.size() == 0) {
            ZemCrashlyticsLog.logDebug(NEJni.callProcess(""),
                    NEJni.callProcess("") + conversationAdapter.getCount());
            if (conversationAdapter.getCount() == 0) {
                if (userItems.size() == 0) {
                    loadTalkMembers(RequestType.REQUEST_CHECK_CONVERSATIONS);
                } else {
                    requestOlderMessages();
                }
            } else if (!needsUpdate) {
                requestNewerMessages(true);
            }
        }

        super.onResume();
        // The title badge event is posted after the base resume on every resume.
        EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
    }

    @Override
    public void onUpdateButton() {
    }

    @Override
    public void onItemSelected(String sticker) {
        // The selected sticker id is passed on to togglePlayVoice.
        togglePlayVoice(sticker);
    }
}
