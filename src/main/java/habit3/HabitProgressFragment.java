/*
 * Shows a child's habits in two spinner tabs, the "T001" progress list and the "T002" ahead list,
 * each a two-column grid fed by paged KidzApi requests. Resuming or switching tabs fetches the
 * selected tab's first page, and reaching the scroll view's bottom fetches the next one with the
 * cursor kept on the stored response; the callbacks fill the adapters, set the empty state and
 * report totals to remoteListener. Item clicks and a one-shot target from the arguments lead to
 * completion steps, cheer or praise dialogs, or a landing page launched through resultLauncher.
 * Most outcomes reach remoteListener as NotificationEvent messages.
 */
package habit3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import api.KidzApi;
import app.dialog.PopupDialog;
import habit.dialog.EmoticonSelectDialog;
import notification.NotificationEvent;
import model.HabitSummaryData;
import app.habit2.HabitFragment;
import habit.home.HabitHomeAdapter;
import app.callback.KidzResponseCallback;
import model.TimeOptionItem;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;

import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.ui.common.CommonSpinner;
import com.skt.lib_commonmodule.ui.common.CommonSpinnerAdapter;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitSummary;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitHistory;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import com.google.gson.Gson;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class HabitProgressFragment extends HabitFragment {
	private ObservableRecyclerView progressRecycler;
	private ObservableRecyclerView aheadRecycler;
	private Group emptyGroup;
	private AppCompatTextView emptyText;
	private CommonSpinner spinner;
	private TextView coinText;

	/**
	 * One-shot target read from the arguments; dispatchTargetAction acts on it together with
	 * targetType and then resets both, so a given arguments bundle is dispatched at most once.
	 */
	private HabitListParams.HabitItem targetItem;
	protected int targetType;

	private HabitHomeAdapter progressAdapter;
	private HabitHomeAdapter aheadAdapter;
	private CommonSpinnerAdapter tabAdapter;
	private SpinnerItemSelectedListener itemSelectedListener;
	private NestedScrollView scrollView;
	/**
	 * Hold the first page's response for each tab; later pages only overwrite its cursor, which
	 * loadMoreOnScroll reads to request the next page. Both are saved to and restored from
	 * instance state.
	 */
	private HabitListParams progressResponse;
	private HabitListParams aheadResponse;
	/**
	 * Tab index: 0 is the progress list and 1 the ahead list. selectPosition can set it before the
	 * view exists, and onPositionSelected compares against it so re-selecting the current tab does
	 * nothing.
	 */
	private int selectedPosition = 0;

	/**
	 * Registered in onAttach and cleared in onDetach; it is passed to launchHabitLandingPage so
	 * the landing screen's result comes back to handleActivityResult.
	 */
	ActivityResultLauncher<Intent> resultLauncher;

	/**
	 * The target travels in the arguments bundle, so it survives until onAttach reads it and is
	 * acted on once the view is created.
	 */
	public static HabitProgressFragment newInstance(HabitListParams.HabitItem targetItem, int targetType) {
		HabitProgressFragment fragment = new HabitProgressFragment();
		fragment.putTargetArguments(targetItem, targetType);
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// Registration must happen early in the lifecycle; registerForActivityResult throws once
		// the fragment is past its created state.
		registerResultLauncher();
		ZemCrashlyticsLog.logInfo("HABIT", "onAttach");

		Bundle bundle = getArguments();
		if (null != bundle) {
			targetItem = (HabitListParams.HabitItem)bundle.getSerializable("HABIT_TARGET_ITEM");
			targetType = bundle.getInt("HABIT_TARGET_TYPE");
		}
	}

	/**
	 * Calling this again queues a new target, which dispatchTargetAction consumes the next time
	 * the view is created.
	 */
	public void putTargetArguments(HabitListParams.HabitItem targetItem, int targetType) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("HABIT_TARGET_ITEM", targetItem);
		bundle.putInt("HABIT_TARGET_TYPE", targetType);
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater i, ViewGroup c, Bundle s) {
		ZemCrashlyticsLog.logInfo("HABIT", "onCreateView");
		return i.inflate(LayoutRes.fragment_habit_progress, c, false);
	}

	@Override
	protected void initView(View view) {
		ZemCrashlyticsLog.logInfo("HABIT", "bindView");
		this.scrollView = view.findViewById(ViewIds.habit_progress_scroll_view);
		this.emptyGroup = view.findViewById(ViewIds.gr_habit_progress_empty);
		this.emptyText = view.findViewById(ViewIds.tv_habit_progress_empty);
		this.progressRecycler = view.findViewById(ViewIds.habit_progress_recycler_view);
		this.aheadRecycler = view.findViewById(ViewIds.habit_ahead_recycler_view);
		this.spinner = view.findViewById(ViewIds.habit_progress_spinner);
		this.coinText = view.findViewById(ViewIds.tv_zem_con);
	}

	@Override
	protected void bindListeners(View view) {
		emptyGroup.setVisibility(View.GONE);

		// Adapters report clicks as (view, position, data, type); the type decides the action in
		// handleProgressItemClick and handleAheadItemClick.
		progressAdapter = new HabitHomeAdapter((itemView, position, data, type) -> handleProgressItemClick(itemView, position, data, type));
		progressAdapter.setHabitType("T001");
		progressRecycler.setHasFixedSize(false);
		progressRecycler.setAdapter(progressAdapter);
		progressRecycler.addItemDecoration(new SpacingItemDecoration(getActivity()));
		progressRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
		// The coin count comes from AppSettings, not from a list response; updateCounters re-reads
		// it after every page.
		final String zemConString = StringUtil.formatNumber(AppSettings.getZemCoin(activity));
		coinText.setText(zemConString);


		aheadAdapter = new HabitHomeAdapter((itemView, position, data, type) -> handleAheadItemClick(itemView, position, data, type));
		aheadAdapter.setHabitType("T002");
		aheadRecycler.setHasFixedSize(true);
		aheadRecycler.setAdapter(aheadAdapter);
		aheadRecycler.addItemDecoration(new SpacingItemDecoration(getActivity()));
		aheadRecycler.setLayoutManager(new GridLayoutManager(activity, 2));

		tabAdapter = new CommonSpinnerAdapter();
		tabAdapter.setCompact(true);
		// The order matters: index 0 must be the progress tab and index 1 the ahead tab, as reload
		// and onPositionSelected assume.
		ArrayList items = new ArrayList<>();
		items.add(new TimeOptionItem(getString(StringRes.habit_home_progress)));
		items.add(new TimeOptionItem(getString(StringRes.habit_home_ahead)));
		tabAdapter.setItems(items);

		spinner.setAdapter(tabAdapter);
		spinner.enableDropIcon();
		spinner.setOnItemSelectedListener(itemSelectedListener = new SpinnerItemSelectedListener());
		// Applies the tab chosen by selectPosition. If the spinner reports this same position,
		// onPositionSelected returns early without fetching; onResume's reload loads the first
		// page instead.
		spinner.setSelection(selectedPosition);

		ZemCrashlyticsLog.logInfo("HABIT", "selectedItemPosition = " + selectedPosition);

		// Every scroll change checks for the bottom; loadMoreOnScroll decides whether a further
		// page exists.
		scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
			loadMoreOnScroll();
		});
	}

	@Override
	public void loadData() {
	}

	@Override
	public void reload(boolean isVisible) {
		ZemCrashlyticsLog.logInfo("HABIT", "here");
		if(1 == selectedPosition) {
			fetchAheadHabits(getActivity(), "", 0);
		} else {
			fetchProgressHabits(getActivity(), "", 0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		ZemCrashlyticsLog.logInfo("HABIT", "onResume");
		// Reloads first, then tells remoteListener with MESSAGE_ON_RESUME.
		reload(false);

		if (null != remoteListener) {
			remoteListener.onResult(new NotificationEvent("MESSAGE_ON_RESUME"));
		}
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Only responses that exist are saved; onViewCreated reads both keys back and gets null
		// for any key that was not written.
		super.onSaveInstanceState(outState);
		ZemCrashlyticsLog.logInfo("HABIT", "onSaveInstanceState");

		if (null != progressResponse) {
			outState.putSerializable("progress", progressResponse);
		}
		if (null != aheadResponse) {
			outState.putSerializable("ahead", aheadResponse);
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ZemCrashlyticsLog.logInfo("HABIT", "onViewCreated");

		// Restored responses give loadMoreOnScroll a cursor before fresh data arrives; reload in
		// onResume later replaces them with a new first page.
		if (null != savedInstanceState) {
			progressResponse = (HabitListParams)savedInstanceState.getSerializable("progress");
			ZemCrashlyticsLog.logInfo("HABIT", "item:progress = [" + new Gson().toJson(progressResponse) + "]");

			aheadResponse = (HabitListParams)savedInstanceState.getSerializable("ahead");
			ZemCrashlyticsLog.logInfo("HABIT", "item:ahead = [" + new Gson().toJson(aheadResponse) + "]");
		}

		// Runs after any restore, so an argument target is handled once the views exist.
		dispatchTargetAction();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Landing pages launched after detach receive a null launcher.
		resultLauncher = null;
	}

	@Override
	public String getEntryType() {
		return debugMode ? "P_HB_ING" : "C_HB_ING";
	}

	/**
	 * Meant to be called before bindListeners, which applies selectedPosition to the spinner; it
	 * neither fetches nor changes any view.
	 */
	public void selectPosition(int position) {
		ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);
		selectedPosition = position;
	}

	/**
	 * Null until initView has run.
	 */
	public View getScrollView() {
		ZemCrashlyticsLog.logInfo("HABIT", "here");
		return scrollView;
	}


	/**
	 * Requests one page of 20 "T001" habits. An empty cursor means the first page: the view
	 * scrolls to the top and the callback replaces the items. Any other cursor appends. Nothing is
	 * sent when context is null or isResumed() is false.
	 */
	private void fetchProgressHabits(Context context, String loadCursor, int timeout) {
		ZemCrashlyticsLog.logInfo("HABIT", "getHabitProgressList");
		if (null == context) {
			return;
		}

		if (!isResumed()) {
			return;
		}

		showLoading();

		if (HabitUtils.isEmpty(loadCursor)) {
			scrollView.scrollTo(0, 0);
		}

		KidzApi api = new KidzApi(context);
		api.getHabitList(this.getChildId(), "T001", "20", loadCursor, new ProgressListCallback(loadCursor));
	}

	/**
	 * Mirrors fetchProgressHabits for the "T002" list, with AheadListCallback filling aheadAdapter
	 * and aheadResponse.
	 */
	private void fetchAheadHabits(Context context, String loadCursor, int timeout) {
		ZemCrashlyticsLog.logInfo("HABIT", "getHabitAheadList");
		if (null == context) {
			return;
		}

		if (!isResumed()) {
			return;
		}

		showLoading();

		if (HabitUtils.isEmpty(loadCursor)) {
			scrollView.scrollTo(0, 0);
		}

		KidzApi api = new KidzApi(context);
		api.getHabitList(this.getChildId(), "T002", "20", loadCursor, new AheadListCallback(loadCursor));
	}

	private void registerResultLauncher() {
		resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
				result -> handleActivityResult(result));
	}

	/**
	 * Re-reads the target, clears the arguments with setArguments(null) and resets targetItem and
	 * targetType at the end, so a later view recreation finds nothing to dispatch. A target
	 * without an idx is dropped. 5001 completes directly when the item has a title and otherwise
	 * fetches its detail first; 5002 takes the completion-request path; 5005 and 10200 open the
	 * cheer dialog with no anchor view; 10900 opens the landing page as "T003", and every other
	 * type opens it as "T001".
	 */
	private void dispatchTargetAction() {
		Bundle bundle = getArguments();
		if (null != bundle) {
			targetItem = (HabitListParams.HabitItem)bundle.getSerializable("HABIT_TARGET_ITEM");
			targetType = bundle.getInt("HABIT_TARGET_TYPE");
			setArguments(null);
		}

		ZemCrashlyticsLog.logInfo("HABIT", "mTargetType = " + targetType);
		if (null != targetItem && !HabitUtils.isEmpty(targetItem.getIdx())) {
			if (5001 == targetType) {
				ZemCrashlyticsLog.logInfo("HABIT", "CLICK_TYPE_REQUEST_COMPLETE");
				if (!HabitUtils.isEmpty(targetItem.getTitle())) {
					onHabitSelected(targetItem, false);
				} else {
					HabitRequests.requestHabitWithCallback(activity, this.getChildId(), targetItem.getIdx(), response -> handleHabitDetailResponse(response));
				}
			} else if (5002 == targetType) {
				ZemCrashlyticsLog.logInfo("HABIT", "CLICK_TYPE_PERMIT_COMPLETE");
				// A 5002 target needs a category, since its type is read directly.
				if ("T002".equals(targetItem.getCategory().getType())) {
					requestHabitDetail(targetItem.getIdx());
				} else {
					requestHabitByIdx(targetItem.getIdx());
				}
			} else if (5005 == targetType || 10200 == targetType) {
				ZemCrashlyticsLog.logInfo("HABIT", "CLICK_TYPE_CHEER_EMOTICON");
				HabitUtils.showEmoticonSendDialog(activity, this.getChildId(), null, EmoticonSelectDialog.SelectMode.CHEER, targetItem, response -> handleNotifyResponse(response));
			} else if (10300 == targetType) {
				ZemCrashlyticsLog.logInfo("HABIT", "CLICK_TYPE_P_HB_03");
				HabitRequests.launchHabitLandingPage(activity, this.getChildId(), targetItem.getIdx(), "T001", targetType, resultLauncher);
			} else {
				ZemCrashlyticsLog.logInfo("HABIT", "mTargetType = " + targetType);
				if (10900 == targetType) {
					HabitRequests.launchHabitLandingPage(activity, this.getChildId(), targetItem.getIdx(), "T003", targetType, resultLauncher);
				} else {
					HabitRequests.launchHabitLandingPage(activity, this.getChildId(), targetItem.getIdx(), "T001", targetType, resultLauncher);
				}
			}
		}
		targetType = 0;
		targetItem = null;
	}

	/**
	 * Fetches the habit detail and hands it to submitTodayCompletion, which checks the status and
	 * today's request before completing.
	 */
	private void requestHabitByIdx(String habitIdx) {
		ZemCrashlyticsLog.logInfo("HABIT", "habitIdx = " + habitIdx);
		HabitRequests.requestHabitWithCallback(activity, this.getChildId(), habitIdx, response -> submitTodayCompletion(response));
	}

	/**
	 * The grade check's reply is not inspected: handleHabitIdxResponse goes on to
	 * requestHabitByIdx for the same idx whatever comes back.
	 */
	private void requestHabitDetail(String habitIdx) {
		ZemCrashlyticsLog.logInfo("HABIT", "habitIdx = " + habitIdx);
		HabitRequests.checkHabitGrade(activity, this.getChildId(), habitIdx, response -> handleHabitIdxResponse(habitIdx, response));
	}

	/**
	 * Shows the recommendation dialog with the praise emoticon list; the user's pick arrives in
	 * onCompleteResponse together with the habit.
	 */
	private void requestCompletion(HabitDetailParams.HabitDetail habit, HabitStatusParams habitStatus) {

		HabitUtils.loadRecommendAndShow(activity, false, habitStatus, HabitUtils.getEmoticonData().getPraiseList(), response -> onCompleteResponse(habit, response));
	}

	/**
	 * A reply that is not a HabitEmoticon, null included, keeps the defaults: empty code, message
	 * and small image, a null pick image and the NORMAL type. Example: code "A1", title "Read",
	 * idx "7" and an empty item message give "A1|@|@|Read|@|@|<coin text>|@|@||@|@|7", the empty
	 * fourth field leaving two delimiters back to back. The completeHabit reply goes to
	 * handleSkipResponse.
	 */
	private void sendCompletionRecord(HabitDetailParams.HabitDetail habit, Object response) {
		HabitEmoticon emoticon = null;
		String talkPickImgUrl = null;
		String emoticonCode = "";
		String smallItemImgUrl = "";
		String itemMessage = "";
		String itemClickType = HabitUtils.toTypeCode(HabitUtils.ItemType.NORMAL);

		if (null != response) {
			if (response instanceof HabitEmoticon) {
				emoticon = (HabitEmoticon)response;
				talkPickImgUrl = emoticon.getImgUrl();
				smallItemImgUrl = emoticon.getImageUrl();
				emoticonCode = emoticon.getCode();
				itemMessage = emoticon.getMessage();
				itemClickType = HabitUtils.toTypeCode(emoticon.getEmoticonType());
			}
		}

		final String coinText = getString(StringRes.habit_talk_complete_coin, habit.getCoin());
		// Talk message fields are joined with the "|@|@|" delimiter
		final String message = emoticonCode + "|@|@|" + habit.getTitle() + "|@|@|" + coinText + "|@|@|" + itemMessage + "|@|@|" + habit.getIdx();
		final TalkMessageUpload messageUpload = new TalkMessageUpload();
		messageUpload.type = itemClickType;
		messageUpload.id = this.getChildId();
		messageUpload.message = message;
		HabitRequests.completeHabit(activity, messageUpload, emoticon, habit.getIdx(), talkPickImgUrl, smallItemImgUrl, result -> handleSkipResponse(result));
	}

	/**
	 * Completes only when the status equals "S004"; any other status shows the already-completed
	 * popup and stops.
	 */
	private void submitTodayCompletion(Object response) {
		if (!(response instanceof HabitDetailParams)) {
			return;
		}

		HabitDetailParams.HabitDetail habit = ((HabitDetailParams)response).getHabit();

		final String today = HabitUtils.getTodayDate();
		ZemCrashlyticsLog.logInfo("HABIT", "today = " + today);

		boolean req = false;
		if (!habit.getStatus().equals("S004")) {
			HabitUtils.showSimplePopup(getActivity(), getString(StringRes.habit_error_already_completed), false);
			return;
		}

		// Dates are compared as strings with HabitUtils.getTodayDate(). Only the first entry dated
		// today is approved; the break stops after it.
		for (HabitHistory history : habit.getCompleteReqList()) {
			ZemCrashlyticsLog.logInfo("HABIT", "getRequestDate = " + history.getRequestDate());
			if (!today.equals(history.getRequestDate())) {
				continue;
			}

			boolean isExpertMode = HabitUtils.isExpertTask(habit);
			HabitStatusParams habitStatus = new HabitStatusParams();
			habitStatus.setChildId(this.getChildId());
			habitStatus.setStatus("1");
			// The list holds exactly one HabitSummary built from the habit idx, the matched
			// history idx, coin, title and the expert flag.
			habitStatus.setIdxs(new ArrayList<>(Collections.singletonList(new HabitSummary(habit.getIdx(), history.getHistoryIdx(), habit.getCoin(), habit.getTitle(), isExpertMode))));
			requestCompletion(habit, habitStatus);

			req = true;
			break;
		}

		// When no history entry is dated today nothing is completed, and remoteListener only
		// receives MESSAGE_REMOTE_DATA.
		if (!req && null != remoteListener) {
			ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
			remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
		}
	}

	/**
	 * MESSAGE_REMOTE_DATA is sent before the completion record is uploaded, so listeners hear of
	 * it ahead of the completeHabit reply.
	 */
	private void onCompleteResponse(HabitDetailParams.HabitDetail habit, Object response) {
		ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
		if (null != remoteListener) {
			ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
			remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
		}
		sendCompletionRecord(habit, response);
	}

	// Loads the next page once the scroll view reaches its bottom
	private void loadMoreOnScroll() {
		if (null == scrollView) {
			return;
		}

		// The last child is the scroll content. Example: content bottom 2000, view height 800 and
		// scrollY 1200 give diff 0, the bottom. The scrollY > 0 test skips content that fits
		// without scrolling.
		final View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
		final int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
		if (0 == diff && scrollView.getScrollY() > 0) {
			// The tab is taken from the spinner, not from selectedPosition. A null stored response
			// or an empty cursor means no further page, so nothing is requested.
			if (null != spinner && spinner.getSelectedItemPosition() != 0) {
				if (null != aheadResponse && !HabitUtils.isEmpty(aheadResponse.getCursor())) {
					fetchAheadHabits(getActivity(), aheadResponse.getCursor(), 0);
				}
			} else {
				if (null != progressResponse && !HabitUtils.isEmpty(progressResponse.getCursor())) {
					fetchProgressHabits(getActivity(), progressResponse.getCursor(), 0);
				}
			}
		}
	}

	/**
	 * Chooses the visible list and empty message for the spinner's current tab from this
	 * response's total counts, not from the adapters. Example: on tab 0 with
	 * getProgressTotalCount() of 0, the empty group shows habit_progress_empty and both recyclers
	 * are hidden.
	 */
	private void updateCounters(HabitListParams response) {
		if (spinner.getSelectedItemPosition() == 0) {
			aheadRecycler.setVisibility(View.GONE);
			if (0 < response.getProgressTotalCount()) {
				emptyGroup.setVisibility(View.GONE);
				progressRecycler.setVisibility(View.VISIBLE);
			} else {
				emptyGroup.setVisibility(View.VISIBLE);
				emptyText.setText(StringRes.habit_progress_empty);
				progressRecycler.setVisibility(View.GONE);
			}
		} else {
			progressRecycler.setVisibility(View.GONE);
			if (0 < response.getAheadTotalCount()) {
				emptyGroup.setVisibility(View.GONE);
				aheadRecycler.setVisibility(View.VISIBLE);
			} else {
				emptyGroup.setVisibility(View.VISIBLE);
				emptyText.setText(StringRes.habit_ahead_empty);
				aheadRecycler.setVisibility(View.GONE);
			}
		}

		// Both list callbacks call this, so remoteListener gets the coin and all four totals from
		// whichever list answered last.
		if (null != remoteListener) {
			ZemCrashlyticsLog.logInfo("HABIT", "getProgressTotalCount = " + response.getProgressTotalCount());
			remoteListener.onResult(new NotificationEvent("MESSAGE_TAB_NUMBER",
							new HabitSummaryData(response.getCoin(),
									response.getProgressTotalCount(),
									response.getAheadTotalCount(),
									response.getCompleteTotalCount(),
									response.getReadyTotalCount())
					)
			);
		}

		final String zemConString = StringUtil.formatNumber(AppSettings.getZemCoin(activity));
		coinText.setText(zemConString);
	}

	/**
	 * Reply to the cheer dialog opened from an argument target; unlike CheerResponseCallback it
	 * also refreshes the progress list's rows.
	 */
	private void handleNotifyResponse(Object response) {
		ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
		if (response instanceof TalkImageInfo) {
			HabitUtils.openTalk(activity, ((TalkImageInfo)response).talkIdx);
		}

		progressAdapter.notifyDataSetChanged();
	}

	/**
	 * Last step of the completion chain; remoteListener is told to refresh with "T003" attached,
	 * whatever the reply was.
	 */
	private void handleSkipResponse(Object response) {
		ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
		if (null != remoteListener) {
			ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
			remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA", "T003"));
		}
	}

	private void handleHabitIdxResponse(String habitIdx, Object response) {
		ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
		requestHabitByIdx(habitIdx);
	}

	private void handleHabitDetailResponse(Object response) {
		ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
		if (response instanceof HabitDetailParams) {
			onHabitSelected(((HabitDetailParams)response).getHabit(), false);
		}
	}

	private void handleActivityResult(ActivityResult result) {
		ZemCrashlyticsLog.logInfo("HABIT", "getResultCode() = " + result.getResultCode());
		// Only result code -1, Activity.RESULT_OK, is handled. A non-empty HABIT_TYPE extra is
		// forwarded with MESSAGE_REMOTE_DATA; with no data or an empty type the message is sent
		// alone.
		if (-1 == result.getResultCode()) {
			ZemCrashlyticsLog.logInfo("HABIT", "RESULT_OK");
			if (null != remoteListener) {
				ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
				if (null != result.getData()) {
					String habitType = result.getData().getExtras().getString("HABIT_TYPE");
					ZemCrashlyticsLog.logInfo("HABIT", "habitType = " + habitType);
					if (HabitUtils.isEmpty(habitType)) {
						ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
						remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
					} else {
						ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
						remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA", habitType));
					}
				} else {
					ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
					remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
				}
			}
		}
	}

	/**
	 * Clicks whose data is not a HabitItem are ignored. 5001 completes directly; 5002 takes the
	 * completion-request path, "T002" items passing the grade check first; 5005 and 5006 open the
	 * cheer and praise dialogs anchored at the clicked view; any other type opens the landing page
	 * as "T001".
	 */
	private void handleProgressItemClick(View view, int position, Object data, int type) {
		ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);
		if (data instanceof HabitListParams.HabitItem) {
			HabitListParams.HabitItem historyItem = (HabitListParams.HabitItem)data;
			if (5001 == type) {
				Analytics.logEvent("HB_Finish_Click");
				onHabitSelected(historyItem, false);
			} else if (5002 == type) {
				Analytics.logEvent("HB_Confirm_Click");
				if ("T002".equals(historyItem.getCategory().getType())) {
					requestHabitDetail(historyItem.getIdx());
				} else {
					requestHabitByIdx(historyItem.getIdx());
				}
			} else if (5005 == type) {
				Analytics.logEvent("HB_Cheer_Click");
				HabitUtils.showEmoticonSendDialog(activity, this.getChildId(), view, EmoticonSelectDialog.SelectMode.CHEER, data, new CheerResponseCallback(this));
			} else if (5006 == type) {
				ZemCrashlyticsLog.logInfo("HABIT", "CLICK_TYPE_PRAISE_EMOTICON");
				HabitUtils.showEmoticonSendDialog(activity, this.getChildId(), view, EmoticonSelectDialog.SelectMode.PRAISE, data, new PraiseResponseCallback(this));
			} else {
				Analytics.logEvent("HB_Detail_ING_Touch");
				HabitRequests.launchHabitLandingPage(activity, this.getChildId(), historyItem.getIdx(), "T001", type, resultLauncher);
			}
		}
	}

	/**
	 * On the ahead list 5001 and 5002 are only logged; any other type opens the landing page as
	 * "T002", casting the data to HabitItem without a type check.
	 */
	private void handleAheadItemClick(View view, int position, Object data, int type) {
		ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);
		if (5001 == type) {
			ZemCrashlyticsLog.logInfo("HABIT", "CLICK_TYPE_REQUEST_COMPLETE");
		} else if (5002 == type) {
			ZemCrashlyticsLog.logInfo("HABIT", "CLICK_TYPE_PERMIT_COMPLETE");
		} else {
			ZemCrashlyticsLog.logInfo("HABIT", "call - getBaseHabitDetail");
			HabitListParams.HabitItem historyItem = (HabitListParams.HabitItem)data;
			HabitRequests.launchHabitLandingPage(activity, this.getChildId(), historyItem.getIdx(), "T002", type, resultLauncher);
		}
	}

	/**
	 * Receives one page of the progress list; the cursor it was built with tells a first page
	 * (empty) from a later one.
	 */
	class ProgressListCallback extends KidzResponseCallback<HabitListParams> {
		private final String tag = getClass().getSimpleName();
		private final String cursor;

		public ProgressListCallback(String cursor) {
			this.cursor = cursor;
		}

		@Override
		public void onKidzResponse(HabitListParams response) {
			super.onKidzResponse(response);
			ZemCrashlyticsLog.logInfo("HABIT", "here");
			// Dismissed before the activity check, so every path through this method dismisses it.
			dismissLoading();

			if (null == activity || activity.isFinishing()) {
				return;
			}

			if (null != response) {
				ZemCrashlyticsLog.logInfo("HABIT", "code = " + response.code);
				ZemCrashlyticsLog.logInfo("HABIT", "time = " + response.time);

				// A null or empty habit list changes neither the stored response nor the rows, but
				// updateCounters still runs so the totals decide the empty state.
				if (null != response.getHabits() && response.getHabits().size() > 0) {
					ZemCrashlyticsLog.logInfo("HABIT", "getCursor = " + response.getCursor());
					ZemCrashlyticsLog.logInfo("HABIT", "size = " + response.getHabits().size());
					ZemCrashlyticsLog.logInfo("HABIT", "item:response = [" + new Gson().toJson(response) + "]");

					// First page: the response becomes progressResponse and replaces the rows.
					// Later page: only its cursor is copied onto progressResponse, whose own list
					// is not extended, and the rows are appended.
					if (HabitUtils.isEmpty(cursor)) {
						progressResponse = response;
						progressAdapter.setItems(response.getHabits());
					} else {
						progressResponse.setCursor(response.getCursor());
						progressAdapter.addItems(response.getHabits());
					}
				}
				updateCounters(response);
			} else {
				// A null response clears the rows and shows the progress empty message without
				// changing the recyclers' visibility.
				ZemCrashlyticsLog.logInfo("HABIT", "Progress:mGrEmpty:VISIBLE-2-");
				emptyGroup.setVisibility(View.VISIBLE);
				emptyText.setText(StringRes.habit_progress_empty);
				progressAdapter.setItems(null);
			}
		}

		@Override
		public void onKidzError(String code, Object data) {
			super.onKidzError(code, data);
			ZemCrashlyticsLog.logInfo("HABIT", "code = " + code);
			dismissLoading();
			// The empty state is shown for the spinner's current tab before the liveness check;
			// the popup below needs a live activity and a resumed fragment.
			if (spinner.getSelectedItemPosition() == 0) {
				aheadRecycler.setVisibility(View.GONE);
				emptyGroup.setVisibility(View.VISIBLE);
				emptyText.setText(StringRes.habit_progress_empty);
				progressRecycler.setVisibility(View.GONE);
			} else {
				progressRecycler.setVisibility(View.GONE);
				emptyGroup.setVisibility(View.VISIBLE);
				emptyText.setText(StringRes.habit_ahead_empty);
				aheadRecycler.setVisibility(View.GONE);
			}

			if (null == activity || activity.isFinishing() || !isResumed()) {
				return;
			}

			// Network errors offer retry or back; other errors act only on retry. Retry asks
			// remoteListener for MESSAGE_REMOTE_DATA instead of refetching here.
			if (ERROR_NETWORK.equals(code)) {
				activity.showNetworkErrorPopup(code, (dialog, which) -> onErrorDialogClick(dialog, which));
			} else {
				HabitRequests.showErrorPopup(activity, code, 0, (dialog, which) -> onRetryDialogClick(dialog, which));
			}
		}

		@Override
		public void onKidzOverloadError() {
			super.onKidzOverloadError();
			// Without a live activity the overload is only logged under the class's simple name.
			if (null != activity && !activity.isFinishing()) {
				activity.showOverloadErrorPopup();
			} else {
				ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
			}
		}

		private void onRetryDialogClick(DialogInterface dialog, int which) {
			if (StringRes.popup_alert_network_error_retry == which) {
				if (null != remoteListener) {
					ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
					remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
				}
			}
		}

		private void onErrorDialogClick(DialogInterface dialog, int which) {
			if (which == StringRes.popup_alert_network_error_retry) {
				if (null != remoteListener) {
					ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
					remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
				}
			} else {
				activity.onBackPressed();
			}
		}
	}

	/**
	 * Same flow as ProgressListCallback for the ahead list, except that loading is dismissed at
	 * the end or on the early return.
	 */
	class AheadListCallback extends KidzResponseCallback<HabitListParams> {
		private final String tag = getClass().getSimpleName();
		private final String cursor;

		public AheadListCallback(String cursor) {
			this.cursor = cursor;
		}

		@Override
		public void onKidzResponse(HabitListParams response) {
			super.onKidzResponse(response);
			ZemCrashlyticsLog.logInfo("HABIT", "CallbackHabitAheadList:onKidzResponse");

			if (null == activity || activity.isFinishing()) {
				dismissLoading();
				return;
			}

			if (null != response) {
				ZemCrashlyticsLog.logInfo("HABIT", "code = " + response.code);
				ZemCrashlyticsLog.logInfo("HABIT", "time = " + response.time);

				if (null != response.getHabits() && response.getHabits().size() > 0) {
					ZemCrashlyticsLog.logInfo("HABIT", "size = " + response.getHabits().size());

					if (HabitUtils.isEmpty(cursor)) {
						aheadResponse = response;
						aheadAdapter.setItems(response.getHabits());
					} else {
						aheadResponse.setCursor(response.getCursor());
						aheadAdapter.addItems(response.getHabits());
					}

					// aheadResponse is non-null here: a first page sets it, and loadMoreOnScroll
					// only requests a later page when it is non-null.
					ZemCrashlyticsLog.logInfo("HABIT", "size2 = " + aheadResponse.getHabits().size());
				}
				updateCounters(response);
			} else {
				ZemCrashlyticsLog.logInfo("HABIT", "here");
				emptyGroup.setVisibility(View.VISIBLE);
				emptyText.setText(StringRes.habit_ahead_empty);
				aheadAdapter.setItems(null);
			}

			dismissLoading();
		}

		@Override
		public void onKidzError(String code, Object data) {
			super.onKidzError(code, data);
			ZemCrashlyticsLog.logInfo("HABIT", "code = " + code);
			dismissLoading();
			if (spinner.getSelectedItemPosition() == 0) {
				aheadRecycler.setVisibility(View.GONE);
				emptyGroup.setVisibility(View.VISIBLE);
				emptyText.setText(StringRes.habit_progress_empty);
				progressRecycler.setVisibility(View.GONE);
			} else {
				progressRecycler.setVisibility(View.GONE);
				emptyGroup.setVisibility(View.VISIBLE);
				emptyText.setText(StringRes.habit_ahead_empty);
				aheadRecycler.setVisibility(View.GONE);
			}

			if (null == activity || activity.isFinishing() || !isResumed()) {
				return;
			}

			if (ERROR_NETWORK.equals(code)) {
				activity.showNetworkErrorPopup(code, (dialog, which) -> onAheadErrorDialogClick(dialog, which));
			} else {
				// Same retry-only handling as ProgressListCallback's onRetryDialogClick, written
				// inline.
				HabitRequests.showErrorPopup(activity, code, 0, new PopupDialog.DialogClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (StringRes.popup_alert_network_error_retry == which) {
							if (null != remoteListener) {
								ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
								remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
							}
						}
					}
				});
			}
		}

		@Override
		public void onKidzOverloadError() {
			super.onKidzOverloadError();
			if (null != activity && !activity.isFinishing()) {
				activity.showOverloadErrorPopup();
			} else {
				ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
			}
		}

		private void onAheadErrorDialogClick(DialogInterface dialog, int which) {
			if (which == StringRes.popup_alert_network_error_retry) {
				if (null != remoteListener) {
					ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
					remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
				}
			} else {
				activity.onBackPressed();
			}
		}
	}

	/**
	 * Switching tabs shows the chosen recycler, starts its first page, and tells remoteListener
	 * with MESSAGE_ON_SELECTED_ITEM and the position.
	 */
	private class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			onPositionSelected(position);
		}

		public void onPositionSelected(int position) {
			ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);
			// Re-selecting the current tab, including the spinner reporting the position applied
			// in bindListeners, is ignored.
			if (position == selectedPosition) {
				return;
			}

			selectedPosition = position;

			if (null != remoteListener) {
				remoteListener.onResult(new NotificationEvent("MESSAGE_ON_SELECTED_ITEM", position));
			}

			if (0 == position) {
				progressRecycler.setVisibility(View.VISIBLE);
				aheadRecycler.setVisibility(View.GONE);

				fetchProgressHabits(getActivity(), "", 1);
			} else {
				progressRecycler.setVisibility(View.GONE);
				aheadRecycler.setVisibility(View.VISIBLE);

				fetchAheadHabits(getActivity(), "", 1);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Applies the dp_7_5 dimension on the left and right and dp_15 below each cell, with no top
	 * offset; neighbouring cells in a row are separated by twice dp_7_5.
	 */
	static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
		private final Context context;

		public SpacingItemDecoration(Context context) {
			this.context = context;
		}

		@Override
		public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			outRect.set(DimenUtil.getPixelDimen(context, DimenRes.dp_7_5), 0, DimenUtil.getPixelDimen(context, DimenRes.dp_7_5), DimenUtil.getPixelDimen(context, DimenRes.dp_15));
		}
	}
}
