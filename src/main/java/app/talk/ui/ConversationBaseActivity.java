/*
 * Runs the shared chat screen that concrete chat activities extend. It loads messages from the
 * server in timestamp-keyed pages and feeds them to the list adapter. It also drives the input
 * area: the text field, the emoticon tab panel, the attach panel for camera, album and voice
 * recording, and the motion-emoticon preview. The member drawer is filled as each profile image
 * arrives. Voice messages are downloaded when needed and played through a single MediaPlayer,
 * while an AsyncTask polls it to move the row's progress bar. Server callbacks hand results to
 * abstract hooks that subclasses implement. setupConversationList must run before setupInputViews,
 * because the latter passes messageInput to setInputField.
 */
package app.talk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.ConversationMembers;
import com.skt.lib_commonmodule.network.params.ConversationUserData;
import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TalkMessageList;
import com.skt.lib_commonmodule.network.params.TalkMessageRequest;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.network.params.TalkUserParam;
import com.skt.lib_commonmodule.network.params.TalkUserRequest;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.conversation.fragment.VoiceRecordingFragment;
import com.skt.lib_commonmodule.ui.conversation.manager.BitmapResizer;
import com.skt.lib_commonmodule.ui.conversation.manager.ConversationManager;
import com.skt.lib_commonmodule.ui.conversation.manager.ConversationRequestFactory;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonMatcher;
import com.skt.lib_commonmodule.ui.fensaren.view.FensaRenViewMode;
import com.skt.lib_commonmodule.util.AudioFileUtils;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.DownloadManager;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import api.ImageLoader;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.conversation.ContactListAdapter;
import app.conversation.ConversationAdapter;
import app.dialog.ImageLoaderCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.emoticon.CategoryItem;
import app.emoticon.EmoticonListResponse;
import talk.ui.EmoticonFragment;
import app.imageviewer.AsyncImageDownloader;
import app.listener.ActionListener;
import app.listener.CheckListener;
import app.emoticon2.ChatMessage;
import app.emoticon2.ContactEntry;
import app.emoticon2.EmoticonEntry;
import app.emoticon.EmoticonCategoryParams;
import app.res.ColorResources;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import response.InvalidResponseException;
import app.storage.FileManager;
import app.storage.ImageFileCache;
import app.toast.UiHelper;
import util2.AppSettings;
import util2.MemberManager;
import util2.PermissionManager;
import util2.ZemLog;
import util2.ZemCrashlyticsLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * Base class for chat screens. Subclasses fill in onMessagesReceived, onTextSent, onPictureSent,
 * onVoiceSent, onTalkCreateRequested, openInviteScreen and sendPicture; these run after the server
 * calls made here succeed. The emoticon and keyboard events arrive through the overridden listener
 * methods further down.
 */
public abstract class ConversationBaseActivity extends CommonBaseActivity implements ActionListener, CheckListener {

    private static final String TAG = "ConversationBaseActivity";

    /**
     * Set in onCreate when the intent carries no chat index. While true, toggleDrawer does
     * nothing, sendVoiceFile creates the chat before sending, and an invitation result returns the
     * invitees to the caller instead of inviting them to an existing chat.
     */
    protected boolean isCreating = false;

    /**
     * Chat index sent with every ConversationRequestFactory and member request. It comes from the
     * intent, and push data overrides it when present; null marks a chat that does not exist yet.
     */
    protected String talkIdx;
    protected String memberId;
    /**
     * The only player in use. createPlayer releases any previous one first, and releasePlayer sets
     * this to null, which also ends the VoicePlayTask polling loop.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * Popup of the voice row last opened, and its list position. dispatchTouchEvent hides the
     * popup on touches outside it, and refreshVoicePopup passes the position to the adapter so a
     * redraw keeps the popup at that row.
     */
    protected View voicePopupView;
    protected int voicePopupPosition;
    protected Rect popupRect;
    int popupRight;

    /**
     * Holds the voice tag of the download in flight so the listener's taskEnd knows which message
     * to play or share. Because there is a single field, starting a second download before the
     * first ends replaces the tag the first one will use.
     */
    protected String pendingFilePath;
    private DrawerLayout drawerLayout;
    private LinearLayout drawer;
    protected String talkName;
    private ListView drawerList;
    private ContactListAdapter drawerAdapter;
    private RelativeLayout inviteFooter;

    protected EditText messageInput = null;
    protected Button sendButton = null;

    private Button attachButton = null;
    private Button emoticonButton = null;
    protected ListView conversationList = null;
    private LinearLayout imeLayout = null;
    private LinearLayout emoticonLayout = null;
    private FrameLayout attachLayout = null;
    private RelativeLayout voiceLayout = null;
    private VoiceRecordingFragment voiceFragment = null;

    private RelativeLayout motionEmoticonLayout = null;
    private GifImageView motionEmoticon = null;

    /**
     * Fragment를 등록니하기 위한 Host Tab
     */
    private FragmentTabHost emoticonTabHost;
    /**
     * 대화 내용을 저장 및 관리하는 Adapter
     */
    protected ConversationAdapter conversationAdapter = null;
    /**
     * Shared singleton; setupConversationList registers this activity's adapter with it, and
     * onCreate resets its total count.
     */
    protected ConversationManager conversationManager =
            ConversationManager.getInstance();
    protected BitmapResizer attachmentManager = BitmapResizer.getInstance();

    /**
     * Members keyed by id, kept in key order by the TreeMap. addUserItem fills it one entry per
     * loaded avatar, and treats the member list as complete only once its size equals the server's
     * member count.
     */
    protected TreeMap<String, ContactEntry> userItems = new TreeMap<>();
    /**
     * 초기 대화 메시지를 가져올 때 사용자가 선택한 대화를 가져오기 위한 시간
     */
    private String requestTime = null;
    /**
     * Timestamp that requestNewerMessages and getLastUpdatedTime fall back on when the adapter has
     * no dated message.
     */
    protected String currentTime = null;
    /**
     * True while the first list row is visible. Together with an idle scroll state, it triggers
     * loading of older messages.
     */
    private boolean isAtTop = false;

    /**
     * Records which kind of fetch was issued last (new, older or all). Each request method sets it
     * right after it calls requestMessages.
     */
    protected ConversationManager.UpdateType updateType =
            ConversationManager.UpdateType.UPDATE_NONE;
    /**
     * Guard that lets only one older-page or full refresh fetch run at a time. onRequestFailed
     * clears it for failed conversation checks, and onScroll clears it once the first row leaves
     * view.
     */
    protected ListUpdateState updateState = ListUpdateState.NONE;
    /**
     * Users chosen for invitation, from the intent or from the invite screen result. sendVoiceFile
     * uses them to create a new chat, and finishWithInvitees returns them.
     */
    protected ArrayList<TalkResponseUserData> invitedUsers = new ArrayList<>();
    /**
     * State of a picture or voice message waiting to be sent. sendMessage clears the matching
     * fields when the server accepts the message.
     */
    protected Bitmap pendingPicture = null;
    protected String pendingPictureKey = null;
    protected String pendingVoicePath = null;
    private String talkType;
    /**
     * Tag of the voice message now playing. VoicePlayTask.onPreExecute sets it and releasePlayer
     * clears it; pausePlayback and onVoiceCompleted use it to find the message.
     */
    protected String playingTag = null;
    protected boolean hasPendingPicture = false;
    /**
     * Reused buffer for getLocationOnScreen in dispatchTouchEvent, so no array is allocated per
     * touch.
     */
    int[] locationOnScreen = new int[2];
    /**
     * Flags set by onActivityResult and consumed once in onResume: one refreshes the current
     * emoticon tab, the other reloads the conversation.
     */
    protected boolean needsTabRefresh = false;
    /**
     * 뷰 갱신 요청 여부
     */
    protected boolean needsUpdate = false;
    /**
     * When true, setupEmoticonTabs clears it and schedules a fragment refresh 100 ms later.
     * resetEmoticonTabs sets it before rebuilding the tabs.
     */
    protected boolean needsScroll = false;
    protected boolean isInitialized = false;
    protected int pendingResult = -1;

    private EmoticonManager emoticonManager;
    private EditText focusEditText;
    private CheckListener keyboardListener;
    private Uri imageUri;
    private ImageLoaderCallback toast;
    /**
     * Progress poller for the playing voice message. startVoiceTask keeps at most one alive by
     * cancelling the previous task.
     */
    private VoicePlayTask voiceProgressTask;

    /**
     * One listener instance shared by the attach and emoticon buttons.
     */
    private final View.OnClickListener attachClickListener = new InputButtonClickListener(this);
    /**
     * Download callbacks for voice files. Only tasks tagged DOWNLOAD_TAG_PLAY or
     * DOWNLOAD_TAG_SHARE lead to playback, a popup or a toast. Because requestDownload reattaches
     * this listener to the secondary queue, it can also see other tasks.
     */
    protected DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            ZemCrashlyticsLog.logDebug(TAG, "connectEnd - responseCode : " + responseCode);
            ZemCrashlyticsLog.logDebug(TAG, "task - tag : " + task.getTag());

            // Any status outside 200 to 299 counts as a failure. For example, a 404 cancels a task
            // with some other tag, while a PLAY or SHARE task is left to end on its own; its
            // taskEnd then shows the error toast because the cause is not COMPLETED.
            if (responseCode < 200 || responseCode >= 300) {
                if (!isDownloadTask(task))
                    task.cancel();
            }
        }

        @Override
        public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

        }

        @Override
        public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
            ZemCrashlyticsLog.logDebug(TAG, "connectTrialEnd - responseCode : " + responseCode);

            if (responseCode < 200 || responseCode >= 300) {
                if (!isDownloadTask(task))
                    task.cancel();
            }
        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        @Override
        public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
            ZemCrashlyticsLog.logDebug(TAG, task.getTag() + " : fetchProgress - " + increaseBytes);
        }

        @Override
        public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        // Handles only PLAY and SHARE tasks. A COMPLETED download either starts playback of
        // pendingFilePath or opens the share popup with the downloaded file; any other end cause
        // shows an error toast. In both cases the loading dialog that togglePlayVoice showed is
        // dismissed.
        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, Exception realCause) {
            ZemCrashlyticsLog.logDebug(TAG, "taskEnd - " + task.getTag());
            if (isDownloadTask(task)) {
                if (cause.equals(EndCause.COMPLETED)) {
                    if ("DOWNLOAD_TAG_PLAY".equalsIgnoreCase(task.getTag().toString())) {
                        playVoiceFile(pendingFilePath);
                    } else if ("DOWNLOAD_TAG_SHARE".equalsIgnoreCase(task.getTag().toString())) {
                        showVoicePopup(voicePopupView, task.getFile(), pendingFilePath);
                    }
                } else {
                    UiHelper.showShortToastRes(getApplicationContext(), StringRes.toast_alert_error_body);
                }
                dismissLoadingDialog();
            }
        }

        @Override
        public void taskStart(@NonNull DownloadTask task) {

        }

        @Override
        public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

        }

        @Override
        public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            ZemCrashlyticsLog.logDebug(TAG, "fetchEnd contentLength : " + contentLength);
        }

        @Override
        public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
        }
    };
    /**
     * Registered as field initialisers so registration happens while the activity is constructed,
     * before it is started, as the Activity Result API requires. Camera results go to
     * onCameraResult and album results to onGalleryResult.
     */
    ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultCallback(this));
    ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatActivityResultCallbackTwo(this));

    /**
     * Called from onPrepared. With a saved position it only seeks, and SeekCompleteListener
     * (attached by preparePlayer only when the position is above zero) starts playback. For
     * example, a message paused at 3200 ms calls seekTo(3200), then onSeekComplete calls
     * startPlayback; a position of 0 starts at once.
     */
    private void seekOrStart(int position, String voicePlayTag, MediaPlayer player) {
        if (position > 0) {
            player.seekTo(position);
        } else {
            player.start();
            startVoiceTask(voicePlayTag);
        }
    }

    /**
     * Resumes from the saved position only when the message is in PAUSE state, because
     * pausePlayback stops and releases the player and so keeps the position on the message. Any
     * other state starts at 0. The file path is looked up from the tag.
     */
    private void playVoiceFile(String voicePlayTag) {
        ChatMessage message = conversationAdapter.findMessage(voicePlayTag);
        int position = (message != null && message.getPlayState() == ChatMessage.PlayState.PAUSE) ? message.getPlayPosition() : 0;
        try {
            String path = ImageFileCache.getVoicePathNamed(voicePlayTag);
            preparePlayer(path, voicePlayTag, position,
                    new PlaybackCompletionListener(this), new PlaybackErrorListener(this, voicePlayTag));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading dialog is dismissed whether or not preparation started.
        dismissLoadingDialog();
    }

    /**
     * Starts the prepared player and the progress poller together, so the row's bar moves from the
     * moment audio begins.
     */
    private void startPlayback(String voicePlayTag, MediaPlayer player) {
        player.start();
        startVoiceTask(voicePlayTag);
    }

    @Override
    public void onRemove(String stamp) {
        setMotionEmoticonVisible(false);
    }

    /**
     * 입력과 관련된 뷰를 초기화한다.
     */
    protected void setupInputViews() {
        imeLayout = (LinearLayout) findViewById(ViewIds.ime_layout);
        tabScrollView = (HorizontalScrollView) findViewById(ViewIds.tab_scrollView);
        emoticonTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        setupEmoticonTabs();
        imeLayout.setVisibility(View.GONE);
        setInputField(messageInput);
        checkKeyboardHeight(imeLayout);
        setKeyboardListener(this);

        emoticonLayout = (LinearLayout) findViewById(ViewIds.ime_emoticon_layout);
        emoticonLayout.setVisibility(View.GONE);
        attachLayout = (FrameLayout) findViewById(ViewIds.ime_attach_layout);
        attachLayout.setVisibility(View.GONE);
        // the attach panel's buttons: a photo from the camera or the album, a voice message
        findViewById(ViewIds.pic_select_camera).setOnClickListener(v -> requestCameraPermission());
        findViewById(ViewIds.pic_select_picture).setOnClickListener(v -> requestStoragePermission());
        findViewById(ViewIds.pic_select_recording).setOnClickListener(v -> startVoiceRecording());
        voiceLayout = (RelativeLayout) findViewById(ViewIds.voice_layout);
        voiceLayout.setVisibility(View.GONE);
        // The voice panel consumes every touch through consumeTouch, so taps on it never reach the
        // list or input views beneath.
        voiceLayout.setOnTouchListener(new ViewTouchListener());
        voiceFragment = (VoiceRecordingFragment) getSupportFragmentManager().findFragmentById(ViewIds.ime_voice_fragment);

        // 움직이는 이미지가 들어가는 영역
        motionEmoticonLayout = (RelativeLayout) findViewById(ViewIds.motion_emoticon_layout);
        motionEmoticon = (GifImageView) findViewById(ViewIds.motion_emoticon);
        Button closeButton = (Button) findViewById(ViewIds.motion_layout_close_btn);
        closeButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setMotionEmoticonVisible(false);
            }
        });
    }

    protected void addTitleBar(CommonTitleBar commonTitleBar) {
        commonTitleBar.setBottomBorderVisible(true);
        LinearLayout layout = (LinearLayout) findViewById(ViewIds.title_layout);
        layout.addView(commonTitleBar);
    }

    /**
     * 텍스트 입력에 따른 버튼 등을 초기화한다.
     */
    protected void setupConversationList() {
        // Depends on myUserId and isParent, which onCreate sets, so this must run after onCreate
        // has read them.
        conversationList = (ListView) findViewById(ViewIds.conversation_listview);
        // 부모모드 여부를 설정.
        conversationAdapter = new ConversationAdapter(this, isParent, myUserId, getEmoticonManager(), talkName);
        conversationList.setAdapter(conversationAdapter);
        conversationList.requestFocusFromTouch();
        // Touching the list hides the keyboard and panels. The listener returns false, so the list
        // still scrolls normally.
        conversationList.setOnTouchListener(new OwnerTouchListener(this));
        conversationList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                ZemCrashlyticsLog.logDebug(TAG, "onScrollStateChanged " + isAtTop + " , " + conversationManager.hasMore());
                //스크롤이 최상단에 있고, 터치가 이루어진 상태가 아닐때,
                if (isAtTop && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && conversationManager.hasMore()) {
                    requestOlderMessages();
                }

                // Clearing focus when a drag starts fires the input's focus listener, which hides
                // the keyboard.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    View view = getCurrentFocus();
                    if (view == null)
                        return;
                    view.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // 스크롤을 최하단으로 내릴수 있는지를 가져옴
                if (view.canScrollList(1)) {
                    conversationList.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_DISABLED);
                } else {
                    conversationList.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }

                // 스크롤이 최상단에 있나?
                if (firstVisibleItem == 0) {
                    isAtTop = true;
                } else {
                    isAtTop = false;
                    // Leaving the top clears the update guard, so the next return to the top can
                    // request another page.
                    updateState = ListUpdateState.NONE;
                }
            }
        });

        conversationManager.setAdapter(conversationAdapter);

        sendButton = (Button) findViewById(ViewIds.conversation_send);
        // Stays disabled until updateSendButtonState sees text or a motion emoticon.
        sendButton.setEnabled(false);

        messageInput = (EditText) findViewById(ViewIds.conversation_input);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit, so a field holding only spaces keeps the button
                // disabled.
                updateSendButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // On touch release the emoticon and attach panels close. The listener returns false, so
        // the EditText still receives the touch and places the cursor.
        messageInput.setOnTouchListener(new OwnerTouchReleaseListener(this));

        messageInput.setOnFocusChangeListener(new OwnerFocusChangeListener(this));
        messageInput.clearFocus();

        attachButton = (Button) findViewById(ViewIds.conversation_attach_btn);
        attachButton.setOnClickListener(attachClickListener);
        emoticonButton = (Button) findViewById(ViewIds.conversation_emoticon_btn);
        emoticonButton.setOnClickListener(attachClickListener);
        inputLayout = (LinearLayout) findViewById(ViewIds.conversation_input_layout);
        editDisableView = findViewById(ViewIds.conversation_edit_disable_view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only a press starts the check. The event is always passed on to super, so the tap that
        // closes the popup still reaches the view under it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (voicePopupView == null || voicePopupView.getVisibility() != View.VISIBLE)
                return super.dispatchTouchEvent(event);
            voicePopupView.getLocationOnScreen(locationOnScreen);
            popupRight = locationOnScreen[0] + voicePopupView.getWidth();
            popupBottom = locationOnScreen[1] + voicePopupView.getHeight();
            // Built from the popup's screen position and size. For example, a popup at (100, 800)
            // that is 300 by 120 gives the rect (100, 800) to (400, 920); a tap at (50, 850) falls
            // outside it and hides the popup.
            popupRect = new Rect(locationOnScreen[0], locationOnScreen[1], popupRight, popupBottom);
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            if (!popupRect.contains(rawX, rawY))
                voicePopupView.setVisibility(View.GONE);
        }

        return super.dispatchTouchEvent(event);
    }

    int popupBottom;
    private String myUserId;
    private boolean isParent;
    private LinearLayout inputLayout;
    private View editDisableView;

    private class OwnerTouchReleaseListener implements View.OnTouchListener {
        private final ConversationBaseActivity owner;

        public OwnerTouchReleaseListener(ConversationBaseActivity owner) {
            super();
            this.owner = owner;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return owner.onTouchUp(v, event);
        }
    }

    /**
     * 입력 패널(이모티콘, 첨부)을 숨긴다.
     */
    protected void hideEmoticonPanels() {
        imeLayout.setVisibility(View.GONE);
        attachLayout.setVisibility(View.GONE);
        emoticonLayout.setVisibility(View.GONE);
        emoticonButton.setSelected(false);
        attachButton.setBackgroundResource(DrawableRes.pc_ic_tk_chat_open_selector);
    }

    /**
     * Does nothing until setToastCallback supplies a callback.
     */
    public void showToast(Context context, String msg) {
        if (toast != null) {
            toast.show(context, msg);
        }
    }

    public void setToastCallback(ImageLoaderCallback callback) {
        toast = callback;
    }

    /**
     * The OK label is second in the array, so onExitConfirmed treats button index 1 as
     * confirmation. The keyboard is hidden before the dialog shows.
     */
    protected void showExitDialog() {
        TextDialog dlg = new TextDialog(ConversationBaseActivity.this,
                getString(StringRes.conversation_info_exit),
                getString(StringRes.conversation_exit_popup_message),
                new String[] { getString(StringRes.popup_alert_cancel),
                        getString(StringRes.popup_alert_ok) });
        dlg.setClickListener(new ConfirmDialogListener(this, dlg));
        hideKeyboard();
        dlg.show();
    }

    public abstract void onMessagesReceived(TalkMessageList messageList, boolean sendScroll);

    public abstract void onTextSent();

    protected void hideMotionEmoticon() {
        setMotionEmoticonVisible(false);
    }

    public abstract void onPictureSent();

    /**
     * 대화 초대창 생성. 각 Activity에서 처리한다.
     */
    protected abstract void openInviteScreen();

    public abstract void onVoiceSent();

    /**
     * 요청이 성공하지 못했을 때
     */
    public void onRequestFailed(RequestType requestType, String msg) {
        ZemCrashlyticsLog.logDebug(TAG, "onFailed() - " + msg);
        dismissLoadingDialog();

        if (requestType == RequestType.REQUEST_CHECK_CONVERSATIONS) {
            updateState = ListUpdateState.NONE;
        }
    }

    /**
     * Cancels the poller with interruption, then releases the player, which also clears
     * playingTag.
     */
    protected void stopVoicePlayback() {
        if (voiceProgressTask != null) {
            voiceProgressTask.cancel(true);
            voiceProgressTask = null;
        }
        releasePlayer();
    }

    /**
     * 카메라 또는 전체 이미지 보관함을 통해서 얻은 그림을 전송한다.
     *
     * @param sendType        0 - 전체 이미지 보관함, 1 - 카메라
     * @param imageBitmap     전송할 압축 그림
     * @param orientationType 이미지 방향
     * @param isPngTransp     PNG인지 여부
     */
    protected abstract void sendPicture(int sendType, Bitmap imageBitmap,
                                        String orientationType, boolean isPngTransp);

    /**
     * 드로어 토글.
     */
    public void toggleDrawer() {

        // Ignored while the chat is still being created, and before setupDrawer has found the
        // drawer layout.
        if (isCreating)
            return;

        if (drawerLayout == null)
            return;

        boolean open = drawerLayout.isDrawerOpen(drawer);
        if (open) {
            drawerLayout.closeDrawer(drawer);
        } else {
            drawerLayout.openDrawer(drawer);
        }
    }

    /**
     * Has no effect until setInputField has supplied the field whose window token is used.
     */
    protected void hideKeyboard() {
        if (focusEditText != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focusEditText.getWindowToken(), 0);
        }
    }

    /**
     * 신규 대화방 부분 생성
     */
    public abstract void onTalkCreateRequested();

    /**
     * Asks for messages newer than the last one shown, using type T002 and a count of 0. The
     * anchor is the adapter's last message time, or the server-adjusted current time in
     * yyyyMMddHHmmssSSS form (17 digits) when the list is empty. The force flag is passed through
     * as the scroll flag of requestMessages.
     */
    protected void requestNewerMessages(boolean force) {

        if (StringUtil.isNullOrBlank(requestTime)) {
            requestTime = DateUtil.formatMillis(DateTimeUtils.getServerTimeOffset(this), "yyyyMMddHHmmssSSS");
        }

        // construct message
        ConversationRequestFactory requestFactory = new ConversationRequestFactory(talkIdx);
        currentTime = getLastUpdatedTime();

        if (StringUtil.isNullOrBlank(currentTime))
            currentTime = DateUtil.formatMillis(DateTimeUtils.getServerTimeOffset(this), "yyyyMMddHHmmssSSS");

        TalkMessageUpload request = requestFactory.createRawParams("T002", currentTime, String.valueOf(0));

        requestMessages(request, RequestType.REQUEST_CHECK_CONVERSATIONS, force);
        updateType = ConversationManager.UpdateType.UPDATE_NEW;
    }

    /**
     * Fetches up to 50 messages older than the oldest one shown, using type T001. The guard makes
     * overlapping calls return at once until the guard is cleared.
     */
    protected void requestOlderMessages() {
        if (updateState == ListUpdateState.UPDATE) {
            return;
        }
        updateState = ListUpdateState.UPDATE;

        ConversationRequestFactory requestFactory = new ConversationRequestFactory(talkIdx);

        // requestTime is overwritten by getCurrentTime on the next statement, so the lasting
        // effect of this block is that currentTime gets set on the first fetch.
        if (StringUtil.isNullOrBlank(requestTime)) {
            requestTime = DateUtil.formatMillis(DateTimeUtils.getServerTimeOffset(this), "yyyyMMddHHmmssSSS");
            currentTime = DateUtil.formatMillis(DateTimeUtils.getServerTimeOffset(this), "yyyyMMddHHmmssSSS");
        }

        requestTime = getCurrentTime();

        // construct message
        TalkMessageUpload request = requestFactory.createRawParams("T001", requestTime, String.valueOf(50));
        requestMessages(request, RequestType.REQUEST_CHECK_CONVERSATIONS, false);

        updateType = ConversationManager.UpdateType.UPDATE_OLDER;
    }

    /**
     * isPlaying can throw IllegalStateException in some player states, so only the stop step is
     * guarded. release and the nulling always run, which also ends VoicePlayTask's loop.
     */
    protected void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            playingTag = null;
        }
    }

    /**
     * Shows the loading dialog, which the later playback or download path dismisses. Tapping a
     * playing message pauses it and saves its position. Any other tap first stops whatever else is
     * playing, then either plays the cached file or downloads it with the PLAY tag, so playback
     * starts in taskEnd.
     */
    protected void togglePlayVoice(String voicePlayTag) {
        showLoadingDialog();
        ChatMessage message = conversationAdapter.findMessage(voicePlayTag);
        if (message.getPlayState() == ChatMessage.PlayState.PLAYING) {
            pausePlayback();
            dismissLoadingDialog();
        } else {
            pausePlayback();
            try {
                File pathNamed = ImageFileCache.getVoiceFileNamed(voicePlayTag);
                if (pathNamed == null || !pathNamed.exists()) {
                    requestDownload(voicePlayTag, "DOWNLOAD_TAG_PLAY");
                } else {
                    playVoiceFile(voicePlayTag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The popup starts hidden and is shown only once the file exists locally: at once if it is
     * cached, otherwise from taskEnd after a download tagged for sharing.
     */
    protected void openVoicePopup(View popupView, int position, String voiceTag) {
        voicePopupView = popupView;
        voicePopupPosition = position;
        popupView.setVisibility(View.GONE);
        try {
            File file = ImageFileCache.getVoiceFileNamed(voiceTag);
            if (file != null && file.exists()) {
                showVoicePopup(popupView, file, voiceTag);
            } else {
                requestDownload(voiceTag, "DOWNLOAD_TAG_SHARE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is reattached to the download queue on every call, so this activity receives the
     * callbacks of the newest download.
     */
    private void requestDownload(String voiceTag, String downloadTag) {
        // The tag is kept so the completion callback can find the message.
        pendingFilePath = voiceTag;
        DownloadManager downloadManager = DownloadManager.getInstance();
        downloadManager.configureQueue(downloadManager.getSecondaryQueue(), downloadListener);
        downloadManager.getSecondaryQueue().enqueue(downloadManager.createDownloadTask(voiceTag, downloadTag));
    }

    public void startVoiceRecording() {
        // Request code 1114 links this call to the microphone branch of
        // onRequestPermissionsResult. A true return means permission is already held, so the
        // recorder opens now; otherwise it opens after the user grants permission.
        if (PermissionManager.requestMicrophonePermission(this, 1114)) {
            openVoiceRecorder();
        }
    }

    /**
     * Detaching and then re-attaching the current tab's fragment, in two separate commits, forces
     * its view to be rebuilt. State loss is allowed because this runs from posted runnables and
     * onResume, which can come after the state has been saved.
     */
    protected void refreshFragments() {
        getSupportFragmentManager().beginTransaction().detach(getSupportFragmentManager().findFragmentByTag(emoticonTabHost.getCurrentTabTag())).commitAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().attach(getSupportFragmentManager().findFragmentByTag(emoticonTabHost.getCurrentTabTag())).commitAllowingStateLoss();
    }

    /**
     * The screen closes only when the server returns a response. Errors go to onRequestFailed with
     * the caller's request type, and callbacks that arrive after finishing are ignored.
     */
    public void exitTalk(final RequestType requestType) {
        showLoadingDialog();
        new KidzApi(this).exitTalk(talkIdx, new KidzResponseCallback<BaseResponse>() {
            @Override
            public void onKidzError(String code, Object msg) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                onRequestFailed(requestType, code);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }

            @Override
            public void onKidzResponse(BaseResponse response) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                if (response != null) {
                    finish();
                }
            }
        });
    }

    /**
     * Rebuilds the member list from scratch. Each member whose image URL is set loads it
     * asynchronously, and the rest get the default avatar at once. Every path ends in addUserItem,
     * which runs the follow-up step for requestType only after the last member has been added.
     */
    public void loadTalkMembers(RequestType requestType) {
        showLoadingDialog();
        new KidzApi(this).getTalkMemberByIdx(talkIdx, new KidzResponseCallback<ConversationMembers>() {
            @Override
            public void onKidzResponse(ConversationMembers members) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                if (members != null) {
                    ArrayList<ConversationUserData> memberList = members.memberList;
                    userItems.clear();
                    drawerAdapter.clearItems();
                    for (int i = 0; i < memberList.size(); i++) {
                        String userImageUrl = memberList.get(i).image;
                        if (userImageUrl != null) {
                            ImageLoader.getInstance(mContext).loadBitmapWithCallback(memberList.get(i).image, createProfileCallback(members, i, requestType));
                        } else {
                            Bitmap defaultImage = BitmapFactory.decodeResource(getResources(), DrawableRes.pc_zt_list_profile_1_def);
                            addUserItem(defaultImage, members, i, requestType);
                        }
                    }
                }
            }

            @Override
            public void onKidzError(String code, Object msg) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                onRequestFailed(requestType, code);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    /**
     * 마이 이모티콘 목록 불러오기.
     */
    private void loadCustomEmoticons() {
        KidzApi api = new KidzApi(this);
        EmoticonCategoryParams item = new EmoticonCategoryParams("T001");
        api.getEmoticonCategories(item, new KidzResponseCallback<EmoticonListResponse>() {
            @Override
            public void onKidzError(String code, Object msg) {
                onRequestFailed(RequestType.REQUEST_CUSTOM_DELETE, code);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }

            @Override
            public void onKidzResponse(EmoticonListResponse response) {
                dismissLoadingDialog();
                EmoticonManager.getInstance(ConversationBaseActivity.this).setCatalog(response);
                EmoticonFragment fragment1 = (EmoticonFragment) getSupportFragmentManager().findFragmentByTag(emoticonTabHost.getCurrentTabTag());
            }
        });
    }

    /**
     * The local copy is updated only after the server confirms the deletion, and then the catalog
     * is fetched again.
     */
    protected void deleteCustomEmoticons(final String type, final ArrayList<String> selectedItems) {
        new KidzApi(this).deleteCustomEmoticon(selectedItems, new KidzResponseCallback<BaseResponse>() {
            @Override
            public void onKidzError(String msg, Object obj) {
                onRequestFailed(RequestType.REQUEST_CUSTOM_DELETE, msg);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }

            @Override
            public void onKidzResponse(BaseResponse response) {
                dismissLoadingDialog();
                emoticonManager.saveCustomEmoticons(type, selectedItems);
                loadCustomEmoticons();
            }
        });
    }

    /**
     * Common fetch path. The loading dialog opens here and closes when the response arrives. A
     * non-null list goes to onMessagesReceived, and an InvalidResponseException thrown there
     * becomes an onRequestFailed for the same request type. Responses that arrive after the
     * activity starts finishing are dropped.
     */
    public void requestMessages(TalkMessageUpload request, RequestType requestType, final boolean sendScroll) {
        ZemCrashlyticsLog.logDebug(TAG, "requestGetMessage mUpdateType : " + updateType + " , mType : " + request.type + " , requestType : " + requestType);
        showLoadingDialog();
        KidzApi api = new KidzApi(this);
        api.getTalkMessages(request, new KidzResponseCallback<TalkMessageList>() {
            @Override
            public void onKidzResponse(TalkMessageList response) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                if (response != null) {
                    try {
                        onMessagesReceived(response, sendScroll);
                    } catch (InvalidResponseException e) {
                        e.printStackTrace();
                        onRequestFailed(requestType, "Server response has invalid data. Please check a response.");
                    }
                }
            }

            @Override
            public void onKidzError(String code, Object msg) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                onRequestFailed(requestType, code);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    public void showDeleteEmoticonDialog(String type, ArrayList<String> selectedItems) {
        // The buttons are given as string resource ids. onDeleteChosen acts only when the value it
        // receives equals custom_emoticon_delete_popup_all_btn.
        PopupDialog dialog = new TextDialog(this, StringRes.custom_emoticon_delete_popup_title, StringRes.custom_emoticon_delete_popup_message, new int[]{StringRes.popup_alert_cancel, StringRes.custom_emoticon_delete_popup_all_btn});
        dialog.setClickListener(new DeleteListConfirmListener(this, type, selectedItems));
        dialog.show();
    }

    public void requestCameraPermission() {
        // Code 1104 matches the camera branch of onRequestPermissionsResult. A true return opens
        // the camera at once.
        if (PermissionManager.requestCameraPermission(this, 1104)) {
            openCamera();
        }
    }

    /**
     * Clears every tab and rebuilds them from the current catalog. needsScroll makes the rebuild
     * schedule a delayed refresh of the selected tab's fragment.
     */
    protected void resetEmoticonTabs() {
        TabHost tabHost = emoticonTabHost;
        if (tabHost != null) {
            tabHost.clearAllTabs();
        }
        needsScroll = true;
        setupEmoticonTabs();
    }

    public void requestStoragePermission() {
        // Code 1105 matches the storage branch of onRequestPermissionsResult, which opens the
        // picker once permission is granted.
        if (PermissionManager.requestStoragePermission(this, 1105)) {
            openGalleryPicker();
        }
    }

    protected void loadEmoticonCategories() {
        KidzApi api = new KidzApi(this);
        EmoticonCategoryParams item = new EmoticonCategoryParams("T001");
        api.getEmoticonCategories(item, new EmoticonCallback(this));
    }

    /**
     * 미디어 재생기 생성
     */
    public void createPlayer(String filePath) {
        // Stops and releases any existing player before creating the new one, so two players never
        // exist at once. AudioFileUtils may return null, and preparePlayer checks for that.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = AudioFileUtils.createMediaPlayer(filePath);
    }

    public String getTalkIdx() {
        return talkIdx;
    }

    /**
     * On success, clears the pending state for the request's type and calls that type's hook. A
     * text message also empties the input field. This success path does not dismiss the loading
     * dialog; only the error path here does.
     */
    public void sendMessage(TalkMessageUpload request, RequestType requestType) {
        KidzApi talkApiManager = new KidzApi(this);
        talkApiManager.sendTalkMessage(request, new KidzResponseCallback<TalkImageInfo>() {
            @Override
            public void onKidzResponse(TalkImageInfo response) {
                ZemCrashlyticsLog.logDebug(TAG, "requestSendMessage onKidzResponse requestType : " + requestType + " , response : " + response);
                if (isFinishing())
                    return;
                if (response != null) {
                    if (RequestType.REQUEST_ADD_CONVERSATION == requestType) {
                        messageInput.setText("");
                        onTextSent();
                    } else if (RequestType.REQUEST_ADD_PICTURE == requestType) {
                        pendingPicture = null;
                        pendingPictureKey = null;
                        hasPendingPicture = false;
                        onPictureSent();
                    } else if (RequestType.REQUEST_ADD_VOICE == requestType) {
                        pendingVoicePath = null;
                        onVoiceSent();
                    }
                }
            }

            @Override
            public void onKidzError(String code, Object msg) {
                ZemCrashlyticsLog.logDebug(TAG, "requestSendMessage onKidzError requestType : " + requestType + " , msg : " + msg);
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                onRequestFailed(requestType, code);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * Creates a new chat from the invited users without a chat index. ConversationCreateCallback
     * receives the users and request type for the follow-up steps.
     */
    public void inviteMembersNew(ArrayList<TalkResponseUserData> users, final RequestType requestType) {
        showLoadingDialog();
        TalkUserRequest request = new TalkUserRequest();
        for (TalkResponseUserData user : users) {
            TalkUserParam member = new TalkUserParam(user.id, user.userType);
            request.userList.add(member);
        }
        KidzApi api = new KidzApi(this);
        api.createTalk(request, new ConversationCreateCallback(this, requestType, users));
    }

    // Entry points used by the listener and callback classes of this package.
    static EmoticonManager getEmoticonManagerFor(ConversationBaseActivity activity) {
        return activity.emoticonManager;
    }

    static void setEmoticonManager(ConversationBaseActivity activity, EmoticonManager manager) {
        activity.emoticonManager = manager;
    }

    static FragmentTabHost getEmoticonTabHost(ConversationBaseActivity activity) {
        return activity.emoticonTabHost;
    }

    static void setupEmoticonTabsFor(ConversationBaseActivity activity) {
        activity.setupEmoticonTabs();
    }

    static Button getEmoticonButton(ConversationBaseActivity activity) {
        return activity.emoticonButton;
    }

    static View.OnClickListener getAttachClickListener(ConversationBaseActivity activity) {
        return activity.attachClickListener;
    }

    static LinearLayout getInputLayout(ConversationBaseActivity activity) {
        return activity.inputLayout;
    }

    static LinearLayout getImeLayout(ConversationBaseActivity activity) {
        return activity.imeLayout;
    }

    static void updateSendButtonFor(ConversationBaseActivity activity) {
        activity.updateSendButtonState();
    }

    static void setTalkType(ConversationBaseActivity activity, String talkType) {
        activity.talkType = talkType;
    }

    static String getRequestTime(ConversationBaseActivity activity) {
        return activity.requestTime;
    }

    static void setRequestTime(ConversationBaseActivity activity, String requestTime) {
        activity.requestTime = requestTime;
    }

    public EmoticonManager getEmoticonManager() {
        return emoticonManager;
    }

    /**
     * Adds users to the existing chat. On success, the members are reloaded with the same request
     * type; for REQUEST_TALK_MEMBER_INVITE, addUserItem then fetches newer messages so the invite
     * notice appears.
     */
    public void inviteMembers(ArrayList<TalkResponseUserData> users, final RequestType requestType) {
        showLoadingDialog();
        TalkUserRequest request = new TalkUserRequest();
        request.talkIdx = talkIdx;
        for (TalkResponseUserData user : users) {
            TalkUserParam member = new TalkUserParam(user.id, user.userType);
            request.userList.add(member);
        }
        KidzApi api = new KidzApi(this);
        api.inviteTalk(request, new KidzResponseCallback<TalkMessageRequest>() {
            @Override
            public void onKidzResponse(TalkMessageRequest response) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                if (response != null) {
                    loadTalkMembers(requestType);
                }
            }

            @Override
            public void onKidzError(String msg, Object obj) {
                if (isFinishing())
                    return;
                dismissLoadingDialog();
                onRequestFailed(requestType, msg);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    /**
     * Puts the visible motion emoticon's tag before the trimmed text. For example, tag T and text
     * "  hi " give "Thi"; blank text with no emoticon gives an empty string.
     */
    protected String getInputText() {
        StringBuilder msg = new StringBuilder();
        if (motionEmoticonLayout.getVisibility() == View.VISIBLE) {
            String tag = (String) motionEmoticon.getTag();
            if (!tag.isEmpty()) {
                msg.append(tag);
            }
        }

        String trim = messageInput.getText().toString().trim();
        if (messageInput != null && !StringUtil.isNullOrBlank(trim)) {
            msg.append(trim);
        }

        return msg.toString();
    }

    /**
     * Uses the newest message's time as the anchor for newer-message fetches. With an empty
     * adapter, or no time on the last item, it falls back to currentTime.
     */
    protected String getLastUpdatedTime() {
        ZemCrashlyticsLog.logDebug(TAG,
                "getLastUpdatedTime getCount : " + conversationAdapter.getCount() + " , getLastItemTime : " + conversationAdapter.getLastMessageTime()
                        + " , mCurrentTime :  " + currentTime);

        if (conversationAdapter.getCount() == 0 || conversationAdapter.getLastMessageTime() == null) {
            return currentTime;
        } else {
            return conversationAdapter.getLastMessageTime();
        }
    }

    @Override
    public void onSelectList(String type, ArrayList<String> selectedItems) {
        showDeleteEmoticonDialog(type, selectedItems);
    }

    /**
     * The oldest message's time anchors the older-page request. An empty list uses the
     * server-adjusted current time instead.
     */
    protected String getCurrentTime() {
        if (conversationAdapter.getCount() == 0 || conversationAdapter.getFirstMessageTime() == null) {
            return DateUtil.formatMillis(DateTimeUtils.getServerTimeOffset(this), "yyyyMMddHHmmssSSS");
        } else {
            return conversationAdapter.getFirstMessageTime();
        }
    }

    public void checkKeyboardHeight(final View parentLayout) {
        // The listener stays registered, so the keyboard check runs on every layout pass of the
        // view tree.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, parentLayout));
    }

    /**
     * Fragment를 포함한 TabHost를 초기화한다.
     */
    private void setupEmoticonTabs() {
        // Each sorted category with a non-empty type becomes a tab whose tag is that type. Each
        // tab holds an EmoticonFragment given the type in its arguments. Categories with no type
        // are skipped, although their indicator view is still inflated.
        emoticonTabHost.setup(this, getSupportFragmentManager(), ViewIds.ime_emoticon_content_layout);

        ArrayList<CategoryItem> items = EmoticonManager.getInstance(this).getSortedCategories();
        if (items != null) {
            ZemLog.debug(TAG, "saved emoticon category list size: " + items.size());
            for (CategoryItem item : items) {
                Bundle data = new Bundle();
                data.putString("type", item.getType());
                View emoticonTabIndicator = createEmoticonTabView(item.getIconUrl(), item.getTitle());

                if (item.getType() != null && !item.getType().isEmpty()) {
                    TabHost.TabSpec spec = emoticonTabHost.newTabSpec(item.getType()).setIndicator(emoticonTabIndicator);
                    emoticonTabHost.addTab(spec, EmoticonFragment.class, data);
                }
            }
        }
        // After a rebuild, the tab strip scrolls back to its start and the first tab is selected.
        tabScrollView.setScrollX(0);
        emoticonTabHost.setCurrentTab(0);
        if (needsScroll) {
            needsScroll = false;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new HostRefreshRunnable(this), 100);
        }
    }

    protected View createEmoticonTabView(String iconUrl, String title) {
        View indicatorLayout = LayoutInflater.from(mContext).inflate(LayoutRes.com_talk_ime_tab_indicator_layout, null);
        indicatorLayout.setBackgroundResource(DrawableRes.talk_ime_tab_background_selector);
        ImageView tabIcon = (ImageView) indicatorLayout.findViewById(ViewIds.ime_tab_icon);
        // The three built-in category titles get fixed icons. Any other category loads its own
        // icon URL, with a fallback drawable.
        if (getResources().getString(StringRes.conversation_emoticon_tab_basic).equals(title)) {
            com.skt.lib_commonmodule.util.ImageLoader.load(tabIcon, "https://cdn.example:9443/app/common/emoticon/B00.png");
        } else if (getResources().getString(StringRes.conversation_emoticon_tab_zem_con).equals(title)){
            com.skt.lib_commonmodule.util.ImageLoader.load(tabIcon, "https://cdn.example:9443/app/common/emoticon/Z00.png");
        } else if (getResources().getString(StringRes.conversation_emoticon_tab_move_con).equals(title)){
            com.skt.lib_commonmodule.util.ImageLoader.load(tabIcon, "https://cdn.example:9443/app/common/emoticon/M00.png");
        } else {
            ImageLoader.getInstance(this).loadActivityImage(this, iconUrl, tabIcon, DrawableRes.pc_ic_tk_emoji);
        }

        return indicatorLayout;
    }

    public void sendVoiceFile(String voicePath) {
        // pendingVoicePath is set before the branch so the create-chat path can send the recording
        // once the chat exists. An existing chat sends it right away, then closes the recorder and
        // the panels.
        File voiceFile = new File(voicePath);
        if (voiceFile.exists()) {
            pendingVoicePath = voicePath;
            final int duration = (int) AudioFileUtils.getAudioDuration(voicePath);
            if (isCreating) {
                inviteMembersNew(invitedUsers, RequestType.REQUEST_TALK_CREATE);
            } else {
                showLoadingDialog();
                ConversationRequestFactory factory = new ConversationRequestFactory(talkIdx);
                String title = getString(StringRes.conversation_attach_send_voice);
                File file = new File(voicePath);
                if (!file.exists()) {
                    UiHelper.showShortToast(getApplicationContext(), "전송에 실패했습니다.");
                    return;
                }
                TalkMessageUpload request = factory.createVideoParams(title, file, duration);
                sendMessage(request, RequestType.REQUEST_ADD_VOICE);
                closeVoiceRecording();
                hideEmoticonPanels();
            }
        } else {
            ZemCrashlyticsLog.logDebug(TAG, "음성 파일 오류");
        }
    }

    @Override
    public void onSelectItem(FensaRenViewMode viewMode) {
        setMotionEmoticonVisible(false);
    }

    /**
     * Identifies which call a server result or failure belongs to. onRequestFailed and addUserItem
     * branch on these values.
     */
    public enum RequestType {
        REQUEST_TALK_CREATE,
        REQUEST_TALK_MEMBER_INVITE,
        REQUEST_ADD_CONVERSATION,
        REQUEST_ADD_PICTURE,
        REQUEST_CHECK_CONVERSATIONS,
        REQUEST_EXIT_TALK,
        REQUEST_CHECK_NEW_MEMBER,
        REQUEST_ADD_VOICE,
        REQUEST_CATEGORY_LIST,
        REQUEST_CUSTOM_DELETE,
        REQUEST_CUSTOM_MAKE,
        NONE
    }

    /**
     * UPDATE means a guarded fetch is in flight.
     */
    public enum ListUpdateState {
        NONE, UPDATE
    }

    /**
     * Orientation keys sent with a picture: LANDSCAPE when width is greater than height, PORTRAIT
     * when height is greater, and RECTANGLE when they are equal, judged after EXIF rotation.
     */
    public enum ImageOrientation {
        LANDSCAPE("0"), PORTRAIT("1"), RECTANGLE("2");

        private final String key;

        ImageOrientation(String key) {
            this.key = key;
        }

        public String value() {
            return key;
        }
    }

    /**
     * Polls the player every 100 ms on the thread-pool executor and publishes its position to the
     * UI thread. onPreExecute marks the message PLAYING and stores its duration. The task stops
     * when cancelled or when mediaPlayer becomes null.
     */
    public class VoicePlayTask extends AsyncTask<Void, Void, Boolean> {

        private long position = 0;
        private int duration = 0;
        private String voiceTag;

        @Override
        protected void onCancelled(Boolean aBoolean) {
            super.onCancelled(aBoolean);
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            while (mediaPlayer != null) {
                try {
                    // cancel(true) interrupts the sleep; the catch below swallows that, and this
                    // check then ends the loop on the next pass.
                    if (isCancelled())
                        return false;
                    if (mediaPlayer.isPlaying()) {
                        position = mediaPlayer.getCurrentPosition();
                        publishProgress();
                    }
                    // sleep 실행시 종료가 되지 않게 try catch가 필요함
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            ChatMessage message = conversationAdapter.findMessage(voiceTag);
            if (message.getPlayState() == ChatMessage.PlayState.PAUSE) {
                message.setPlayPosition((int) position);
                conversationAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            ChatMessage message = conversationAdapter.findMessage(voiceTag);

            if (message != null) {
                message.setPlayPosition((int) position);
                View view;
                view = conversationList.findViewWithTag(voiceTag);
                if (view != null) {
                    ProgressBar voiceProgress = (ProgressBar) view.findViewById(ViewIds.conversation_voice_progress);
                    TextView voiceTime = (TextView) view.findViewById(ViewIds.conversation_voice_time);
                    voiceProgress.setMax(duration);
                    voiceProgress.setProgress(message.getPlayPosition());
                    voiceTime.setText(AudioFileUtils.formatPlaybackTime(message.getPlayPosition()));
                }

            }
        }

        public void setVoiceTag(String voiceTag) {
            this.voiceTag = voiceTag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            playingTag = voiceTag;
            position = 0;

            try {
                duration = (int) AudioFileUtils.getAudioDuration(ImageFileCache.getVoicePathNamed(playingTag));
                ChatMessage message = conversationAdapter.findMessage(voiceTag);
                if (message != null) {
                    message.setDuration(duration);
                    message.setPlayState(ChatMessage.PlayState.PLAYING);
                    conversationAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private HorizontalScrollView tabScrollView = null;

    protected void setKeyboardListener(CheckListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void setInputField(EditText viewId) {
        focusEditText = viewId;
    }

    protected boolean isDownloadTask(DownloadTask task) {
        // True only for a non-null tag equal, ignoring case, to DOWNLOAD_TAG_PLAY or
        // DOWNLOAD_TAG_SHARE.
        return !(task.getTag() == null || (!"DOWNLOAD_TAG_PLAY".equalsIgnoreCase(task.getTag().toString()) && !"DOWNLOAD_TAG_SHARE".equalsIgnoreCase(task.getTag().toString())));
    }

    @Override
    public void onNavigate(String type, String primaryText, String iconImageUrl) {
        ImageLoader.getInstance(this).loadActivityImage(this, iconImageUrl, motionEmoticon, DrawableRes.pc_ic_tk_emo_fail);
        motionEmoticon.setTag(EmoticonMatcher.formatTag(type, primaryText));

        setMotionEmoticonVisible(true);
    }

    /**
     * Opens the attach panel in place of the emoticon panel and switches the attach button to its
     * back icon.
     */
    protected void showAttachPanel() {
        imeLayout.setVisibility(View.VISIBLE);
        attachLayout.setVisibility(View.VISIBLE);
        emoticonLayout.setVisibility(View.GONE);
        emoticonButton.setSelected(false);
        attachButton.setBackgroundResource(DrawableRes.pc_ic_tk_chat_back_selector);
    }

    protected void showKeyboard() {
        // Focus is requested first so the forced show targets the message field.
        if (focusEditText != null) {
            focusEditText.requestFocus();
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(focusEditText, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 감정 보내기 레이아웃을 보이게 한다.
     */
    protected void showEmoticonPanel() {
        imeLayout.setVisibility(View.VISIBLE);
        emoticonLayout.setVisibility(View.VISIBLE);
        replaceEmoticonTab();
        emoticonButton.setSelected(true);
        attachLayout.setVisibility(View.GONE);
        attachButton.setBackgroundResource(DrawableRes.pc_ic_tk_chat_open_selector);
    }

    protected void replaceEmoticonTab() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // Attaches the fragment registered under the current tab's tag. If none is found yet, a
        // fresh EmoticonFragment is attached.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(emoticonTabHost.getCurrentTabTag());
        if (fragment != null)
            fragmentTransaction.attach(fragment);
        else
            fragmentTransaction.attach(new EmoticonFragment());

        fragmentTransaction.commitAllowingStateLoss();
    }

    // 음성 녹음기 표시.
    protected void openVoiceRecorder() {
        // Any playing voice message is paused before recording, and every other input panel is
        // hidden so only the recorder shows.
        pausePlayback();
        voiceFragment.prepareRecording();
        voiceLayout.setVisibility(View.VISIBLE);
        imeLayout.setVisibility(View.GONE);
        emoticonLayout.setVisibility(View.GONE);
        emoticonButton.setSelected(false);
        attachLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result without data, or a cancellation, is ignored. Other non-OK codes that
        // carry data still reach the switch.
        if (resultCode != RESULT_OK) {
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_CANCELED) {
                return;
            }
        }

        // Code 4 is the invitation result. Codes 5 to 7 fall through: 5 also posts a rebuild of
        // the emoticon tabs, 5 and 6 set needsUpdate, and all three set needsTabRefresh for
        // onResume.
        switch (requestCode) {
            case 4:
                if (invitedUsers != null && invitedUsers.size() > 0) {
                    invitedUsers.clear();
                }
                ArrayList<TalkResponseUserData> users = data.getParcelableArrayListExtra("invitation_list");
                if (users == null || users.isEmpty()) {
                    return;
                }

                invitedUsers.addAll(users);
                // For talk type "O", or while creating, the picks go back to the caller through
                // finishWithInvitees. Otherwise they are invited to this chat.
                if ("O".equalsIgnoreCase(talkType) || isCreating) {
                    finishWithInvitees();
                } else {
                    inviteMembers(invitedUsers, RequestType.REQUEST_TALK_MEMBER_INVITE);
                }
                break;

            case 5:
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(this), 0);
            case 6:
                needsUpdate = true;
            case 7:
                needsTabRefresh = true;
                break;
            default:
                break;
        }
    }

    /**
     * Returns the new invitees plus every current member except the signed-in user, as the
     * invitation_list extra with RESULT_OK.
     */
    private void finishWithInvitees() {
        Intent data = new Intent();
        ArrayList<TalkResponseUserData> inviteList = new ArrayList<>();
        inviteList.addAll(invitedUsers);
        for (ContactEntry entity : userItems.values()) {
            TalkResponseUserData userData = entity.getUserData();
            if (AppSettings.getZemId(mContext).equalsIgnoreCase(userData.id)) {
                continue;
            }
            inviteList.add(new TalkResponseUserData(userData.id, userData.name, userData.image, userData.userType));
        }
        data.putExtra("invitation_list", inviteList);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        ZemCrashlyticsLog.logDebug(TAG, "onBackPressed isDrawerOpen : " + drawerLayout.isDrawerOpen(drawer));

        // Each back press closes one layer, in this order: input panels, then the drawer, then the
        // voice recorder. The activity closes only when none of them is open.
        if (imeLayout.getVisibility() == View.VISIBLE) {
            hideEmoticonPanels();
        } else if (drawerLayout != null && drawerLayout.isDrawerOpen(drawer)) {
            toggleDrawer();
        } else if (voiceLayout.getVisibility() == View.VISIBLE) {
            closeVoiceRecording();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_talk_conversation);

        myUserId = AppSettings.getZemId(mContext);
        isParent = isParents();

        // Resets the shared manager's count so totals from a previously opened chat do not carry
        // over.
        conversationManager.setTotalCount(0);
        // The field is null on a fresh instance, so this runs on every creation. Errors from
        // reloadAll are only logged, and the activity continues with whatever the manager holds.
        if (emoticonManager == null) {
            emoticonManager = EmoticonManager.getInstance(this);
            try {
                emoticonManager.reloadAll();
                EmoticonFragment fragment = new EmoticonFragment();
                Bundle args = new Bundle();
                args.putString("type", "BASIC");
                fragment.setArguments(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (getIntent().hasExtra("INTENT_EXTRA_TALK_MEMBER_ID")) {
            memberId = getIntent().getStringExtra("INTENT_EXTRA_TALK_MEMBER_ID");
        }
        talkIdx = getIntent().getStringExtra("INTENT_EXTRA_TALKIDX");
        // A push payload takes priority over the plain extra for choosing which chat to open.
        if (getIntent().hasExtra("KEY_PUSH_DATA")) {
            PushData data = (PushData) getIntent().getSerializableExtra("KEY_PUSH_DATA");
            talkIdx = data.getTalkIdx();
        }

        talkType = getIntent().getStringExtra("INTENT_EXTRA_TALK_TYPE");
        // 초대되어온 유저들이 있으면 처리.
        ArrayList<TalkResponseUserData> userIds = getIntent().getParcelableArrayListExtra("invitation_list");
        if (userIds != null && userIds.size() > 0) {
            invitedUsers.addAll(userIds);
        }

        if (talkIdx == null) {
            isCreating = true;
        }
        setupDrawer();
        loadEmoticonCategories();

        // Leftover m4a files from earlier sessions are deleted before any new recording.
        clearTempAudio();
    }

    protected void setupDrawer() {
        // Called again from onNewIntent, which removes the old footer first so the list never
        // holds two.
        drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
        drawer = (LinearLayout) findViewById(ViewIds.drawer);
        drawerList = (ListView) findViewById(ViewIds.drawer_list);
        drawerAdapter = new ContactListAdapter(this);
        inviteFooter = (RelativeLayout) getLayoutInflater().inflate(LayoutRes.com_talk_conversation_contact_list_footer, null, false);
        inviteFooter.setOnClickListener(new OwnerClickListener(this));
        MemberManager memberManager = MemberManager.getInstance(this);
        boolean isTypeOne = memberManager.isTypeOne();
        updateInviteButton(isTypeOne);
        drawerList.addFooterView(inviteFooter);
        drawerList.setAdapter(drawerAdapter);
        // nav drawer
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED); // 스와이프로 드로어를 여닫지 못하도록 막는다.
        drawer.findViewById(ViewIds.drawer_exit).setOnClickListener(new ChatInputClickListener(this));
        LinearLayout settingButton = (LinearLayout) findViewById(ViewIds.setting_btn_layout);
        settingButton.setBackgroundResource(DrawableRes.talk_ime_tab_background_selector);
        ImageView settingButtonIcon = (ImageView) findViewById(ViewIds.setting_btn);
        settingButtonIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hideMotionEmoticon();
            }
        });
    }

    /**
     * Deletes every m4a file in the cache directory. It runs at creation and at destruction.
     */
    private void clearTempAudio() {
        String filePathxt = "m4a"; //파일 확장자
        File folder = FileManager.getCacheDirectory(); //지울 경로

        ImageFileCache.deleteFilesWithExtension(filePathxt, folder);
    }

    /**
     * Hiding also clears the image and tag, so getInputText no longer includes the emoticon. The
     * send button state is then recomputed.
     */
    protected void setMotionEmoticonVisible(Boolean visible) {
        if (visible) {
            motionEmoticonLayout.setVisibility(View.VISIBLE);
        } else {
            motionEmoticonLayout.setVisibility(View.GONE);
            motionEmoticon.setImageDrawable(null);
            motionEmoticon.setTag(null);
        }
        updateSendButtonState();
    }

    private void updateSendButtonState() {
        // The button is enabled when the trimmed text is non-blank or a visible motion emoticon
        // carries a non-empty tag. For example, "   " with no emoticon disables it.
        String normalText = messageInput.getText().toString().trim();
        boolean isNormalTextValid = !StringUtil.isNullOrBlank(normalText);

        boolean isMotionEmoticonValid = false;
        if (motionEmoticonLayout.getVisibility() == View.VISIBLE) {
            String tag = (String) motionEmoticon.getTag();
            isMotionEmoticonValid = !tag.isEmpty();
        }
        boolean isSendable = isNormalTextValid || isMotionEmoticonValid;
        sendButton.setEnabled(isSendable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Temporary audio files are removed when the screen is destroyed.
        clearTempAudio();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the drawer is rebuilt; the new intent's extras are not read again here.
        drawerList.removeFooterView(inviteFooter);
        setupDrawer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
        // Leaving the screen always resets the keyboard and panels, so they are closed on return.
        hideEmoticonPanels();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZemCrashlyticsLog.logDebug(TAG, "requestCode = [" + requestCode + "]");
        // Only the first grant result is examined for each known code. Other codes, such as 1115
        // from downloadVoice, are passed over with no action.
        if (permissions == null || permissions.length <= 0) {
            return;
        }

        if (requestCode == 1104) {
            if (grantResults.length <= 0) {
                return;
            }

            int grant = grantResults[0];
            ZemCrashlyticsLog.logDebug(TAG, "grant = [" + grant + "]");
            if (grant != PackageManager.PERMISSION_GRANTED) {
                UiHelper.showLongToast(mContext, getString(StringRes.toast_camera_permission_denied));
            } else {
                openCamera();
            }
            return;
        }

        if (requestCode == 1105) {
            if (grantResults.length <= 0) {
                return;
            }

            int grant = grantResults[0];
            ZemCrashlyticsLog.logDebug(TAG, "grant = [" + grant + "]");
            if (grant != PackageManager.PERMISSION_GRANTED) {
                UiHelper.showLongToast(mContext, getString(StringRes.toast_storage_permission_denied));
            } else {
                openGalleryPicker();
            }
            return;
        }

        if (requestCode == 1114) {
            if (grantResults.length <= 0) {
                return;
            }
            int grant = grantResults[0];
            ZemCrashlyticsLog.logDebug(TAG, "grant = [" + grant + "]");
            if (grant != PackageManager.PERMISSION_GRANTED) {
                UiHelper.showLongToast(mContext, getString(StringRes.toast_audio_permission_denied));
            } else {
                openVoiceRecorder();
            }
            return;
        }
    }

    /**
     * 보이스 레코더를 닫는다.
     */
    public void closeVoiceRecording() {
        // Resets the attach icon and the recorder so the next recording starts clean.
        attachButton.setBackgroundResource(DrawableRes.pc_ic_tk_chat_open_selector);
        voiceLayout.setVisibility(View.GONE);
        voiceFragment.resetRecording();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Flags set in onActivityResult are applied here, once the screen is back in front. The
        // conversation reload runs only for a chat that already has an index.
        if (needsTabRefresh) {
            needsTabRefresh = false;
            refreshFragments();
        }
        if (needsUpdate && !StringUtil.isNullOrBlank(talkIdx)) {
            needsUpdate = false;
            refreshConversation();
        }
    }

    /**
     * Reloads the 50 most recent messages up to now as a full update. It shares the update guard
     * with older-page loading.
     */
    protected void refreshConversation() {
        if (updateState == ListUpdateState.UPDATE) {
            return;
        }
        updateState = ListUpdateState.UPDATE;
        ConversationRequestFactory requestFactory = new ConversationRequestFactory(talkIdx);
        // construct message
        TalkMessageUpload request = requestFactory.createRawParams("T001",
                DateUtil.formatMillis(DateTimeUtils.getServerTimeOffset(this), "yyyyMMddHHmmssSSS"), String.valueOf(50));
        requestMessages(request, RequestType.REQUEST_CHECK_CONVERSATIONS, false);
        updateType = ConversationManager.UpdateType.UPDATE_ALL;
    }

    @Override
    protected void onStop() {
        // Pausing before super.onStop saves the play position and releases the player whenever the
        // screen leaves view.
        pausePlayback();
        super.onStop();
    }

    /**
     * Index 1 is the confirm button. A chat without an index was never created on the server, so
     * the screen just closes; otherwise the exit request is sent.
     */
    private void onExitConfirmed(TextDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.dismiss();
        if (which == 1) {
            if (talkIdx == null || talkIdx.isEmpty())
                finish();
            else
                exitTalk(RequestType.REQUEST_EXIT_TALK);
        }
    }

    private void onKeyboardVisibilityChanged(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);

        // The keyboard counts as shown when the root view extends more than 100 px below the
        // visible frame. For example, root height 2000 with visible bottom 1200 gives 800, which
        // means shown; a visible bottom of 1950 gives 50, which means hidden.
        int heightDiff = view.getRootView().getHeight() - (r.bottom);
        int heightThreshold = 100;
        if (heightDiff > heightThreshold) {
            if (keyboardListener != null) {
                keyboardListener.onCheckChanged(true);
            }
        } else {
            if (keyboardListener != null) {
                keyboardListener.onCheckChanged(false);
            }
        }
    }

    private boolean onTouchUp(View view, MotionEvent motionEvent) {
        // Only the finger-up action closes the panels. Returning false leaves the touch for the
        // view itself.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                hideEmoticonPanels();
                break;
        }
        return false;
    }

    /**
     * Returns false so the list keeps its own scroll handling.
     */
    private boolean hideInputAndPanels(View view, MotionEvent motionEvent) {
        hideKeyboard();
        hideEmoticonPanels();
        return false;
    }

    /**
     * 이모티콘 목록 클릭 처리.
     */
    @Override
    public void onResult(EmoticonEntry item) {
        if ("MOTIONCON".equals(item.getType())) {//모션콘 일때(움직이는 이모티콘)
            try {
                com.skt.lib_commonmodule.util.ImageLoader.load(motionEmoticon, item.getImageUrl());
                motionEmoticon.setTag(item.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {//기본 이모지일때
            String imgUrl = item.getImageUrl();
            com.skt.lib_commonmodule.util.ImageLoader.load(motionEmoticon, imgUrl);
            motionEmoticon.setTag(item.getTag());
        }

        setMotionEmoticonVisible(true);
    }

    private void onDeleteChosen(String type, ArrayList<String> selectedItems, DialogInterface dialog, int i) {
        // Deletion runs only when the chosen value equals the delete-all label's resource id. The
        // dialog is dismissed in every case.
        if (i == StringRes.custom_emoticon_delete_popup_all_btn) {
            deleteCustomEmoticons(type, selectedItems);
        }
        dialog.dismiss();
    }

    private void onInviteClicked(View view) {
        // The footer is disabled for type-one members by updateInviteButton, and for a lone member
        // in a type "O" talk by addUserItem.
        if (inviteFooter.isEnabled()) {
            openInviteScreen();
        }
    }

    private void onInputFocusChanged(View view, boolean hasFocus) {
        // Panels always close when focus changes. Then the keyboard follows focus: shown when the
        // field gains it, hidden when it loses it.
        hideEmoticonPanels();

        if (!hasFocus) {
            hideKeyboard();
        } else {
            showKeyboard();
        }
    }

    /**
     * 카메라를 실행한다. 처리 결과는 onCameraResult()에서 처리한다.
     */
    private void openCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // On Q and later, a newly created temp URI receives the photo and a missing camera app
        // shows a toast. Earlier versions reuse the temp URI with read and write grants. In both
        // cases imageUri must be set before launching, because the result handlers read it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                imageUri = ImageFileCache.createTempImageUri();
            } catch (Exception e) {
                UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
                e.printStackTrace();
                return;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                cameraLauncher.launch(intent);
            } catch (ActivityNotFoundException e) {
                UiHelper.showLongToast(mContext, "사용 가능한 앱이 존재하지 않습니다.");
            }
        } else {
            try {
                imageUri = ImageFileCache.getTempImageUri();
            } catch (Exception e) {
                UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
                e.printStackTrace();
                return;
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraLauncher.launch(intent);
        }
    }

    /**
     * 전체 이미지 보관함을 실행한다. 처리 결과는 onGalleryResult()에서 처리한다.
     */
    private void openGalleryPicker() {
        // Opens the system picker on external images. A missing handler only shows a toast.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            galleryLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            UiHelper.showLongToast(mContext, "사용 가능한 앱이 존재하지 않습니다.");
        }
    }

    private void onExitButtonClicked(View view) {
        showExitDialog();
    }

    /**
     * Always reports the touch as consumed, so nothing behind the view receives it.
     */
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * 카메라로부터 받은 결과를 처리한다.
     */
    private void onCameraResult(ActivityResult result) {
        // Only an OK result is handled. Storage permission is checked before the image is read,
        // and the handling splits by SDK level.
        if (result.getResultCode() == RESULT_OK) {
            if (!PermissionManager.hasStoragePermission(mContext)) {
                showToast(mContext, getString(StringRes.alert_permission_denied));
                return;
            }

            Intent data = result.getData();
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                handleScopedCamera(data);
            } else {
                handleLegacyCamera(data);
            }
        }
    }

    private void onGalleryResult(ActivityResult result) {
        // The picked image's URI goes to the handler for the running SDK level. As with the
        // camera, storage permission is required first.
        if (result.getResultCode() == RESULT_OK) {
            if (!PermissionManager.hasStoragePermission(mContext)) {
                showToast(mContext, getString(StringRes.alert_permission_denied));
                return;
            }

            Intent data = result.getData();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = data.getData();
                handleScopedImage(uri);
            } else {
                Uri uri = data.getData();
                handleLegacyImage(uri);
            }
        }
    }

    private void downloadVoice(View popupView, File file, View transView) {
        popupView.setVisibility(View.GONE);
        // Code 1115 asks for storage permission. When it is already held, the file is handed to
        // AsyncImageDownloader.
        if (PermissionManager.requestStoragePermission(this, 1115)) {
            new AsyncImageDownloader(mContext).execute(file, 5);
        }
    }

    private void shareVoiceAndHide(View popupView, String voiceTag, View transView) {
        popupView.setVisibility(View.GONE);
        shareVoice(voiceTag);
    }

    /**
     * Shares the cached voice file through a chooser with read and write grants. Any failure,
     * including a missing file, shows an error toast.
     */
    private void shareVoice(String voiceTag) {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            share.setType("audio/m4a");
            Uri uri = FileManager.getUriForFile(ImageFileCache.getVoiceFileNamed(voiceTag));
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, getString(StringRes.voice_share_title)));

        } catch (Exception e) {
            UiHelper.showShortToast(mContext, getString(StringRes.voice_share_error_message));
        }
    }

    /**
     * Rebinds both buttons on every show so they act on this file and tag rather than those of an
     * earlier popup.
     */
    private void showVoicePopup(View voicePopupView, File imageFileCache, String voiceTag) {
        voicePopupView.setVisibility(View.VISIBLE);
        voicePopupView.findViewById(ViewIds.voice_popup_btn_download).setOnClickListener(new FileClickListener(this, voicePopupView, imageFileCache));
        voicePopupView.findViewById(ViewIds.voice_popup_btn_share).setOnClickListener(new ItemClickListener(this, voicePopupView, voiceTag));
    }

    /**
     * On error the member still gets the default avatar, so the count in addUserItem still reaches
     * the full member total.
     */
    private KidzResponseCallback<Object> createProfileCallback(final ConversationMembers members, final int memberIndex, final RequestType requestType) {
        return new KidzResponseCallback<Object>() {
            @Override
            public void onKidzError(String code, Object msg) {
                Bitmap defaultImage = BitmapFactory.decodeResource(getResources(), DrawableRes.pc_zt_list_profile_1_def);
                addUserItem(defaultImage, members, memberIndex, requestType);
            }

            @Override
            public void onKidzResponse(Object response) {
                addUserItem((Bitmap) response, members, memberIndex, requestType);
            }
        };
    }

    /**
     * Called once per member, in the order avatars finish loading. Each call adds the member with
     * a circular avatar. Everything after the size check runs only on the call that completes the
     * set. For example, with 3 members the first two calls return early and the third sets the
     * input state, updates the footer, passes users to the adapter and runs the follow-up for
     * requestType.
     */
    private void addUserItem(Bitmap bitmap, ConversationMembers members, int memberIndex, RequestType requestType) {
        RoundedBitmapDrawable avatar = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        avatar.setCornerRadius(50f);
        avatar.setCircular(true);
        ConversationUserData item = members.memberList.get(memberIndex);
        ContactEntry userItem = new ContactEntry(item, avatar);
        userItems.put(item.id, userItem);//사용자 목록

        // registerType "1" marks the member as checked. When that member is not the signed-in
        // user, the invite footer is removed.
        if ("1".equalsIgnoreCase(item.registerType)) {
            userItem.setChecked(true);
            if (!myUserId.equalsIgnoreCase(item.id)) {

                drawerList.removeFooterView(inviteFooter);
            }
        }

        userItem.setMine(myUserId.equalsIgnoreCase(item.id));
        drawerAdapter.addItem(userItem);

        // Members with the same id share one map entry. In that case the map never reaches the
        // list size, and the rest of this method does not run.
        if (userItems == null || userItems.size() != members.memberList.size()) {
            return;
        }

        // A lone member cannot type, and in a type "O" talk the invite footer is also disabled.
        if (userItems.size() <= 1) {
            setInputEnabled(false);
            if (drawerList.getFooterViewsCount() > 0 && "O".equalsIgnoreCase(talkType)) {
                inviteFooter.findViewById(ViewIds.invite_disable_view).setVisibility(View.VISIBLE);
                inviteFooter.setEnabled(false);
            }
        } else {
            setInputEnabled(true);
        }

        boolean hasNewPeople = false;
        Iterator<ContactEntry> iterator = userItems.values().iterator();
        while (iterator.hasNext()) {
            ContactEntry contact = iterator.next();
            if (contact.isChecked()) {
                hasNewPeople = true;
                break;
            }
        }

        // With no checked member left, the invite footer is dropped from the drawer.
        if (!hasNewPeople) {
            drawerList.removeFooterView(inviteFooter);
        }
        conversationAdapter.addUserInfo(userItems);

        // The follow-up depends on why the members were loaded: creating the chat, loading older
        // messages, fetching newer messages after an invite, or updating unread counts.
        if (RequestType.REQUEST_TALK_CREATE == requestType) {
            onTalkCreateRequested();
        } else if (RequestType.REQUEST_CHECK_CONVERSATIONS == requestType) {
            requestOlderMessages();
        } else if (RequestType.REQUEST_TALK_MEMBER_INVITE == requestType) {
            requestNewerMessages(false);
        } else if (RequestType.REQUEST_CHECK_NEW_MEMBER == requestType) {
            conversationAdapter.updateUnreadCounts(userItems);
        }
        drawerAdapter.sortItems();
        drawerAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing before setupConversationList has found the input layout. The overlay view is
     * shown whenever input is disabled.
     */
    private void setInputEnabled(boolean isEnabled) {
        if (inputLayout != null) {
            inputLayout.setEnabled(isEnabled);
            messageInput.setEnabled(isEnabled);
            attachButton.setEnabled(isEnabled);
            emoticonButton.setEnabled(isEnabled);
            editDisableView.setVisibility(isEnabled ? View.GONE : View.VISIBLE);
            sendButton.setEnabled(isEnabled);
        }
    }

    /**
     * Type-one members get a disabled footer with a grey icon and text. Everyone else gets an
     * enabled footer in the normal colours.
     */
    private void updateInviteButton(boolean isTypeOne) {
        if (inviteFooter == null) {
            return;
        }
        ImageView icon = (ImageView) inviteFooter.findViewById(ViewIds.invite_icon);
        TextView text = (TextView) inviteFooter.findViewById(ViewIds.invite_text);
        int imageId;
        int textColorId;

        if (isTypeOne) {
            inviteFooter.setEnabled(false);
            imageId = DrawableRes.pc_ic_tk_chat_open_dis;
            textColorId = ColorResources.color_c1c1c1;
        } else {
            inviteFooter.setEnabled(true);
            imageId = DrawableRes.pc_ic_tk_chat_open_nor;
            textColorId = ColorResources.color_zem_black;
        }
        icon.setImageResource(imageId);
        text.setTextColor(getResources().getColor(textColorId));
    }

    private class DeleteListConfirmListener implements DialogInterface.OnClickListener {
        private final ConversationBaseActivity owner;
        private final String type;
        private final ArrayList<String> selectedItems;

        DeleteListConfirmListener(ConversationBaseActivity owner, String type, ArrayList<String> selectedItems) {
            this.owner = owner;
            this.type = type;
            this.selectedItems = selectedItems;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            owner.onDeleteChosen(type, selectedItems, dialogInterface, i);
        }
    }

    /**
     * Forwards the drawer's exit button to the exit confirmation dialog.
     */
    class ChatInputClickListener implements View.OnClickListener {
        private final ConversationBaseActivity owner;

        public ChatInputClickListener(ConversationBaseActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            owner.onExitButtonClicked(view);
        }
    }

    public class ViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return consumeTouch(v, event);
        }
    }

    private class OwnerTouchListener implements View.OnTouchListener {
        private final ConversationBaseActivity owner;

        OwnerTouchListener(ConversationBaseActivity owner) {
            this.owner = owner;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return owner.hideInputAndPanels(v, event);
        }
    }

    private class OwnerFocusChangeListener implements View.OnFocusChangeListener {
        private final ConversationBaseActivity owner;

        OwnerFocusChangeListener(ConversationBaseActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            owner.onInputFocusChanged(v, hasFocus);
        }
    }

    private class OwnerClickListener implements View.OnClickListener {
        private final ConversationBaseActivity owner;

        OwnerClickListener(ConversationBaseActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            owner.onInviteClicked(v);
        }
    }

    @Override
    public void onCheckChanged(boolean isShown) {
    }

    /**
     * Posted 100 ms after completion to reset the finished message, so the full progress bar stays
     * visible briefly before it clears.
     */
    private class DelayedLoadTask implements Runnable {
        private final ConversationBaseActivity owner;
        private final ChatMessage message;

        DelayedLoadTask(ConversationBaseActivity owner, ChatMessage message) {
            this.owner = owner;
            this.message = message;
        }

        @Override
        public void run() {
            owner.stopVoiceItem(message);
        }
    }

    /**
     * Posted from onActivityResult code 5 to rebuild the emoticon tabs on the main thread.
     */
    private class ActivityRunnable implements Runnable {
        private final ConversationBaseActivity owner;

        ActivityRunnable(ConversationBaseActivity owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.resetEmoticonTabs();
        }
    }

    private class ChatActivityResultCallback implements ActivityResultCallback<ActivityResult> {
        private final ConversationBaseActivity owner;

        public ChatActivityResultCallback(ConversationBaseActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            owner.onCameraResult(result);
        }
    }
    private class ChatActivityResultCallbackTwo implements ActivityResultCallback<ActivityResult> {
        private final ConversationBaseActivity owner;

        public ChatActivityResultCallbackTwo(ConversationBaseActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onActivityResult(ActivityResult result) {
            owner.onGalleryResult(result);
        }
    }

    /**
     * Registered only when playback resumes from a saved position. It starts playback once the
     * seek has landed.
     */
    private class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
        private final ConversationBaseActivity owner;
        private final String voicePlayTag;

        SeekCompleteListener(ConversationBaseActivity owner, String voicePlayTag) {
            this.owner = owner;
            this.voicePlayTag = voicePlayTag;
        }

        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            owner.startPlayback(voicePlayTag, mediaPlayer);
        }
    }

    private class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
        private final ConversationBaseActivity owner;
        private final String voicePlayTag;

        public PlaybackErrorListener(ConversationBaseActivity owner, String voicePlayTag) {
            this.owner = owner;
            this.voicePlayTag = voicePlayTag;
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return owner.onVoiceError(voicePlayTag, mediaPlayer, what, extra);
        }
    }

    private class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
        private final ConversationBaseActivity owner;

        PlaybackCompletionListener(ConversationBaseActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            owner.onVoiceCompleted(mediaPlayer);
        }
    }

    /**
     * Carries the resume position and tag into onPrepared, which calls seekOrStart.
     */
    private class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
        private final ConversationBaseActivity owner;
        private final int position;
        private final String voicePlayTag;

        VoicePreparedListener(ConversationBaseActivity owner, int position, String voicePlayTag) {
            this.owner = owner;
            this.position = position;
            this.voicePlayTag = voicePlayTag;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            owner.seekOrStart(position, voicePlayTag, mediaPlayer);
        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private final ConversationBaseActivity owner;
        private final View view;
        private final String voiceTag;

        ItemClickListener(ConversationBaseActivity owner, View view, String voiceTag) {
            this.owner = owner;
            this.view = view;
            this.voiceTag = voiceTag;
        }

        @Override
        public void onClick(View clickedView) {
            owner.shareVoiceAndHide(this.view, voiceTag, clickedView);
        }
    }

    /**
     * Runs the keyboard-height check on every global layout of the watched view.
     */
    private class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private final ConversationBaseActivity owner;
        private final View view;

        ViewLayoutListener(ConversationBaseActivity owner, View view) {
            this.owner = owner;
            this.view = view;
        }

        @Override
        public void onGlobalLayout() {
            owner.onKeyboardVisibilityChanged(view);
        }
    }

    private class FileClickListener implements View.OnClickListener {
        private final ConversationBaseActivity owner;
        private final File file;
        private final View popupView;

        FileClickListener(ConversationBaseActivity owner, View view, File file) {
            this.owner = owner;
            this.popupView = view;
            this.file = file;
        }

        @Override
        public void onClick(View view) {
            owner.downloadVoice(popupView, file, view);
        }
    }

    private class ConfirmDialogListener implements DialogInterface.OnClickListener {
        private final ConversationBaseActivity activity;
        private final TextDialog alertDialog;

        ConfirmDialogListener(ConversationBaseActivity activity, TextDialog alertDialog) {
            this.activity = activity;
            this.alertDialog = alertDialog;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            activity.onExitConfirmed(alertDialog, dialogInterface, i);
        }
    }

    /**
     * Posted 100 ms after a tab rebuild so the detach and attach happen after the new tabs are in
     * place.
     */
    private class HostRefreshRunnable implements Runnable {
        private final ConversationBaseActivity activity;

        HostRefreshRunnable(ConversationBaseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.refreshFragments();
        }
    }

    /**
     * Resets the message to its idle state at position 0, then stops the poller and releases the
     * player. Returning false reports the error to MediaPlayer as not handled.
     */
    private boolean onVoiceError(String voicePlayTag, MediaPlayer mediaPlayer, int what, int extra) {
        ZemCrashlyticsLog.logDebug(TAG, "재생 에러 i : " + what + "  , i1 : " + extra);

        ChatMessage message = conversationAdapter.findMessage(voicePlayTag);
        if (message != null) {
            message.setPlayState(ChatMessage.PlayState.NONE);
            message.setPlayPosition(0);
            conversationAdapter.notifyDataSetChanged();
        }

        stopVoicePlayback();
        return false;
    }

    private void onVoiceCompleted(MediaPlayer player) {
        // playingTag must be read before stopVoicePlayback, because releasePlayer clears it. The
        // bar is filled to the full duration and then reset by DelayedLoadTask. A null message
        // passes through to stopVoiceItem, which ignores it.
        ChatMessage message = conversationAdapter.findMessage(playingTag);
        if (message != null) {
            // 재생 완료 시 진행 바를 끝까지 채운다.
            message.setPlayPosition(message.getDuration());
            message.setPlayState(ChatMessage.PlayState.PLAYING);
            refreshVoicePopup();
            conversationAdapter.notifyDataSetChanged();
        }
        stopVoicePlayback();
        new Handler().postDelayed(new DelayedLoadTask(this, message), 100);
    }

    /**
     * Resets the message to idle at position 0 and redraws. refreshVoicePopup keeps an open popup
     * at its row.
     */
    private void stopVoiceItem(ChatMessage message) {
        if (message != null) {
            message.setPlayState(ChatMessage.PlayState.NONE);
            message.setPlayPosition(0);
            refreshVoicePopup();
            conversationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only a visible popup needs its position passed to the adapter before the redraw.
     */
    public void refreshVoicePopup() {
        if (voicePopupView != null && voicePopupView.getVisibility() == View.VISIBLE) {
            conversationAdapter.setPendingPosition(voicePopupPosition);
            conversationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cancels and drops any earlier poller, so only one task ever updates progress. The
     * thread-pool executor lets it run alongside other AsyncTasks.
     */
    protected void startVoiceTask(String voiceTag) {
        // 비동기 시작
        if (voiceProgressTask != null) {
            if (!voiceProgressTask.isCancelled())
                voiceProgressTask.cancel(true);
            voiceProgressTask = null;
        }
        voiceProgressTask = new VoicePlayTask();
        voiceProgressTask.setVoiceTag(voiceTag);
        voiceProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    protected void pausePlayback() {
        // Uses stop rather than pause and then releases the player. For that reason, resuming
        // later needs a new player and a seek to the position stored here. The second
        // releasePlayer call finds mediaPlayer already null.
        if (!StringUtil.isNullOrBlank(playingTag) && mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    ChatMessage message = conversationAdapter.findMessage(playingTag);
                    if (message != null) {
                        // 현재 재생 위치 저장
                        message.setPlayState(ChatMessage.PlayState.PAUSE);
                        message.setPlayPosition(mediaPlayer.getCurrentPosition());
                        conversationAdapter.notifyDataSetChanged();
                    }
                }
            } catch (IllegalStateException e) {
                ZemCrashlyticsLog.logDebug(TAG, "e : " + e.getMessage());
                e.printStackTrace();
            }
        }
        stopVoicePlayback();
        // 미디어 플레이어 해제
        releasePlayer();
    }

    /**
     * Listeners are attached before prepareAsync so no prepared or seek event is missed. A true
     * return means preparation started, not that audio is playing. False means no player could be
     * created or setup threw.
     */
    public boolean preparePlayer(String filePath, final String voicePlayTag, final int position,
                                 MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener errorListener) {
        createPlayer(filePath);
        try {
            if (mediaPlayer == null) {
                return false;//널처리
            }

            mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this, position, voicePlayTag));
            if (position > 0) {
                mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this, voicePlayTag));
            }

            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);

            if (mediaPlayer != null) {
                mediaPlayer.prepareAsync();
            }
            return true;
        } catch (IllegalStateException e) {
            ZemCrashlyticsLog.logDebug(TAG, "Illegal Exception : " + e.getMessage());
            return false;
        } catch (Exception e) {
            ZemCrashlyticsLog.logDebug(TAG, " Exception : " + e.getMessage());
            return false;
        }
    }

    /**
     * Starts from the bitmap stored at imageUri. A thumbnail in the data extra replaces it, and a
     * file-scheme result re-reads the URI. EXIF rotation is applied before the orientation is
     * chosen. For example, 1080 by 1920 after rotation gives PORTRAIT, key "1". The picture is
     * sent with type 1 (camera).
     */
    private void handleScopedCamera(Intent data) {
        Bitmap photo;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (imageUri == null) {
                try {
                    imageUri = ImageFileCache.getTempImageUri();
                } catch (Exception e) {
                    showToast(mContext, getString(StringRes.talk_img_load_fail));
                    e.printStackTrace();
                    return;
                }
            }
        }
        try {
            photo = getBitmap(imageUri);
            if (data != null) {
                if (data.getExtras() != null) {
                    Bundle extra = data.getExtras();
                    if (extra.containsKey("data")) {
                        photo = (Bitmap) extra.get("data");
                    } else if (data.getData() != null && data.getScheme().equals("file")) {
                        photo = getBitmap(imageUri);
                    }
                } else if (data.getData() != null && data.getScheme().equals("file")) {
                    photo = getBitmap(imageUri);
                }
            }
        } catch (FileNotFoundException e) {
            showToast(mContext, getString(StringRes.talk_img_load_fail));
            e.printStackTrace();
            return;
        }
        int angle = ImageUtil.getExifRotation(getApplicationContext(), imageUri);
        Bitmap resizedBitmap = ImageUtil.rotateBitmap(photo, angle);
        String type = ImageOrientation.LANDSCAPE.value();
        if (resizedBitmap.getHeight() > resizedBitmap.getWidth()) {
            type = ImageOrientation.PORTRAIT.value();
        } else if (resizedBitmap.getHeight() == resizedBitmap.getWidth()) {
            type = ImageOrientation.RECTANGLE.value();
        }
        sendPicture(1, attachmentManager.resize(resizedBitmap), type, FileManager.isPng(imageUri.getPath()));
    }

    /**
     * Reads the picked URI, applies its EXIF rotation, and sends the picture with type 0 (album).
     * A missing file, or a null bitmap before or after rotation, shows the load-failure toast
     * instead.
     */
    private void handleScopedImage(Uri uri) {
        Bitmap photo;
        try {
            photo = getBitmap(uri);
        } catch (FileNotFoundException e) {
            showToast(mContext, getString(StringRes.talk_img_load_fail));
            e.printStackTrace();
            return;
        }
        int angle = ImageUtil.getExifRotation(getApplicationContext(), uri);
        Bitmap resizedBitmap = ImageUtil.rotateBitmap(photo, angle);
        if (photo == null || resizedBitmap == null) {
            showToast(mContext, getString(StringRes.talk_img_load_fail));
            return;
        }

        String type = ImageOrientation.LANDSCAPE.value();
        if (resizedBitmap.getHeight() > resizedBitmap.getWidth()) {
            type = ImageOrientation.PORTRAIT.value();
        } else if (resizedBitmap.getHeight() == resizedBitmap.getWidth()) {
            type = ImageOrientation.RECTANGLE.value();
        }
        sendPicture(0, attachmentManager.resize(resizedBitmap), type, FileManager.isPng(uri.getPath()));
    }

    /**
     * Like the Q path, but the rotation is read from the temp image file's path, and the PNG check
     * also uses that file. Failures at each step show the load-failure toast and stop.
     */
    private void handleLegacyCamera(Intent data) {
        Bitmap photo;
        if (imageUri == null) {
            try {
                imageUri = ImageFileCache.getTempImageUri();
            } catch (Exception e) {
                showToast(mContext, getString(StringRes.talk_img_load_fail));
                e.printStackTrace();
                return;
            }
        }
        try {
            photo = getBitmap(imageUri);
            if (data != null) {
                if (data.getExtras() != null) {
                    Bundle extra = data.getExtras();
                    if (extra.containsKey("data")) {
                        photo = (Bitmap) extra.get("data");
                    } else if (data.getData() != null && data.getScheme().equals("file")) {
                        photo = getBitmap(imageUri);
                    }
                } else if (data.getData() != null && data.getScheme().equals("file")) {
                    photo = getBitmap(imageUri);
                }
            }
        } catch (FileNotFoundException e) {
            showToast(mContext, getString(StringRes.talk_img_load_fail));
            e.printStackTrace();
            return;
        }

        int angle;
        Bitmap resizedBitmap;
        try {
            angle = ImageUtil.getExifRotationFromPath(ImageFileCache.getTempImageFileUri());
            resizedBitmap = ImageUtil.rotateBitmap(photo, angle);
        } catch (Exception e) {
            showToast(mContext, getString(StringRes.talk_img_load_fail));
            e.printStackTrace();
            return;
        }
        String type = ImageOrientation.LANDSCAPE.value();
        if (resizedBitmap.getHeight() > resizedBitmap.getWidth()) {
            type = ImageOrientation.PORTRAIT.value();
        } else if (resizedBitmap.getHeight() == resizedBitmap.getWidth()) {
            type = ImageOrientation.RECTANGLE.value();
        }

        try {
            sendPicture(1, attachmentManager.resize(resizedBitmap), type,
                    FileManager.isPng(ImageFileCache.getTempImageFileUri().getPath()));
        } catch (Exception e) {
            showToast(mContext, getString(StringRes.talk_img_load_fail));
            e.printStackTrace();
        }
    }

    /**
     * Turns the picked URI into a file URI and decodes the file directly. A null URI or a failed
     * decode gives a null bitmap and the failure toast, before any orientation is computed.
     */
    private void handleLegacyImage(Uri data) {
        Uri uri = ImageUtil.toFileUri(mContext, data);

        Bitmap src = (uri == null) ? null : BitmapFactory.decodeFile(uri.getPath());
        int angle = ImageUtil.getExifRotationFromPath(uri);
        Bitmap resizedBitmap = ImageUtil.rotateBitmap(src, angle);
        if (src == null || resizedBitmap == null) {
            showToast(mContext, getString(StringRes.talk_img_load_fail));
            return;
        }

        String type = ImageOrientation.LANDSCAPE.value();
        if (resizedBitmap.getHeight() > resizedBitmap.getWidth()) {
            type = ImageOrientation.PORTRAIT.value();
        } else if (resizedBitmap.getHeight() == resizedBitmap.getWidth()) {
            type = ImageOrientation.RECTANGLE.value();
        }

        try {
            sendPicture(0, attachmentManager.resize(resizedBitmap), type,
                    FileManager.isPng(uri.getPath()));
        } catch (Exception e) {
            showToast(mContext, getString(StringRes.talk_img_load_fail));
            e.printStackTrace();
        }
    }
}
