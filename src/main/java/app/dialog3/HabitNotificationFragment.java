/*
 * A fragment that lists habit notifications for one child and lets the viewer approve, reject, or
 * in batch mode act on several items at once. Its arguments set mainType, which picks the data
 * source (paged habit records for 0, message gifts through KidzApi for 1), and fragmentType, which
 * picks the request filter and which batch buttons exist. loadNotifications fills two lists:
 * listData holds the server items shown normally, and notifications holds batch-flagged clones
 * shown while batchMode is true. Approve, reject and batch actions hand off to this package's
 * callback classes, which reload the list and post talk messages through the package-visible
 * fields.
 */
package app.dialog3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import api.KidzApi;
import app.binding.NotificationSubTabBinding;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.toast.UiHelper;
import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.network.params.notification.NotificationItem;
import com.skt.lib_commonmodule.network.params.notification.NotificationListResponse;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitSummary;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.PrefsHelper;
import app.res.DimenRes;
import app.res.StringRes;
import util2.ZemCrashlyticsLog;
import util2.MemberManager;
import ui.callback.EventListener;
import ui.callback.ResponseCallback;
import ui.callback.ResultCallback;
import ui.decor.BottomSpaceDecoration;
import notification.NotificationEvent;
import notification.tab.CardPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import com.google.gson.Gson;

public class HabitNotificationFragment extends BaseBindingFragment<NotificationSubTabBinding> {

    /**
     * Log tag, used only when the overload popup cannot be shown.
     */
    private final String tag = this.getClass().getSimpleName();
    /**
     * Set from the arguments and read only when choosing the request filter.
     */
    private boolean isParent;

    /**
     * Filled from HabitUtils.getUserId in onAttach, onCreate and onResume whenever it is still
     * empty; the callback classes read it for their uploads.
     */
    String childId;

    /**
     * The host activity when it implements ResultCallback; onResume then reports to it instead of
     * attaching the host scroll listener.
     */
    private ResultCallback listener;
    CardPagerAdapter<NotificationItem> adapter;

    /**
     * True while items are shown with selection checkboxes; it stops paging on scroll and keeps
     * loadNotifications from changing the batch button.
     */
    boolean batchMode = false;
    /**
     * Gate for setBatchButtonVisible and setTopMarginState, which both do nothing until setupViews
     * sets this flag. setupViews sets it only for fragmentType 0 in test mode or fragmentType 1
     * outside test mode.
     */
    private boolean show = false;
    private int mainType;
    int fragmentType;

    /**
     * Holds the normal-mode items plus the next-page cursor; the instance is kept, and its
     * contents are replaced or merged on each response.
     */
    final NotificationListResponse listData = new NotificationListResponse();
    /**
     * Batch copies of the items, null until the first response; the batch button's click handler
     * and the mainType 1 path use this list.
     */
    private ArrayList<NotificationItem> notifications;

    /**
     * Only KEY_SHOW_BUTTON goes into the bundle, so onCreate reads mainType and fragmentType as
     * the Bundle default 0.
     */
    public static Fragment newInstanceWithButton(boolean show) {
        HabitNotificationFragment fragment = new HabitNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_SHOW_BUTTON", show);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * type becomes mainType and category becomes fragmentType; onCreate reads both back.
     */
    public static HabitNotificationFragment newInstance(int type, int category, boolean isParent) {
        HabitNotificationFragment fragment = new HabitNotificationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_MAIN_TYPE", type);
        bundle.putInt("KEY_FRAGMENT_TYPE", category);
        bundle.putBoolean("KEY_IS_PARENT", isParent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mainType = getArguments().getInt("KEY_MAIN_TYPE");
            fragmentType = getArguments().getInt("KEY_FRAGMENT_TYPE");
            isParent = getArguments().getBoolean("KEY_IS_PARENT");
        }

        // onAttach may already have set childId, so the lookup runs only while it is still empty.
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(commonActivity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(commonActivity);
        }

        // Cleared before reloading so that stale rows do not show while the first page loads.
        if (adapter != null) {
            adapter.clearItems();
        }

        loadNotifications("");

        // With a ResultCallback host, the host is told about the resume; otherwise the host scroll
        // listener is attached to this fragment's scroll view when both exist.
        if (listener != null) {
            NotificationEvent event = new NotificationEvent("MESSAGE_ON_RESUME", this);
            listener.onResult(event);
        } else if (host != null && binding != null) {
            host.setGnbScrollListener(binding.nestedScrollView);
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only mainType 0 and 1 get an adapter and scroll paging; any other value leaves the
        // adapter null.
        if (mainType == 0 || 1 == mainType) {
            if (mainType == 0) {
                setupViews(view);
            } else {
                // mainType 1 skips setupViews, so show stays false and the batch button and margin
                // calls below have no effect.
                ZemCrashlyticsLog.logInfo("HABIT", "[Crashlytics]clEmpty");
                binding.emptyLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
                setBatchButtonVisible(false);
                setTopMarginState(false);
            }
            adapter = new CardPagerAdapter<>(fragmentType, new ArrayList<>(), mainType);
            adapter.setListener(new ResultCallback() {
                @Override
                public void onResult(NotificationEvent event) {
                    ZemCrashlyticsLog.logInfo("HABIT", "onMessage");
                    // A remote-data event reloads from the first page.
                    if ("MESSAGE_REMOTE_DATA".equals(event.getType())) {
                        ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
                        loadNotifications("");
                    } else if ("MESSAGE_ON_CLICKED_POSITIVE".equals(event.getType())) {
                        if (event.getPayload() instanceof NotificationItem) {
                            NotificationItem item = (NotificationItem) event.getPayload();
                            // Items for which isValidNotification holds go through checkHabitGrade
                            // first, and approval runs only when that check answers.
                            if (HabitUtils.isValidNotification(item)) {
                                HabitRequests.checkHabitGrade(commonActivity, childId, item.getIdx(), new ResponseCallback() {
                                    @Override
                                    public void onResponse(Object response) {
                                        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
                                        approveItem(item);
                                    }
                                });
                            } else {
                                approveItem(item);
                            }
                        }
                    } else if ("MESSAGE_ON_CLICKED_NEGATIVE".equals(event.getType())) {
                        if (event.getPayload() instanceof NotificationItem) {
                            NotificationItem item = (NotificationItem) event.getPayload();
                            // Rejection has no grade check and opens the reply dialog directly.
                            rejectItem(item);
                        }
                    }
                }
            });
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.addItemDecoration(new BottomSpaceDecoration(getContext()));
            binding.recyclerView.setLayoutManager(new GridLayoutManager(commonActivity, 1));
            // Nested scrolling is off, so the NestedScrollView rather than the RecyclerView
            // scrolls and drives the paging below.
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setClipToPadding(false);
            binding.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (binding == null) {
                        return;
                    }
                    // No further pages load while batch selection is shown.
                    if (batchMode) {
                        return;
                    }
                    NestedScrollView nestedScrollView = binding.nestedScrollView;
                    // The last child's bottom equals the visible bottom when the view is scrolled
                    // to the end; for example, bottom 2000, height 800 and scrollY 1200 give a
                    // difference of 0.
                    boolean isAtBottom = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1).getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()) == 0;
                    // scrollY > 0 excludes content that fits on screen, where the difference is
                    // also 0 while at the top.
                    if (isAtBottom && nestedScrollView.getScrollY() > 0) {
                        // A non-empty cursor means another page exists, and it is passed along to
                        // fetch that page.
                        if (listData.getMessage() != null && !HabitUtils.isEmpty(listData.getCursor())) {
                            loadNotifications(listData.getCursor());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected NotificationSubTabBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        return NotificationSubTabBinding.inflate(inflater, group, false);
    }

    /**
     * Does nothing unless show was set in setupViews and the view exists. Showing the batch button
     * also hides the group holding the cancel and give buttons; hiding the batch button leaves
     * that group as it is.
     */
    void setBatchButtonVisible(boolean show) {
        ZemCrashlyticsLog.logInfo("HABIT", "show = " + show);
        if (this.show && binding != null) {
            if (show) {
                binding.batchText.setVisibility(View.VISIBLE);
                binding.group.setVisibility(View.GONE);
            } else {
                binding.batchText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the new-talk set from preferences, adds the id and writes the set back; when there is
     * no context, nothing is stored.
     */
    void saveNewTalk(String messageId) {
        Context ctx = getContext();
        if (ctx != null) {
            PrefsHelper prefs = PrefsHelper.getInstance(ctx);
            Set<String> set = prefs.getStringSet("PP_PREFERENCE_KEY_NEW_TALK_LIST");
            set.add(messageId);
            prefs.putStringSet("PP_PREFERENCE_KEY_NEW_TALK_LIST", set);
        }
    }

    /**
     * An empty cursor reloads from the first page and replaces both lists, while a non-empty
     * cursor appends the next page. Nothing is requested when the context is missing, childId is
     * empty or MemberManager reports isTypeOne; the empty layout is shown instead.
     */
    void loadNotifications(String cursor) {
        ZemCrashlyticsLog.logInfo("HABIT", "cursor = " + cursor);

        if (binding == null) {
            ZemCrashlyticsLog.logInfo("HABIT", "null");
            return;
        }

        // Request filter code depends on the tab and on whether a parent is viewing
        String filter = "S001";
        // Trace: fragmentType 1 keeps S001 unless mainType is 1 and the viewer is a parent, which
        // gives S004. Types 2 and 3 give S002 and S003. Any other value gives S001 for a parent in
        // mainType 1 and S004 otherwise; for example, fragmentType 0 with mainType 0 gives S004.
        if (1 == fragmentType) {
            if (1 == mainType && isParent) {
                filter = "S004";
            }
        } else if (2 == fragmentType) {
            filter = "S002";
        } else if (3 == fragmentType) {
            filter = "S003";
        } else {
            if (1 == mainType && isParent) {
                filter = "S001";
            } else {
                filter = "S004";
            }
        }

        if (getContext() != null && !HabitUtils.isEmpty(childId) && !MemberManager.getInstance(getContext()).isTypeOne()) {
            if (mainType == 0) {
                if (commonActivity != null) {
                    // The loading dialog appears only when isAdded() holds, but the success handler
                    // dismisses it either way.
                    if (isAdded()) {
                        commonActivity.showLoadingDialog();
                    }
                }

                // filter is reassigned above and so cannot be captured; this copy is what the
                // listener below reads and reuses on retry.
                String requestFilter = filter;

                HabitRequests.requestHabitRecord(commonActivity, childId, filter, 20, cursor, new EventListener() {
                    @Override
                    public void onSuccess(Object response) {
                        if (commonActivity != null) {
                            commonActivity.dismissLoadingDialog();
                        }

                        if (response instanceof NotificationListResponse) {
                            NotificationListResponse list = (NotificationListResponse) response;
                            ArrayList<NotificationItem> temp = new ArrayList<>();
                            for (NotificationItem item : list.getMessage()) {
                                // Batch clones are made only for S004 and S001 requests, so the
                                // S002 and S003 tabs end up with an empty notifications list.
                                if ("S004".equals(requestFilter)) {
                                    cloneForBatch(item, temp);
                                } else if ("S001".equals(requestFilter)) {
                                    cloneForBatch(item, temp);
                                }
                            }
                            listData.setCursor(list.getCursor());
                            // Uses the same cursor test as the request: a first page replaces both
                            // listData's items and notifications.
                            if (HabitUtils.isEmpty(cursor)) {
                                listData.setMessage(list.getMessage());
                                notifications = temp;
                            } else {
                                // merge
                                for (NotificationItem item : list.getMessage()) {
                                    // The merge relies on NotificationItem.equals through
                                    // contains, so an item equal to one already held is skipped.
                                    if (!listData.getMessage().contains(item)) {
                                        listData.getMessage().add(item);
                                    }
                                }
                                for (NotificationItem item : temp) {
                                    if (!notifications.contains(item)) {
                                        notifications.add(item);
                                    }
                                }
                            }

                            // The adapter shows the batch clones while batchMode is true and the
                            // plain items otherwise.
                            if (batchMode) {
                                adapter.setItems(notifications);
                            } else {
                                adapter.setItems(listData.getMessage());
                            }

                            if (listData.getMessage().size() > 0) {
                                // The batch label reads "give" in test mode and "batch confirm"
                                // otherwise. It applies to fragmentType 0, and to fragmentType 1
                                // outside test mode, and only outside batch mode.
                                if (fragmentType == 0 && HabitUtils.isTestMode) {
                                    if (binding != null && !batchMode) {
                                        binding.batchText.setText(StringRes.notification_tab_habit_give);
                                        binding.giveText.setText(StringRes.notification_tab_habit_give);

                                        setBatchButtonVisible(true);
                                        setTopMarginState(true);
                                    }
                                } else if (fragmentType == 0 || (1 == fragmentType && !HabitUtils.isTestMode)) {
                                    if (binding != null && !batchMode) {
                                        binding.batchText.setText(StringRes.notification_tab_habit_batch_confirm);
                                        binding.giveText.setText(StringRes.notification_tab_habit_batch_confirm);

                                        setBatchButtonVisible(true);
                                        setTopMarginState(true);
                                    }
                                }

                                // Counts waiting items: confirmStatus "0" together with
                                // requestUserType "C" in test mode, or "P" otherwise. For example,
                                // outside test mode two waiting "P" items and one "C" item give 2.
                                // A count of zero disables the batch button.
                                int count = 0;
                                for (Object o : notifications) {
                                    if (o instanceof NotificationItem) {
                                        NotificationItem item = (NotificationItem) o;
                                        if ("0".equals(item.getConfirmStatus())) {
                                            if (HabitUtils.isTestMode) {
                                                if ("C".equals(item.getRequestUserType())) {
                                                    ++count;
                                                }
                                            } else {
                                                if ("P".equals(item.getRequestUserType())) {
                                                    ++count;
                                                }
                                            }
                                        }
                                    }
                                }
                                ZemCrashlyticsLog.logInfo("HABIT", "waitCount = " + count);
                                if (binding != null && !batchMode) {
                                    if (count == 0) {
                                        binding.batchText.setEnabled(false);
                                    } else {
                                        binding.batchText.setEnabled(true);
                                    }
                                }
                            } else {
                                // An empty result hides the batch button and drops the top margin;
                                // the empty layout is handled just below.
                                setBatchButtonVisible(false);
                                setTopMarginState(false);
                            }
                        }

                        // Runs for any success reply and uses listData as it now stands to choose
                        // between the empty layout and the list.
                        if (binding != null) {
                            if (listData.getMessage().size() == 0) {
                                ZemCrashlyticsLog.logInfo("HABIT", "[Crashlytics]clEmpty");
                                binding.emptyLayout.setVisibility(View.VISIBLE);
                                setTopMarginState(false);
                                binding.recyclerView.setVisibility(View.GONE);
                            } else {
                                ZemCrashlyticsLog.logInfo("HABIT", "[Crashlytics]clEmpty");
                                binding.emptyLayout.setVisibility(View.GONE);
                                binding.recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object response) {
                        ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                    }

                    @Override
                    public void onEvent(String status, Object response) {
                        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                        if (response instanceof EventListener) {
                            // A retry re-issues the same request with the saved filter and cursor
                            // and reports to the listener passed in the event.
                            HabitRequests.requestHabitRecord(commonActivity, childId, requestFilter, 20, cursor, (EventListener) response);
                        }
                    }
                });
            } else if (1 == mainType) {
                // mainType 1 shows the loading dialog without the isAdded check and goes through
                // KidzApi, with NotificationListCallback keeping this cursor.
                commonActivity.showLoadingDialog();
                KidzApi api = new KidzApi(getContext());
                api.getMessageGifts(new NotificationListCallback(cursor), childId, filter, cursor);
            }
        } else {
            // A request that cannot be made ends with the empty layout and no batch button.
            ZemCrashlyticsLog.logInfo("HABIT", "[Crashlytics]clEmpty");
            binding.emptyLayout.setVisibility(View.VISIBLE);
            setTopMarginState(false);
            binding.recyclerView.setVisibility(View.GONE);
            setBatchButtonVisible(false);
        }
    }

    /**
     * Returns null once the view is destroyed, so callers have to check the result.
     */
    public NestedScrollView getScrollView() {
        if (binding == null) {
            return null;
        }
        return binding.nestedScrollView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A host implementing ResultCallback becomes the listener that onResume notifies.
        if (context instanceof ResultCallback) {
            ZemCrashlyticsLog.logInfo("HABIT", "OnMessageListener");
            listener = (ResultCallback) context;
        }

        if (HabitUtils.isEmpty(childId)) {
            // Same lookup as in onCreate and onResume, done here as well so childId can be set
            // before onCreate runs.
            childId = HabitUtils.getUserId(commonActivity);
        }
    }

    /**
     * Prepares the batch controls for mainType 0. It hides both layouts until data arrives and
     * sets show only for the two cases that get batch buttons, so later calls to
     * setBatchButtonVisible and setTopMarginState take effect only in those cases.
     */
    private void setupViews(View view) {
        if (binding == null) {
            ZemCrashlyticsLog.logInfo("HABIT", "null");
            return;
        }

        batchMode = false;
        ZemCrashlyticsLog.logInfo("HABIT", "[Crashlytics]clEmpty");
        binding.emptyLayout.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
        // These two calls run while show still holds its earlier value, before it is reset below.
        setBatchButtonVisible(false);
        setTopMarginState(false);
        show = false;
        if (fragmentType == 0 && HabitUtils.isTestMode) {
            show = true;
            binding.batchText.setText(StringRes.notification_tab_habit_give);
            binding.giveText.setText(StringRes.notification_tab_habit_give);
            setBatchButtonVisible(true);
            setTopMarginState(true);
        } else if (1 == fragmentType && !HabitUtils.isTestMode) {
            show = true;
            binding.batchText.setText(StringRes.notification_tab_habit_batch_confirm);
            binding.giveText.setText(StringRes.notification_tab_habit_batch_confirm);
            // Re-anchors giveText against cancelText in the content layout, then makes the group
            // reference both buttons so that they show and hide together.
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.contentLayout);
            set.clear(binding.giveText.getId(), 2);
            set.connect(binding.giveText.getId(), 2, binding.cancelText.getId(), 1);
            binding.contentLayout.setConstraintSet(set);
            set.applyTo(binding.contentLayout);
            binding.group.setReferencedIds(new int[]{binding.cancelText.getId(), binding.giveText.getId()});
            setBatchButtonVisible(true);
            setTopMarginState(true);
        }

        binding.batchText.setOnClickListener(new OnSingleClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "tvBatch");
                // Entering batch mode requires visible items; otherwise a toast says there is
                // nothing to select.
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    UiHelper.showShortToastRes(commonActivity, StringRes.notification_habit_batch_none);
                    return;
                }
                batchMode = true;
                // Every batch clone is reset to unchecked so that an earlier selection is not
                // carried over.
                for (NotificationItem item : notifications) {
                    item.setBatch(true);
                    item.setChecked(false);
                }
                binding.group.setVisibility(View.VISIBLE);
                setBatchButtonVisible(false);

                adapter.setItems(notifications);
            }
        });

        binding.cancelText.setOnClickListener(new CancelBatchClickListener(this));

        binding.giveText.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "tvGive");
                // fragmentType 0 in test mode gives coins for the selection, and fragmentType 1
                // sends a batch confirm with status 1; other types ignore the tap.
                if (fragmentType == 0 && HabitUtils.isTestMode) {
                    giveSelected();
                } else if (1 == fragmentType) {
                    sendBatch("1");
                }
            }
        });
    }

    /**
     * Asks for a reply before rejecting one item with status 0, after which RejectCallback posts
     * the talk message. The childId used here is read fresh from HabitUtils rather than taken from
     * the field.
     */
    private void rejectItem(NotificationItem item) {
        if (getContext() == null) {
            return;
        }
        String childId = HabitUtils.getUserId(getContext());

        boolean isExpertise = HabitUtils.isValidNotification(item);
        final HabitStatusParams param = new HabitStatusParams();
        param.setChildId(childId);
        param.setStatus("0");
        // Coin and title are null in the summary sent for a rejection.
        final ArrayList<HabitSummary> list = new ArrayList<>(
                Collections.singletonList(new HabitSummary(item.getIdx(), item.getHistoryIdx(), null, null, isExpertise))
        );
        param.setIdxs(list);

        String msg = "";
        // The habit title is preferred for the question text, with the item message as the
        // fallback.
        if (!HabitUtils.isEmpty(item.getHabitTitle())) {
            msg = commonActivity.getString(StringRes.habit_dialog_complete_coin_reject_question, item.getHabitTitle());
        } else {
            msg = commonActivity.getString(StringRes.habit_dialog_complete_coin_reject_question, item.getMessage());
        }
        HabitUtils.showReplyDialog(commonActivity, msg, param, new RejectCallback(this, item, childId, param));
    }

    /**
     * Approves one item with status 1 by passing the praise list to loadRecommendAndShow, whose
     * reply goes to CompleteHabitCallback.
     */
    private void approveItem(NotificationItem item) {
        if (getContext() == null) {
            return;
        }
        final HabitStatusParams param = new HabitStatusParams();
        param.setChildId(childId);
        param.setStatus("1");

        final ArrayList<HabitSummary> list = new ArrayList<>();
        boolean isExpertise = HabitUtils.isValidNotification(item);
        if (!HabitUtils.isEmpty(item.getHabitTitle())) {
            list.add(new HabitSummary(item.getIdx(), item.getHistoryIdx(), item.getCoin(), item.getHabitTitle(), isExpertise));
        } else {
            list.add(new HabitSummary(item.getIdx(), item.getHistoryIdx(), item.getCoin(), item.getMessage(), isExpertise));
        }
        param.setIdxs(list);
        HabitUtils.loadRecommendAndShow(commonActivity, false, param, HabitUtils.getEmoticonData().getPraiseList(), new CompleteHabitCallback(this, item));
    }

    /**
     * Builds one status request from the checked items and asks for confirmation, and only OK
     * sends it through onRejectConfirmed. Status "0" switches the dialog to the reject message.
     */
    private void sendBatch(final String status) {
        final ArrayList<NotificationItem> items = adapter.getItems();
        final ArrayList<HabitSummary> list = new ArrayList<>();

        // Only checked items are sent, and each summary uses the habit title when present,
        // otherwise the message.
        for (NotificationItem item : items) {
            if (item.isChecked()) {
                boolean isExpertise = HabitUtils.isValidNotification(item);
                if (!HabitUtils.isEmpty(item.getHabitTitle())) {
                    list.add(new HabitSummary(item.getIdx(), item.getHistoryIdx(), item.getCoin(), item.getHabitTitle(), isExpertise));
                } else {
                    list.add(new HabitSummary(item.getIdx(), item.getHistoryIdx(), item.getCoin(), item.getMessage(), isExpertise));
                }
            }
        }

        if (list.size() == 0) {
            UiHelper.showLongToast(commonActivity, commonActivity.getString(StringRes.habit_notification_select));
            return;
        }

        String childId = HabitUtils.getUserId(getContext());

        final HabitStatusParams param = new HabitStatusParams();
        param.setChildId(childId);
        param.setStatus(status);
        param.setIdxs(list);
        // Logs the full request serialized to JSON with Gson.
        ZemCrashlyticsLog.logInfo("HABIT", "item = [" + new Gson().toJson(param) + "]");

        int type = PopupDialog.getDefaultStyle();
        int[] btnRes = new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok};

        int text = StringRes.notification_habit_batch_confirm_message;
        if ("0".equals(status)) {
            text = StringRes.notification_habit_batch_reject_message;
        }

        String m = commonActivity.getString(text);
        TextDialog dialog = new TextDialog(getContext(), type, btnRes);
        dialog.setCancelable(Boolean.FALSE);
        dialog.setSpannedText(Html.fromHtml(m));
        // The OK resource id is passed in so that onRejectConfirmed can tell which button was
        // tapped.
        dialog.setButtonListener((dialogInterface, which) ->
                onRejectConfirmed(StringRes.popup_alert_ok, param, dialogInterface, which));
        dialog.show();
    }

    /**
     * Sends the schedule request only when res equals stringRes. On success it leaves batch mode
     * and reloads the first page, and a retry event resends the same params.
     */
    private void onRejectConfirmed(int stringRes, final HabitStatusParams param, DialogInterface dialog, int res) {
        if (res == stringRes) {
            HabitRequests.requestHabitSchedule(commonActivity, param, new EventListener() {
                @Override
                public void onSuccess(Object response) {
                    ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");

                    if (binding == null) {
                        ZemCrashlyticsLog.logInfo("HABIT", "null");
                        return;
                    }

                    batchMode = false;
                    setBatchButtonVisible(true);

                    loadNotifications("");
                }

                @Override
                public void onFailure(Object response) {
                    ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                }

                @Override
                public void onEvent(String status, Object response) {
                    ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                    if (response instanceof EventListener) {
                        HabitRequests.requestHabitSchedule(commonActivity, param, (EventListener) response);
                    }
                }
            });
        }
    }

    /**
     * Sums the coins of the checked items and builds their summaries. For example, two checked
     * items with 3 and 5 coins give a total of 8 and go straight to sendPraiseList.
     */
    private void giveSelected() {
        final ArrayList<NotificationItem> items = adapter.getItems();
        final ArrayList<HabitSummary> selected = new ArrayList<>();
        int total = 0;
        for (NotificationItem item : items) {
            if (item.isChecked()) {
                total += item.getCoin();
                boolean isExpertise = HabitUtils.isValidNotification(item);
                if (!HabitUtils.isEmpty(item.getHabitTitle())) {
                    selected.add(new HabitSummary(item.getIdx(), item.getHistoryIdx(), item.getCoin(), item.getHabitTitle(), isExpertise));
                } else {
                    selected.add(new HabitSummary(item.getIdx(), item.getHistoryIdx(), item.getCoin(), item.getMessage(), isExpertise));
                }
            }
        }
        // total changes inside the loop and is not effectively final, so the anonymous callback
        // captures this copy instead.
        final int coinCopy = total;
        if (selected.size() == 0) {
            UiHelper.showLongToast(commonActivity, commonActivity.getString(StringRes.habit_notification_select));
        } else if (1 == selected.size()) {
            HabitSummary summary = selected.get(0);
            // A single item for which isValidNotification held goes through checkHabitGrade first;
            // a selection of several items skips the check.
            if (summary.isExpert()) {
                HabitRequests.checkHabitGrade(commonActivity, childId, summary.getIdx(), new ResponseCallback() {
                    @Override
                    public void onResponse(Object response) {
                        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
                        sendPraiseList(coinCopy, selected);
                    }
                });
            } else {
                sendPraiseList(total, selected);
            }
        } else {
            sendPraiseList(total, selected);
        }
    }

    /**
     * Sends the same status 1 request as approveItem, but loadRecommendAndShow gets true and the
     * reply goes to BatchCompleteCallback together with the coin total.
     */
    private void sendPraiseList(int total, ArrayList<HabitSummary> selected) {
        if (getContext() == null) {
            return;
        }
        final HabitStatusParams param = new HabitStatusParams();
        param.setChildId(childId);
        param.setStatus("1");
        param.setIdxs(selected);
        HabitUtils.loadRecommendAndShow(commonActivity, true, param, HabitUtils.getEmoticonData().getPraiseList(),
                new BatchCompleteCallback(HabitNotificationFragment.this, total, selected));
    }

    /**
     * Sets the spacer's top margin to 60 dp while the batch button is shown and to 15 dp
     * otherwise, behind the same show gate as setBatchButtonVisible.
     */
    private void setTopMarginState(boolean show) {
        ZemCrashlyticsLog.logInfo("HABIT", "show = " + show);
        if (this.show && binding != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.space.getLayoutParams();
            if (show) {
                lp.topMargin = DimenUtil.getPixelDimen(commonActivity, DimenRes.dp_60);
            } else {
                lp.topMargin = DimenUtil.getPixelDimen(commonActivity, DimenRes.dp_15);
            }
            binding.space.setLayoutParams(lp);
        }
    }

    /**
     * Adds a batch-flagged, unchecked clone, so selection state never touches the items held in
     * listData; a failed clone is logged, and the item is left out of the batch list.
     */
    private void cloneForBatch(NotificationItem item, ArrayList<NotificationItem> temp) {
        try {
            NotificationItem notificationItem = (NotificationItem) item.clone();
            notificationItem.setBatch(true);
            notificationItem.setChecked(false);
            temp.add(notificationItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Response handler for the mainType 1 KidzApi request; it keeps the cursor of its own request
     * to decide between replacing and appending.
     */
    class NotificationListCallback extends KidzResponseCallback<NotificationListResponse> {

        String cursor;

        public NotificationListCallback(String cursor) {
            this.cursor = cursor;
        }

        @Override
        public void onKidzResponse(NotificationListResponse model) {
            ZemCrashlyticsLog.logInfo("HABIT", "here");
            if (commonActivity != null) {
                commonActivity.dismissLoadingDialog();
            }

            // An empty or missing page shows the empty layout and returns before the cursor is
            // stored, even when earlier pages are on screen.
            if (model.getMessage() == null || model.getMessage().size() == 0) {
                if (binding != null) {
                    ZemCrashlyticsLog.logInfo("HABIT", "[Crashlytics]clEmpty");
                    binding.emptyLayout.setVisibility(View.VISIBLE);
                    setTopMarginState(false);
                    binding.recyclerView.setVisibility(View.GONE);
                }
                return;
            }

            // Recreated for a first-page request; later pages are appended without deduplication.
            if (notifications == null || HabitUtils.isEmpty(cursor)) {
                notifications = new ArrayList<>();
            }

            for (Object item : model.getMessage()) {
                if (item instanceof NotificationItem) {
                    notifications.add((NotificationItem) item);
                }
            }

            if (adapter != null) {
                adapter.setItems(notifications);
            }

            // This next cursor is the one the scroll listener and the retry path use.
            listData.setCursor(model.getCursor());

            if (binding != null) {
                ZemCrashlyticsLog.logInfo("HABIT", "[Crashlytics]clEmpty");
                binding.emptyLayout.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onKidzError(String status, Object response) {
            ZemCrashlyticsLog.logInfo("HABIT", "errorType = " + status);
            if (commonActivity != null) {
                commonActivity.dismissLoadingDialog();
                // The user's answer to the error popup is handled in onNetworkErrorRetry.
                commonActivity.showNetworkErrorPopup(status, (dialog, which) -> onNetworkErrorRetry(dialog, which));
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // The popup needs a live activity; otherwise the event is only logged.
            if (commonActivity != null && !commonActivity.isFinishing()) {
                commonActivity.showOverloadErrorPopup();
            } else {
                ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
            }
        }

        private void onNetworkErrorRetry(DialogInterface dialog, int res) {
            // Only the retry button reloads, using the cursor saved by the last successful
            // response; every button dismisses the dialog.
            if (res == StringRes.popup_alert_network_error_retry) {
                loadNotifications(listData.getCursor());
            }
            dialog.dismiss();
        }
    }
}
