/*
 * Shows the title and icon of a chosen habit category above a HabitTitleFragment placed in
 * fl_habit_title_content. The HabitDraft behind both comes from saved state or the launching
 * intent and is written back on save. onCreate reads saved state, applies the intent, binds the
 * category views, sets the back button and attaches the fragment, in that order, before
 * registering push callbacks. Those callbacks only log incoming pushes and hide the update button
 * when it is pressed.
 */
package com.skt.tjuniorparents.ui.habit.add.title;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitDraft;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;
import com.skt.tjuniorparents.ui.habit.HabitBaseActivity;

import java.util.List;

import com.google.gson.Gson;
import titlebar.BackClickListener;
import app.habit.HabitTitleFragment;
import util2.ZemCrashlyticsLog;

public class HabitCategoryTitleActivity extends HabitBaseActivity {

    /**
     * bindCategory reads a category from this field, so it must hold a draft with a category
     * before that call.
     */
    private HabitDraft categoryParams; //카테고리 정보를 가지고 있는 데이터가 넘어온다.

    @Override
    public void loadContent() {
    }

    protected void initContent() {
    }

    protected void addFragment(Bundle savedInstanceState) {

        String tag = NEJni.callProcess("");
        String TAG = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag);

        //기존에 HabitTitleFragment 가 저장되어 있는지 찾는다.
        HabitTitleFragment findFragment = null;
        // The fragment manager is searched only when the activity is being recreated. If more than
        // one HabitTitleFragment is found, the last one in the list is kept.
        if (savedInstanceState != null) {
            List<Fragment> flist = getSupportFragmentManager().getFragments();
            for (Fragment f : flist) {
                if (f instanceof HabitTitleFragment) {
                    ZemCrashlyticsLog.logInfo(TAG, NEJni.callProcess(""));
                    findFragment = (HabitTitleFragment) f;
                }
            }
        }

        // A new fragment is built from categoryParams and added. A found one is reattached with
        // replace. Neither is kept in a field, since nothing else in this class calls into it.
        if (findFragment == null) {
            findFragment = HabitTitleFragment.newInstance(categoryParams, 0);

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_habit_title_content, findFragment)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_habit_title_content, findFragment)
                    .commit();
        }
    }

    protected void handleIntent(Intent intent) {
        // With a non-null intent, the extra replaces categoryParams, or sets it to null when the
        // extra is absent.
        if (intent != null) {
            categoryParams = (HabitDraft) intent.getSerializableExtra(NEJni.callProcess(""));
        }
    }

    protected void bindCategory(Bundle savedInstanceState) {
        // Reads the full title and image straight from categoryParams.getCategory(), with no
        // fallback for a missing draft or category.
        TextView tv_category_title = findViewById(R.id.tv_habit_title_subject);
        tv_category_title.setText(categoryParams.getCategory().getFullTitle());

        ImageView iv_category_image = findViewById(R.id.iv_habit_title_category);
        HabitUtils.bindCategoryIcon(iv_category_image, categoryParams.getCategory().getImage(), NEJni.callProcess(""));
    }

    protected void initTitleBar() {
        CommonTitleBar mTitleBar = (CommParentTitleBarLayout) findViewById(R.id.habit_title_title_bar);
        mTitleBar.setItems(1);
        mTitleBar.setBackBtnListener(new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String TAG = NEJni.callProcess("");
        String tag = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = NEJni.callProcess("");
        String TAG = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag);

        setContentView(R.layout.activity_habit_title);

        if (savedInstanceState != null) {
            // handleIntent runs after this, so for a non-null intent the intent's extra replaces
            // this restored draft.
            categoryParams = (HabitDraft) savedInstanceState.getSerializable(NEJni.callProcess(""));
            ZemCrashlyticsLog.logInfo(TAG, NEJni.callProcess("") + new Gson().toJson(categoryParams) + NEJni.callProcess(""));
        }

        initContent();
        // handleIntent must come before bindCategory and addFragment, because both read
        // categoryParams.
        handleIntent(getIntent());
        bindCategory(savedInstanceState);
        initTitleBar();
        addFragment(savedInstanceState);

        // Registered last, after the fragment is attached. Neither callback here touches the
        // fragment.
        setPushOnUIChangeCallbacks(pushCallbacks);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String TAG = NEJni.callProcess("");
        String tag = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag);
        // Updates only the field. The category views and the fragment are not rebound for the new
        // intent.
        handleIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String TAG = NEJni.callProcess("");
        String tag = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag);
        categoryParams = (HabitDraft) savedInstanceState.getSerializable(NEJni.callProcess(""));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String TAG = NEJni.callProcess("");
        String tag = NEJni.callProcess("");
        ZemCrashlyticsLog.logInfo(TAG, tag);
        outState.putSerializable(NEJni.callProcess(""), categoryParams);
    }

    private final PushOnUIChangeCallbacks pushCallbacks = new PushOnUIChangeCallbacks() {
        @Override
        public void onPushOnUIChange(PushData pushData) {
            // Logs only when a push carries data. The message detail is appended to the
            // native-string prefix.
            if (null != pushData) {
                String tag = NEJni.callProcess("");
                tag = tag + pushData.mMessageDetail;
                String TAG = NEJni.callProcess("");
                ZemCrashlyticsLog.logInfo(TAG, tag);
            }
        }

        @Override
        public void onUpdateButton() {
            String TAG = NEJni.callProcess("");
            String tag = NEJni.callProcess("");

            ZemCrashlyticsLog.logInfo(TAG, tag);

            // Hiding the button is the whole action here, with nothing to reload.
            hideUpdatebtn();
        }
    };

}
