/*
 * Hosts one HabitCategoryTaskFragment and supplies it with a HabitDetail, a category name and a
 * task id, read from the launching Intent or from saved state. onCreate runs its steps in a fixed
 * order: find the views, register the push callbacks, read the extras, queue a scroll, set up the
 * title bar, then attach the fragment. A push carrying one of three message codes either reloads
 * the fragment's categories at once or shows an update button, which hides itself and reloads when
 * pressed. A back press goes to onPopupInputCancel while the fragment has checked habits.
 */
package com.skt.tjuniorparents.ui.habit.add.task;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import listener.BackButtonListener;

import util2.AppSettings;
import util2.ZemCrashlyticsLog;

import app.handler.HabitCategoryTaskFragment;

/** 습관추가 카테고리 선택 액티비티 */
public class HabitCategoryTaskActivity extends HabitBaseActivity {
	/**
	 * Fragment arguments, filled by readIntentExtras or onRestoreInstanceState and written out by
	 * onSaveInstanceState.
	 */
	private HabitDetail taskParams;
	private String categoryName, taskId;

	private LinearLayout updateLayout;
	private FrameLayout contentLayout;
	/**
	 * Set only by setupFragment and null before it runs, so each use checks for null first.
	 */
	private HabitCategoryTaskFragment taskFragment;

	private final PushOnUIChangeCallbacks pushCallbacks = new PushOnUIChangeCallbacks() {
		@Override
		public void onPushOnUIChange(PushData pushData) {
			String log = NEJni.callProcess("");
			String fname = NEJni.callProcess("");
			ZemCrashlyticsLog.logInfo(fname, log);

			// Only three message codes, each returned by NEJni.callProcess, lead to a refresh; any
			// other push is logged and ignored.
			if (NEJni.callProcess("").equals(pushData.mMessageCode)
					|| NEJni.callProcess("").equals(pushData.mMessageCode)
					|| NEJni.callProcess("").equals(pushData.mMessageCode)
			) {
				// When AppSettings.isHabitEnabled(activeHabit) holds, the list reloads right away;
				// otherwise the reload waits for the user to press the update button, which
				// arrives in onUpdateButton.
				if (AppSettings.isHabitEnabled(activeHabit)) {
					// All update
					ZemCrashlyticsLog.logInfo(fname, "");
					if (taskFragment != null) {
						taskFragment.reloadCategory();
					}
				} else {
					ZemCrashlyticsLog.logInfo(fname, "showUpdateBtn");
					showUpdateBtn(updateLayout);
				}
			}
		}

		@Override
		public void onUpdateButton() {
			String fname = NEJni.callProcess("");
			String log = NEJni.callProcess("");
			ZemCrashlyticsLog.logInfo(fname, log);

			// The button is hidden before the reload so it does not stay on screen after the
			// refresh it asked for.
			hideUpdatebtn();

			// All update
			if (taskFragment != null) {
				taskFragment.reloadCategory();
			}
		}
	};

	protected void initViews() {
		updateLayout = (LinearLayout) findViewById(R.id.habit_task_update_layout);
		contentLayout = (FrameLayout) findViewById(R.id.fl_habit_task_content);
	}

	protected void setupFragment(Bundle savedInstanceState) {
		String log = NEJni.callProcess("");
		String fname = NEJni.callProcess("");
		ZemCrashlyticsLog.logInfo(fname, log);

		FragmentManager fm = getSupportFragmentManager();
		HabitCategoryTaskFragment fragment = null;
		// After recreation the FragmentManager may already hold the fragment, and reusing it
		// avoids stacking a second copy; if several match, the last one in getFragments is kept.
		if (savedInstanceState != null) {
			for (Fragment fm1 : fm.getFragments()) {
				if (fm1 instanceof HabitCategoryTaskFragment) {
					String log1 = NEJni.callProcess("");
					ZemCrashlyticsLog.logInfo(fname, log1);
					fragment = (HabitCategoryTaskFragment) fm1;
				}
			}
		}
		if (fragment == null) {
			fragment = HabitCategoryTaskFragment.newInstance(taskParams, 0, categoryName, taskId, true);
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.fl_habit_task_content, fragment).commit();
		} else {
			FragmentTransaction ft = fm.beginTransaction();
			// A found fragment is put back with replace, which clears anything else in the
			// container.
			ft.replace(R.id.fl_habit_task_content, fragment).commit();
		}
		// Kept for the push callbacks, back handling and the posted scroll.
		this.taskFragment = fragment;

	}

	/**
	 * A null intent leaves the fields as they were; from onNewIntent the fields change but the
	 * fragment already shown is not rebuilt.
	 */
	protected void readIntentExtras(Intent intent) {
		if (intent != null) {
			this.taskParams = (HabitDetail) intent.getSerializableExtra(NEJni.callProcess(""));
			this.categoryName = intent.getStringExtra(NEJni.callProcess(""));
			this.taskId = intent.getStringExtra(NEJni.callProcess(""));
		}
	}

	protected void postFragmentLayout(Bundle savedInstanceState) {

		// A scroll is queued only when a task id was supplied.
		if (!HabitUtils.isEmpty(this.taskId)) {
			// post defers the runnable until after onCreate returns, so by then setupFragment has
			// set taskFragment.
			contentLayout.post(new Runnable() {
				@Override
				public void run() {
					int[] location = {0, 0};
					// The container's on-screen x and y, for example {0, 240} below a title bar,
					// are passed to the fragment as its scroll reference.
					contentLayout.getLocationOnScreen(location);

					if (taskFragment != null) {
						taskFragment.scrollToPosition(location[0], location[1]);
					}

				}
			});
		}
	}

	protected void initTitleBar() {
		CommonTitleBar titleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_task_title_bar);
		titleBar.setItems(1);
		titleBar.setBackBtnListener(new BackButtonListener(this));
	}

	@Override
	public void onBackPressed() {
		String fname = NEJni.callProcess("");
		String log = NEJni.callProcess("");
		ZemCrashlyticsLog.logInfo(fname, log);

		// With one or more checked habits the activity stays open and onPopupInputCancel takes the
		// back press; with none, or with no fragment, normal back navigation runs.
		if (taskFragment != null && taskFragment.countCheckedHabits() > 0) {
			this.onPopupInputCancel();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void loadContent() {
		// Nothing
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String fname = NEJni.callProcess("");
		String log = NEJni.callProcess("");
		ZemCrashlyticsLog.logInfo(fname, log);

		setContentView(R.layout.activity_habit_task);

		initViews();

		// Registered before the fragment exists; the null checks in the callbacks cover a push
		// that arrives before setupFragment.
		setPushOnUIChangeCallbacks(pushCallbacks);

		readIntentExtras(getIntent());

		postFragmentLayout(savedInstanceState);

		initTitleBar();

		setupFragment(savedInstanceState);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String fname = NEJni.callProcess("");
		String log = NEJni.callProcess("");
		ZemCrashlyticsLog.logInfo(fname, log);

		readIntentExtras(intent);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		String fname = NEJni.callProcess("");
		String log = NEJni.callProcess("");
		ZemCrashlyticsLog.logInfo(fname, log);

		// This runs after onCreate, so the restored values only matter for later saves; the
		// fragment was already found or created in setupFragment.
		this.taskParams = (HabitDetail) savedInstanceState.getSerializable(NEJni.callProcess(""));
		this.categoryName = savedInstanceState.getString(NEJni.callProcess(""));
		this.taskId = savedInstanceState.getString(NEJni.callProcess(""));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		String fname = NEJni.callProcess("");
		String log = NEJni.callProcess("");
		ZemCrashlyticsLog.logInfo(fname, log);

		// The keys must match those read in onRestoreInstanceState.
		outState.putSerializable(NEJni.callProcess(""), taskParams);
		outState.putString(NEJni.callProcess(""), categoryName);
		outState.putString(NEJni.callProcess(""), taskId);
	}

}
