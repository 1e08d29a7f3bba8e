/*
 * Drives a screen where a parent turns scheduled location updates for one child on or off and
 * picks an update interval, a daily start and end time and the days of the week. loadSetup fetches
 * the saved schedule into setup, syncRequestFromSetup copies it into the editable request and
 * fills in defaults, and initializeUI shows it. Each edit writes into request and re-enables the
 * apply button only while isModified sees a difference from setup. Apply runs validateSchedule,
 * asks for confirmation, then saveSetup sends request. On success setup is overwritten and the
 * screen is rebuilt. Failed loads and saves share one error popup, which uses errorAction to know
 * what to retry.
 */
package app.location.listeners;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import api.KidzApi;
import analytics.Analytics;
import app.callback.KidzResponseCallback;
import app.childapp.support.ChildApiService;
import app.childapp.support.PopupHelper;
import app.dialog.HabitWeekPickerDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.dialog.TimePickerDialog;
import app.home.card.CardSelectionState;
import app.toast.UiHelper;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.picker.CommonTimePickerLayout;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.network.push.LandingPage;
import com.skt.tjuniorparents.ui.location.LocationSettingActivity;
import safety.data.LocationSchedule;
import safety.data.LocationSettingRequest;
import util2.ZemCrashlyticsLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class LocationAutoSettingFragment extends Fragment {
	private final String TAG = "LocationAutoSettingFragment";


	/**
	 * Set by the constructor and again in onAttach, so it is also present after the fragment is
	 * recreated through the no-argument constructor.
	 */
	private LocationSettingActivity activity;
	private ChildProfile userParams;

	/**
	 * Its checked state is the on/off mode, sent as "1" or "0".
	 */
	private ToggleButton onOffToggle = null;

	/**
	 * Shown while the toggle is off and hidden while it is on.
	 */
	private View dimView = null;

	/**
	 * Holds the six interval boxes once onCreateView has run; selectInterval walks it to keep
	 * exactly one box checked.
	 */
	ArrayList<CheckBox> intervalCheckBoxes = new ArrayList();
	private CheckBox interval15Box = null;
	private CheckBox interval30Box = null;
	private CheckBox interval60Box = null;
	private CheckBox interval90Box = null;
	private CheckBox interval120Box = null;
	private CheckBox interval180Box = null;

	private TextView startTimeView = null;
	private TextView endTimeView = null;
	private TextView weekView = null;

	private Button applyButton = null;

	/**
	 * The editable copy of the schedule. It is rebuilt by syncRequestFromSetup and changed by
	 * every picker and checkbox before it is sent by saveSetup.
	 */
	private LocationSchedule request;

	/**
	 * Last state known from the server, from the load or the last successful save. isModified
	 * compares request against it, so it must be non-null before any listener calls isModified.
	 */
	private LocationSettingRequest setup;
	/**
	 * True when the loaded setup had no interval; saveSetup then sends type T001 instead of T002.
	 */
	private boolean newSetup = false;

	//Error Handling
	private final static int SETUP_NONE = -1;
	private final static int SETUP_SAVE = 1;
	private final static int SETUP_LOAD = 2;
	/**
	 * Records whether the last failure came from a load or a save, so the shared error popup can
	 * retry the right call or close the screen.
	 */
	private int errorAction = SETUP_NONE;

	public LocationAutoSettingFragment() {
	}

	/**
	 * Puts the profile into the arguments so onAttach can read it back when the system recreates
	 * the fragment without this constructor.
	 */
	public LocationAutoSettingFragment(LocationSettingActivity activity, ChildProfile params) {
		super();

		this.activity = activity;
		userParams = params;
		Bundle arguments = new Bundle();
		arguments.putSerializable("ChildInfo", params);
		setArguments(arguments);
	}

	/**
	 * Reacts only to a box becoming checked. The unchecks that selectInterval makes on the other
	 * boxes also reach this listener, but they fall through without effect.
	 */
	private CompoundButton.OnCheckedChangeListener intervalListener = (v, isChecked) -> {
		LocationAutoSettingFragment localGuardianFragmentLevel = this;

		if(isChecked) {
			localGuardianFragmentLevel.selectInterval(v.getId());
        }
	};

	/**
	 * Checks the box with the given id and unchecks the rest. The chosen box is made unclickable
	 * so the user cannot uncheck it and leave no interval selected. The matching interval string
	 * is written into request, and apply is enabled only if the result differs from setup. An id
	 * matching no box unchecks every box and leaves request.mInterval unchanged.
	 */
	private void selectInterval(int targetId) {
		if(intervalCheckBoxes == null || intervalCheckBoxes.isEmpty()) return;

		for (CheckBox box : intervalCheckBoxes) {
			if(box.getId() == targetId) {
				box.setChecked(true);
				box.setClickable(false);
			} else {
				box.setChecked(false);
				box.setClickable(true);
			}
		}

		if(targetId == interval15Box.getId()) {
			request.mInterval = "1500";
		} else if(targetId == interval30Box.getId()) {
			request.mInterval = "3000";
		} else if(targetId == interval60Box.getId()) {
			request.mInterval = "6000";
		} else if(targetId == interval90Box.getId()) {
			request.mInterval = "9000";
		} else if(targetId == interval120Box.getId()) {
			request.mInterval = "12000";
		} else if(targetId == interval180Box.getId()) {
			request.mInterval = "18000";
		}
		setApplyEnabled(isModified());
    }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a LocationSettingActivity, or this cast throws.
		activity = (LocationSettingActivity) context;
		// Reads the profile stored by the two-argument constructor; requireArguments throws if the
		// fragment was created without arguments.
		userParams = (ChildProfile) requireArguments().getSerializable("ChildInfo");
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.logScreen("P_LO_AT");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_location_auto_setting, container, false);

		//Elements
		onOffToggle = (ToggleButton) rootView.findViewById(R.id.btn_lo_set_onoff);

		interval15Box = (CheckBox)rootView.findViewById(R.id.checkbox_interval_15);
		interval30Box = (CheckBox)rootView.findViewById(R.id.checkbox_interval_30);
		interval60Box = (CheckBox)rootView.findViewById(R.id.checkbox_interval_60);
		interval90Box = (CheckBox)rootView.findViewById(R.id.checkbox_interval_90);
		interval120Box = (CheckBox)rootView.findViewById(R.id.checkbox_interval_120);
		interval180Box = (CheckBox)rootView.findViewById(R.id.checkbox_interval_180);

		applyButton = (Button)rootView.findViewById(R.id.btn_apply);

		//list Add
		intervalCheckBoxes.add(interval15Box);
		intervalCheckBoxes.add(interval30Box);
		intervalCheckBoxes.add(interval60Box);
		intervalCheckBoxes.add(interval90Box);
		intervalCheckBoxes.add(interval120Box);
		intervalCheckBoxes.add(interval180Box);

		//set interval check/uncheck event listen
		interval15Box.setOnCheckedChangeListener(intervalListener);
		interval30Box.setOnCheckedChangeListener(intervalListener);
		interval60Box.setOnCheckedChangeListener(intervalListener);
		interval90Box.setOnCheckedChangeListener(intervalListener);
		interval120Box.setOnCheckedChangeListener(intervalListener);
		interval180Box.setOnCheckedChangeListener(intervalListener);
		// The toggle and the boxes take their state from the loaded setup alone: a restored view
		// state would run their listeners before the setup is loaded.
		onOffToggle.setSaveEnabled(false);
		for (CheckBox box : intervalCheckBoxes) box.setSaveEnabled(false);

		startTimeView = (TextView)rootView.findViewById(R.id.tv_start_time);
		endTimeView = (TextView)rootView.findViewById(R.id.tv_end_time);
		weekView = (TextView)rootView.findViewById(R.id.tv_week);

		// Events
		startTimeView.setOnClickListener(clickListener);
		endTimeView.setOnClickListener(clickListener);

		weekView.setOnClickListener(clickListener);
		applyButton.setOnClickListener(clickListener);

		// Switching the toggle shows or hides the dim view and re-evaluates whether there is
		// anything to apply.
		onOffToggle.setOnCheckedChangeListener((v, isChecked) -> {
            dimView.setVisibility(isChecked ? View.GONE : View.VISIBLE);

            setApplyEnabled(isModified());
        });

		dimView = rootView.findViewById(R.id.view_dim);
		dimView.setVisibility(View.GONE);
		dimView.setOnClickListener( null );

		// Started last, once every view and listener that initializeUI touches is in place; the
		// result arrives asynchronously.
		loadSetup();

		return rootView;
	}

	private OnSingleClickListener clickListener = new SettingClickHandler();

	/**
	 * Sends each click to the matching editor: the two time pickers, the day picker, or validation
	 * followed by the save confirmation for the apply button.
	 */
	class SettingClickHandler extends OnSingleClickListener {

		@Override
		public void onSingleClick(View v) {

			// start time
			if (v.getId() == startTimeView.getId()) {

				final TimePickerDialog timePickerDialog =
						new TimePickerDialog(
						activity ,
						getString(R.string.lo_set_timepicker_title), "",
						CommonTimePickerLayout.HOUR_MODE,
						CommonTimePickerLayout.MINUTE_MODE,
						true ,
						request.mSTime,
						new int[] {R.string.popup_alert_cancel, R.string.popup_alert_ok});

				timePickerDialog.setOnTimeSelectedListener(newTime -> setStartTime(newTime));

				timePickerDialog.show();

			// end time
			} else if (v.getId() == endTimeView.getId()) {

				// A stored end of "2400" is handed to the picker as "0000"; setEndTime turns a
				// picked "0000" back into "2400".
				final TimePickerDialog timePickerDialog =
						new TimePickerDialog(
						activity ,
						getString(R.string.lo_set_timepicker_title), "",
						CommonTimePickerLayout.HOUR_MODE,
						CommonTimePickerLayout.MINUTE_MODE,
						true ,
						request.mETime.equals("2400") ? "0000" : request.mETime,
						new int[] {R.string.popup_alert_cancel, R.string.popup_alert_ok});
				timePickerDialog.setOnTimeSelectedListener(newTime -> setEndTime(newTime));
				timePickerDialog.show();

			// repeat week
			} else if (v.getId() == weekView.getId()) {
				openDayPicker(activity, request.mWeek);

			} else if (v.getId() == applyButton.getId()) {
				// validateSchedule returns true when the schedule is rejected; it has already
				// shown its own toast, so the click just stops.
				if(validateSchedule(request) == true) { return; }

				Analytics.logEvent("LO_Setting_Auto_Click");
				showIntervalPopup();
			}
		}

		/**
		 * Moves the end time with the start so the window keeps its length. For example, with 1340
		 * to 1640 the duration is 3 hours, and picking 0900 gives an end of 1200. An end that
		 * lands exactly on midnight is stored as "2400" rather than "0000".
		 */
		private void setStartTime(String newTime) {
			// Arguments are end first, then start, matching getDurationMillis.
			long duration = getDurationMillis(request.mETime, request.mSTime);
			String newEndTime = formatEndTime(newTime, request.mETime, duration);

			int time = Integer.parseInt(newEndTime);
			if(time == 2400 || newEndTime.equals("0000")) {
				newEndTime = "2400";

			} else {
				if (time > 2400) {
					newEndTime = String.format("%04d", (time - 2400));
				}
			}

			request.mETime = newEndTime;
			request.mSTime = newTime;

			setTimeText(startTimeView, request.mSTime);
			setTimeText(endTimeView, request.mETime);

			setApplyEnabled(isModified());
		}

		private void setEndTime(String newTime) {
			if(newTime.equals("0000")) {
				newTime = "2400";
			}
			request.mETime = newTime;
			setTimeText(endTimeView, newTime);

			setApplyEnabled(isModified());
		}

	};


	/**
	 * Returns true when the schedule must not be saved. The overlap check runs first, so at most
	 * one error toast is shown per click.
	 */
	private boolean validateSchedule(LocationSchedule model) {


		if(isIntervalOverlap(model)) {
			return true;
		}

        if(isIntervalTooShort(model)) {
        	return true;
		}

        return false;
	}

	/**
	 * Compares the on-screen state with setup field by field: mode from the toggle, interval, both
	 * times, and the week codes as a set (same size and every request code present in setup). It
	 * dereferences setup and request, so it must only run after a load has filled both.
	 */
	public boolean isModified() {
		String newMode = onOffToggle.isChecked() ? "1" : "0";
		if(!setup.mMode.equals(newMode)) {

			return true;
		}

		if(!setup.mInterval.equals(request.mInterval)) {

            return true;
        }

		if(!setup.mSTime.equals(request.mSTime) || !setup.mETime.equals(request.mETime)) {

            return true;
        }

		if(setup.mWeek.size() != request.mWeek.size()) {

            return true;
        }

		for(String code:request.mWeek) {
			if(!setup.mWeek.contains(code)) {

                return true;
            }
		}

        return false;
    }

	/**
	 * 위치 업데이트 주기 저장 확인 팝업
	 */
	public void showIntervalPopup() {

		TextDialog popup = new TextDialog(activity,
				getString(R.string.lo_set_pop_set_interval),
				new int[] {R.string.popup_alert_cancel, R.string.popup_alert_ok});
		popup.setTextResId(R.string.lo_set_pop_set_interval_msg);
		popup.setCancelable(Boolean.FALSE);

		popup.setDialogClickListener((dialog, which) -> {
            LocationAutoSettingFragment localGuardianFragmentLevel = LocationAutoSettingFragment.this;
            localGuardianFragmentLevel.onSavePopupClick(dialog, which);
        });

		popup.show();
	}

	/**
	 * 저장 확인 팝업의 버튼 처리
	 * @param which
	 */
	private void onSavePopupClick(DialogInterface d, int which) {
		d.dismiss();
		if(which == R.string.popup_alert_ok) {
			saveSetup();
		}
	}

	/**
	 * 위치정보 사용 권한 미허용 팝업
	 */
	public void showPermissionFailPopup() {
		ZemCrashlyticsLog.logDebug(TAG, "onPopupLocationPermissionFail");

		PopupDialog popup = new TextDialog(activity, R.string.location_popup_edit_terms_title,
				getString(R.string.location_popup_permission_fail_message),
				new int[] {R.string.popup_alert_close});

		popup.setDialogClickListener((dialog, which) -> {
            if(which == R.string.popup_alert_close) { //닫기 (기본)
                CardSelectionState.getInstance().setSelectionType("C200");

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(activity, LandingPage.getLandingPage("P_HM_01_PR_01"));
                activity.startActivity(intent);
                activity.finish();
            }
        });
		popup.show();
	}
	/**
	 * 강제업데이트 팝업
	 */
	public void showUpdateRequired() {
		TextDialog update = new TextDialog(activity, getString(R.string.location_setting_update_title),
				new int[] {R.string.popup_alert_ok});
		update.setTextResId(R.string.location_setting_update_content);
		update.setCancelable(Boolean.FALSE);
		update.setDialogClickListener((dialog, which) -> dialog.dismiss());
		update.show();
	}

	/**
	 * 설정 조회
	 */
	private void loadSetup() {
		ZemCrashlyticsLog.logDebug(TAG, "getSetup");
		activity.showLoadingDialog();
		KidzApi api = new KidzApi(activity);
		api.getLocationSetup(userParams.mId, new KidzResponseCallback<LocationSettingRequest>() {

			@Override
			public void onKidzResponse(LocationSettingRequest keyValue) {
				activity.dismissLoadingDialog();

				if(keyValue == null) {
					return;
				}

				setup = keyValue;
				// Computed before syncRequestFromSetup fills in a default interval, so a schedule
				// never saved before is still marked as new.
				newSetup = StringUtil.isNullOrBlank(setup.mInterval);

				syncRequestFromSetup();
			}

			@Override
			public void onKidzError(String errorType, Object errorMessage) {
				ZemCrashlyticsLog.logInfo(TAG, "getSetup, errorType="+errorType);
				activity.dismissLoadingDialog();
				// The same code that means a permission failure on save leads to the login popup
				// on load.
				if(errorType.equalsIgnoreCase("TJ_4010015")) {
					activity.showLoginPopup(activity);
				} else {
					// Lets the error popup's retry button call loadSetup again and its close
					// button finish the activity.
					errorAction = SETUP_LOAD;

					PopupHelper.showErrorDialog(errorType, activity, false, popupListener);
				}
			}

			@Override
			public void onKidzOverloadError() {
				super.onKidzOverloadError();
				if(activity != null && (activity instanceof CommonBaseActivity) && !activity.isFinishing()) {

					activity.showOverloadErrorPopup();
				}else{
					ZemCrashlyticsLog.logInfo(TAG, "TJ_8000000");
				}
			}
		});
	}

	/**
     * 조회한 설정으로 요청 객체 동기화
     */
	public void syncRequestFromSetup() {
		request = new LocationSchedule();

		if(setup != null) {
			// The device comes from the child's profile, not from the loaded setup.
			request.mDevice = userParams.mDevice;
			request.mId = setup.mId;

			if(StringUtil.isNullOrBlank(setup.mInterval)) {
				setup.mInterval = "3000";
			}
			request.mInterval = setup.mInterval;

			if(!StringUtil.isNullOrBlank(setup.mSTime) && !StringUtil.isNullOrBlank(setup.mETime)) {
				request.mSTime = setup.mSTime;
				request.mETime = setup.mETime;

			} else {
				setDefaultTime();
				setup.mSTime = request.mSTime;
				setup.mETime = request.mETime;
			}

			if(setup.mWeek == null || setup.mWeek.size() < 1) {
				setup.mWeek = new ArrayList<>();
				setup.mWeek.add("W000");
			}

			request.mWeek = new ArrayList<>();
			for(String code:setup.mWeek) {
				request.mWeek.add(code);
			}
		}

		initializeUI();
	}

	/**
	 * Rounds the current time up to the next ten-minute mark and sets a three-hour window using
	 * HHmm arithmetic. For example, 13:37 gives 1340 to 1640, and 22:15 gives 2220 to 2520,
	 * wrapped to 0120. At 23:55 the hour rolls to 24, making "2400", so the start becomes "0000"
	 * and the end 0300.
	 */
	private void setDefaultTime() {

		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm");
		String current = timeFormat.format(now);

		int hour = Integer.parseInt(current.substring(0, 2));
		int minute = Integer.parseInt(current.substring(2, 4));
		// A minute of 50 or more moves to the next hour, which at 23:50 or later yields hour 24
		// and is handled below.
		if(minute >= 50) {
			hour += 1;
			minute = 0;
		} else if(minute >= 40) {
			minute = 50;
		} else if(minute >= 30) {
			minute = 40;
		} else if(minute >= 20) {
			minute = 30;
		} else if(minute >= 10) {
			minute = 20;
		} else if(minute >= 0) {
			minute = 10;
		}

		current = String.format("%02d%02d", hour, minute);

		// 기본 종료 시간: 시작 + 3시간 (HHmm 값 기준)
		int defaultTime = 300;

		int timeValue = Integer.parseInt(current);
		int startValue = 0;
		String startTime = current;

		int endTimeValue = timeValue + defaultTime;

		if(timeValue >= 2400) {
			startTime = String.format("%04d", 0);
			endTimeValue = defaultTime;
		} else {
			if(endTimeValue > 2400) {
				endTimeValue -= 2400;
			}
			startValue = timeValue;
		}

		// startValue stays 0 only in the rolled-over case, so the start is written as "0000"
		// there.
		request.mSTime = startValue == 0 ? "0000" : startTime;
		request.mETime = String.format("%04d", endTimeValue);
	}
	/**
     * 설정 UI 업데이트
     */

	private void initializeUI() {
		ZemCrashlyticsLog.logDebug(TAG, "initializeUI");
		onOffToggle.setChecked("1".equals(setup.mMode));
		dimView.setVisibility(onOffToggle.isChecked() ? View.GONE : View.VISIBLE);

		//setting check box (interval)
		if(!StringUtil.isNullOrBlank(request.mInterval)) {
			if("1500".equals(request.mInterval)) {
				interval15Box.setChecked(true);
				interval15Box.setClickable(false);

			} else if("6000".equals(request.mInterval)) {
				interval60Box.setChecked(true);
				interval60Box.setClickable(false);

			} else if("9000".equals(request.mInterval)) {
				interval90Box.setChecked(true);
				interval90Box.setClickable(false);

			} else if("12000".equals(request.mInterval)) {
				interval120Box.setChecked(true);
				interval120Box.setClickable(false);

			} else if("18000".equals(request.mInterval)) {
				interval180Box.setChecked(true);
				interval180Box.setClickable(false);

			} else {
				interval30Box.setChecked(true);
				interval30Box.setClickable(false);
			}
		} else {
			interval30Box.setChecked(true);
			interval30Box.setClickable(false);
		}

		if(!StringUtil.isNullOrBlank(request.mSTime) && !StringUtil.isNullOrBlank(request.mETime)) {
			setTimeText(startTimeView, request.mSTime);
			setTimeText(endTimeView, request.mETime);
		}

		updateWeekText(request.mWeek);

		setApplyEnabled(false);
	}

	/**
	 * Shows the selected days Monday first and Sunday last, joined with commas without spaces. For
	 * example, W002 and W004 become ",Mon,Wed" and then "Mon,Wed". A list of seven codes, or one
	 * starting with W000, shows the all-days text instead. An empty or null list is replaced by
	 * W000 in request.
	 */
	private void updateWeekText(ArrayList<String> weekCodes) {
		if(weekCodes == null || weekCodes.isEmpty()) {
			weekCodes = new ArrayList<>();
			weekCodes.add("W000");
			request.mWeek = weekCodes;
		}

		if(weekCodes.size() != 7 && !"W000".equals(weekCodes.get(0))) {
			String text = "";
			if(weekCodes.contains("W002")) {
				text = String.format("%s,%s", "", getString(R.string.lo_set_field_week_mon));
			}
			if(weekCodes.contains("W003")) {
				text = String.format("%s,%s", text, getString(R.string.lo_set_field_week_tue));
			}
			if(weekCodes.contains("W004")) {
				text = String.format("%s,%s", text, getString(R.string.lo_set_field_week_wed));
			}
			if(weekCodes.contains("W005")) {
				text = String.format("%s,%s", text, getString(R.string.lo_set_field_week_thu));
			}
			if(weekCodes.contains("W006")) {
				text = String.format("%s,%s", text, getString(R.string.lo_set_field_week_fri));
			}
			if(weekCodes.contains("W007")) {
				text = String.format("%s,%s", text, getString(R.string.lo_set_field_week_sat));
			}
			if(weekCodes.contains("W001")) {
				text = String.format("%s,%s", text, getString(R.string.lo_set_field_week_sun));
			}
			// 맨 앞의 ',' 제거
			String weekText = text.length() > 1 ? text.substring(1) : text;
			weekView.setText(weekText);
		} else {
			weekView.setText(getString(R.string.lo_set_field_week_all));
		}
	}

	/**
	 * Returns HHmm for the new start plus the duration. A three-digit start is padded to four
	 * digits, and anything shorter is returned unchanged. The start is placed on day 1 of the
	 * current month, so a sum past midnight rolls into the next day and only its hour and minute
	 * are kept. For example, 2200 plus 3 hours gives "0100".
	 */
	public String formatEndTime(String newStartTime, String currentEndTime, long duration) {

		String startTimeText = newStartTime;
		if(startTimeText.length() == 3) {
			startTimeText = "0"+startTimeText;
		}

		if(startTimeText.length() < 4) {
			return newStartTime;
		}


		Calendar startTime = Calendar.getInstance();
		startTime.setTime(new Date(System.currentTimeMillis()));
		startTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTimeText.substring(0, 2)));
		startTime.set(Calendar.DATE, 1);
		startTime.set(Calendar.MINUTE, Integer.parseInt(startTimeText.substring(2, 4)));

		Calendar endTime = Calendar.getInstance();
		endTime.setTime(new Date(startTime.getTimeInMillis() + duration));
		return String.format("%02d%02d", endTime.get(Calendar.HOUR_OF_DAY), endTime.get(Calendar.MINUTE));
	}
	/**
     * 시작 시간부터 종료 시간까지의 간격 (ms)
    */
	private long getDurationMillis(String endTime, String startTime) {

		long milis = 10800000L;
		if(StringUtil.isNullOrBlank(endTime) || StringUtil.isNullOrBlank(startTime)) {
			return milis;
		}

		Calendar start = Calendar.getInstance();
		start.setTime(new Date(System.currentTimeMillis()));
		start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime.substring(0, 2)));
		start.set(Calendar.MINUTE, Integer.parseInt(startTime.substring(2, 4)));

		Calendar end = Calendar.getInstance();
		end.setTime(new Date(System.currentTimeMillis()));
		end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endTime.substring(0, 2)));
		end.set(Calendar.MINUTE, Integer.parseInt(endTime.substring(2, 4)));

		milis = end.getTimeInMillis() - start.getTimeInMillis();
		return milis;
	}

	/**
	 * Maps the picker's positions 0 to 6, Monday first, to day names and week codes, where Sunday
	 * is W001 and Monday to Saturday are W002 to W007. Positions outside 0 to 6 are skipped, and
	 * both output lists are appended to in the order the positions come in.
	 */
	public void mapWeekDays(List<Integer> calChecked, ArrayList<String> weekCodes, ArrayList<String> weekNames) {
		Iterator<Integer> it = calChecked.iterator();

		int i;
		while (it.hasNext()) {
			i = it.next();
			switch (i) {
				case 0:
					weekNames.add("월");
					weekCodes.add("W002");
					break;
				case 1:
					weekNames.add("화");
					weekCodes.add("W003");
					break;
				case 2:
					weekNames.add("수");
					weekCodes.add("W004");
					break;
				case 3:
					weekNames.add("목");
					weekCodes.add("W005");
					break;
				case 4:
					weekNames.add("금");
					weekCodes.add("W006");
					break;
				case 5:
					weekNames.add("토");
					weekCodes.add("W007");
					break;
				case 6:
					weekNames.add("일");
					weekCodes.add("W001");
					break;
			}
		}
	}

	/**
	 * Turns the picker result into display text and sets request.mWeek. Seven days become the
	 * single code W000 with the all-days text. No days shows an error toast and returns an empty
	 * string, leaving request.mWeek as it was, so the caller does not update the view. Otherwise
	 * the mapped names are joined with ", ".
	 */
	public String buildWeekText(final Context context, final List<Integer> calChecked) {
		final String separator = ", ";
		String rtn = "";

		ArrayList<String> weekCodes = new ArrayList<String>();

		if (7 == calChecked.size()) {
			weekCodes.add("W000");
			rtn = context.getString(R.string.lo_set_field_week_all);
			request.mWeek = weekCodes;

		} else if (0 == calChecked.size()) {
			UiHelper.showLongToast(context, context.getString(R.string.lo_set_toast_error_week));

		} else {
			ArrayList<String> weekNames = new ArrayList<String>();

			mapWeekDays(calChecked, weekCodes, weekNames);
			rtn = TextUtils.join(separator, weekNames);

			request.mWeek = weekCodes;
		}

		return rtn;
	}

	/**
	 * Receives request.mWeek itself, so adding W000 to an empty list changes request directly. The
	 * saved codes decide which days the picker starts with checked.
	 */
	private void openDayPicker(Context context, ArrayList<String> original) {
			ZemCrashlyticsLog.logDebug(TAG, "selectedDays = " + Arrays.toString(original.toArray()));

			if(original.isEmpty()) {
				original.add("W000");
			}
			HashSet<Integer> checked = HabitUtils.weekCodesToSet(original, false);

			// use common picker
			final HabitWeekPickerDialog dialog = new HabitWeekPickerDialog(context, "",
				new int[] { R.string.popup_alert_cancel, R.string.popup_alert_ok }, checked);

			dialog.setCallback(new HabitWeekPickerDialog.WeekPickerCallback() {
				@Override
				public void onConfirm(@NonNull List<Integer> checked) {
					ZemCrashlyticsLog.logDebug(TAG, "selectedDays = " + Arrays.toString(checked.toArray()));

					String text = buildWeekText(activity, checked);

					// An empty result means no day was picked; the previous text and selection are
					// kept.
					if (!StringUtil.isNullOrBlank(text)) {
						weekView.setText(text);
						setApplyEnabled(isModified());
					}
				}

				@Override
				public void onCancel() {
				}
			});

			dialog.show();
	}

	private void setTimeText(TextView textView, String time) {
		// Reformats the HHmm value with the SimpleDateFormat-style pattern aa hh:mm, a 12-hour
		// time with an AM/PM marker.
		textView.setText(DateTimeUtils.convertDateFormat("HHmm", time, "aa hh:mm"));
	}

	//Error Handling

	private PopupDialog.DialogClickListener popupListener = (dialog, which) -> onErrorPopupClick(dialog, which);

	/**
	 * Close finishes the screen only after a failed load, so a failed save keeps the user's edits
	 * on screen. Retry repeats whichever call errorAction recorded, and OK always saves.
	 */
	private void onErrorPopupClick(DialogInterface d, int which) {
		switch (which) {
			case R.string.popup_alert_close:
				if(errorAction == SETUP_LOAD) {
                    activity.finish();
                }
				break;

			case R.string.popup_alert_network_error_retry:
				switch (errorAction) {
					case SETUP_LOAD:
						loadSetup();
						break;

					case SETUP_SAVE:
						saveSetup();
						break;
				}
				break;

			case R.string.popup_alert_ok: // ok
				saveSetup();
				break;
		}
	}

	/**
     * 설정 저장
     */
	public void saveSetup() {
		ZemCrashlyticsLog.logDebug(TAG, "editSetup");
		request.mId = userParams.mId;

		//신규 추가 등록 T001, 그 외에는 모두 수정;
		if(newSetup) {
			request.mType = "T001";
		} else {
			request.mType = "T002";
		}

		activity.showLoadingDialog();

		request.mMode = onOffToggle.isChecked() ? "1" : "0";

		ChildApiService service = new ChildApiService(activity);
		service.editLocationSetup(request, new SetupSaveCallback());
	}

    /**
     * On success it copies request into setup and marks the schedule as no longer new. It then
     * rebuilds request and the UI from setup, which turns apply off again. On failure it picks a
     * popup by error code.
     */
    private class SetupSaveCallback extends KidzResponseCallback {

		@Override
		public void onKidzResponse(Object arg) {

			if(activity == null) { return; }

			//Toast and data update
			UiHelper.showLongToast(activity, getString(R.string.lo_set_toast_success));
			// A save can succeed before any load result has been stored; an empty setup is created
			// so the copy below has a target.
			if(setup == null) {
				setup = new LocationSettingRequest();
			}

			request.mType = "T002";
			newSetup = false;
			setup.mMode = onOffToggle.isChecked() ? "1" : "0";
			setup.mType = "T002";
			setup.mInterval = request.mInterval;
			setup.mSTime = request.mSTime;
			setup.mETime = request.mETime;

			setup.mWeek = new ArrayList<String>();
			if(request.mWeek != null && request.mWeek.size() > 0) {
				for(String week:request.mWeek) {
					setup.mWeek.add(week);
				}
			}

			syncRequestFromSetup();

			activity.dismissLoadingDialog();
		}

		@Override
		public void onKidzError(String errorType, Object errMsg) {
			ZemCrashlyticsLog.logInfo(TAG, "editSetup, errorType="+errorType);
			if(activity == null) { return; }
			activity.dismissLoadingDialog();

			if(errorType.equalsIgnoreCase("TJ_4010015")) {
				showPermissionFailPopup();

			} else if(errorType.equalsIgnoreCase("TJ_4120035")) {  //For Update Popup
				showUpdateRequired();

			} else {
				// Generic save failures go to the shared error popup, whose retry button will call
				// saveSetup again.
				errorAction = SETUP_SAVE;

				//팝업 생성
				PopupHelper.showErrorDialog(errorType, activity, false, popupListener);
			}
		}

		@Override
		public void onKidzOverloadError() {
			super.onKidzOverloadError();
			if(activity != null && (activity instanceof CommonBaseActivity) && !activity.isFinishing()) {

				activity.showOverloadErrorPopup();
			}else{
				ZemCrashlyticsLog.logInfo(TAG, "TJ_8000000");
			}
		}
	}

	private void setApplyEnabled(boolean enable) {
		applyButton.setEnabled(enable);
	}

	/**
	 * Rejects a window shorter than the chosen interval. Both times are placed on today's date,
	 * and an hour of 24 rolls over to the next midnight. For example, interval "6000" with 1300 to
	 * 1340 gives 2400000 ms, less than 3600000, so it is rejected with a toast.
	 */
	private boolean isIntervalTooShort(LocationSchedule m) {
        long timeDifference = 0;

        Calendar start = Calendar.getInstance();
        start.setTime(new Date(System.currentTimeMillis()));
		start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.mSTime.substring(0, 2)));
        start.set(Calendar.MINUTE, Integer.parseInt(m.mSTime.substring(2, 4)));

        Calendar end = Calendar.getInstance();
        end.setTime(new Date(System.currentTimeMillis()));
		end.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.mETime.substring(0, 2)));
        end.set(Calendar.MINUTE, Integer.parseInt(m.mETime.substring(2, 4)));


        timeDifference = end.getTimeInMillis() - start.getTimeInMillis();


		if(m.mInterval.equals("1500") && timeDifference < 900000L) { //15minutes
			UiHelper.showShortToast(activity, getString(R.string.lo_set_toast_error_interval));
			return true;

        }if(m.mInterval.equals("3000") && timeDifference < 1800000L) { //30minutes
        	UiHelper.showShortToast(activity, getString(R.string.lo_set_toast_error_interval));
            return true;

        }else if(m.mInterval.equals("6000") && timeDifference < 3600000L) { //1hour
            UiHelper.showShortToast(activity, getString(R.string.lo_set_toast_error_interval));
            return true;

        }else if(m.mInterval.equals("9000") && timeDifference < 5400000L) { //1hour30minutes
            UiHelper.showShortToast(activity, getString(R.string.lo_set_toast_error_interval));
            return true;

        }else if(m.mInterval.equals("12000") && timeDifference < 7200000L){ //2hours
            UiHelper.showShortToast(activity, getString(R.string.lo_set_toast_error_interval));
            return true;

        }else if(m.mInterval.equals("18000") && timeDifference < 10800000L) { //3hours
            UiHelper.showShortToast(activity, getString(R.string.lo_set_toast_error_interval));
            return true;
        } else {
        	return false;
		}
    }

	/**
	 * Rejects a start at or after the end, comparing the HHmm values as integers, and shows the
	 * start as a 12-hour time in the toast. For example, start 1430 takes the lo_set_interval_eve
	 * label and shows "02:30". Start 0030 takes the lo_set_interval_noon label and shows "12:30".
	 * A full-day window from 0000 to 2400 is also rejected, with a fixed start text.
	 */
	private boolean isIntervalOverlap(LocationSchedule m) {
		String start = m.mSTime;
		String end = m.mETime;
		int startTime = Integer.parseInt(start);
		int endTime = Integer.parseInt(end);
		String timeText = "";
		String startTimeText = "";
		String toastText = "";

		if (startTime >= endTime){
			ZemCrashlyticsLog.logInfo(TAG, "isIntervalOverlap, End time is overlap");

			startTime = Integer.parseInt(start.substring(0,2));

			if (startTime < 12) {
				timeText = getString(R.string.lo_set_interval_noon);
				if(startTime != 0) {
					startTimeText = start.substring(0, 2);
				} else {
					startTimeText = "12";
				}
			} else {
				timeText = getString(R.string.lo_set_interval_eve);
				startTime = (startTime - 12);
				if(startTime < 10) {
					startTimeText = String.format("%02d", startTime);
					// Hour 12 subtracts to 0, so the original "12" is used instead of "00".
					if(startTime+12 == 12) {
						startTimeText = start.substring(0, 2);
					}
				} else {
					startTimeText = String.format("%02d", startTime);
				}
			}
			toastText = timeText + " " + startTimeText +":"+start.substring(2, 4)+" "+ getString(R.string.lo_set_toast_error_start_interval);

			UiHelper.showShortToast(activity, toastText);

			return true;
		} else if (Integer.parseInt(start) == 0 && Integer.parseInt(end) == 2400) {
			startTimeText = "12";
			start = "00";
			timeText = "오전";
			toastText = timeText + " " + startTimeText +":"+start+" "+ getString(R.string.lo_set_toast_error_start_interval);

			UiHelper.showShortToast(activity, toastText);

			return true;
		}

		return false;
	}
}
