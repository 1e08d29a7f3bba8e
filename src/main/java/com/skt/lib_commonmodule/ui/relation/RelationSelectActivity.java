/*
 * Lets the user pick one of eight preset relation radio buttons or type a custom name, then
 * returns the choice as the "relationName" result extra. The intent's "isParent" flag decides
 * whether child-specific titles are shown, and an incoming "relationName" either preselects a
 * matching radio or fills the edit box. onCreate must inflate the layout, run init to look up
 * views, then run setupListeners, which uses views init found. Picking a radio empties the edit
 * box, touching the edit box clears the radio group, and confirming prefers typed text over a
 * checked radio.
 */
package com.skt.lib_commonmodule.ui.relation;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;
import com.ralrotro.multilineradiogroup.MultiLineRadioGroup;

import java.util.regex.Pattern;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import relation2.RadioCheckListener;
import relation2.RelationTouchListener;

/**
 * Selects the child/family relationship (or a custom name) and returns it.
 */
public class RelationSelectActivity extends CommonBaseActivity {

    private CommonTitleBar titleBar;
    private TextView relationTitleView;
    private TextView subTitleView;
    private CommonTxtBtnConfirm confirmButton;
    private CommonEditBox editBox;
    ScrollView scrollView;
    LinearLayout rootView;
    MultiLineRadioGroup relationGroup;
    /**
     * Id of the radio last picked through onRadioSelected; it stays 0 until a radio is chosen.
     */
    private int selectedRadioId = 0;
    private int lastRadioId = 0;

    /**
     * Accepted text is one or more characters drawn only from ASCII letters, digits, whitespace
     * and the extra Unicode ranges and symbols listed here.
     */
    private String allowedPattern = "^[a-zA-Z0-9\uAC00-\uD7A3\u3131-\u314E\u314F-\u3163\\u318D\\u119E\\u11A2\\u2025\\u00B7\\uFE55\\s]+$";
    private InputFilter[] inputFilters = new InputFilter[]{new InputFilter() {
        // Runs on each edit with the inserted source text; an empty source, as on deletion, is
        // accepted, otherwise the whole insertion is kept only if every character matches
        // allowedPattern and is replaced by "" if any does not, so pasting "ab!" inserts nothing
        // while "ab" is kept.
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
            Pattern regex = Pattern.compile(allowedPattern);
            return (src.equals("")) || regex.matcher(src).matches() ? src : "";
        }
    }
    };

    private RadioButton fatherButton;
    private RadioButton motherButton;
    private RadioButton grandfatherButton;
    private RadioButton grandmotherButton;
    private RadioButton uncleOneButton;
    private RadioButton auntOneButton;
    private RadioButton uncleTwoButton;
    private RadioButton auntTwoButton;
    /**
     * Shared by the root layout and the scroll view; it hides the keyboard and drops focus, and
     * returning false leaves the event unconsumed so scrolling still works.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            View view = getCurrentFocus();
            if (view != null) {
                hideSoftKeyboard();
                getCurrentFocus().clearFocus();
            }
            return false;
        }
    };

    private void init() {
        // Defaults to false when the extra is absent, so the child-specific title and subtitle
        // below are set unless the caller passes true.
        boolean isParent = getIntent().getBooleanExtra("isParent", false);

        titleBar = this.findViewById(ViewIds.titleBar);
        titleBar.setItems(16384);
        titleBar.setCloseBtnListener(new CommonTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        titleBar.setActivity(this);
        titleBar.bindActivity(this);

        if (!isParent) {
            relationTitleView = this.findViewById(ViewIds.tvRelationTitle);
            relationTitleView.setText(StringRes.ccr_child_info_confirm_relation_title);
            subTitleView = this.findViewById(ViewIds.tvSubTitle);
            subTitleView.setText(StringRes.ccr_child_relation_question);
        }

        confirmButton = this.findViewById(ViewIds.btnConfirm);
        editBox = this.findViewById(ViewIds.etEtc);
        editBox.setView(4);
        editBox.setMaxLength(10);

        relationGroup = this.findViewById(ViewIds.group_relation);

        fatherButton = this.findViewById(ViewIds.rbFather);
        motherButton = this.findViewById(ViewIds.rbMother);
        grandfatherButton = this.findViewById(ViewIds.rbGrandFather);
        grandmotherButton = this.findViewById(ViewIds.rbGrandMother);

        uncleOneButton = this.findViewById(ViewIds.rbUncle_1);
        auntOneButton = this.findViewById(ViewIds.rbAunt_1);
        uncleTwoButton = this.findViewById(ViewIds.rbUncle_2);
        auntTwoButton = this.findViewById(ViewIds.rbAunt_2);

        Intent intent = getIntent();
        String relationName = intent.getStringExtra("relationName");
        // Runs before the check listener is attached below, so preselecting a radio here does not
        // go through onRadioSelected and does not clear the edit box.
        applyInitialRelation(relationName);

        rootView = this.findViewById(ViewIds.rootView);
        scrollView = this.findViewById(ViewIds.svRelation);
        rootView.setOnTouchListener(touchListener);
        scrollView.setOnTouchListener(touchListener);

        relationGroup.setMaxInRow(2);
        relationGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
    }

    private void setupListeners() {
        confirmButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // RESULT_OK is sent even when relationName is empty, which happens when neither
                // the edit box nor a radio has a value.
                Intent intent = new Intent();
                String relationName = resolveRelationName();
                intent.putExtra("relationName", relationName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        editBox.getEditText().setFilters(inputFilters);
        editBox.setOnTouchListener(new RelationTouchListener(this));
    }

    /**
     * Typed text wins: a non-empty trimmed edit box is returned; otherwise the checked radio's
     * label is used unless it is null or blank; with neither, the result is "". For example, an
     * empty edit box with the mother radio checked returns that radio's label.
     */
    private String resolveRelationName() {
        String relationName = "";
        if (!editBox.getTrimmedText().equals("")) {
            relationName = editBox.getTrimmedText();

        } else if (relationGroup.getCheckedRadioButtonId() != -1) {
            String name = relationGroup.getCheckedRadioButtonText().toString();
            if (!StringUtil.isNullOrBlank(name)) {
                relationName = name;
            }
        }
        return relationName;
    }

    /**
     * A null or blank name changes nothing; a name equal to one of the eight preset labels checks
     * that radio by its text, and any other name is treated as custom and placed in the edit box.
     */
    private void applyInitialRelation(String relationName) {
        if (StringUtil.isNullOrBlank(relationName)) return;

        if (relationName.equals(getString(StringRes.pcr_child_relation_father)) || relationName.equals(getString(StringRes.pcr_child_relation_mother))
                || relationName.equals(getString(StringRes.pcr_child_relation_grandfather)) || relationName.equals(getString(StringRes.pcr_child_relation_grandmother))
                || relationName.equals(getString(StringRes.pcr_child_relation_uncle1)) || relationName.equals(getString(StringRes.pcr_child_relation_ant1))
                || relationName.equals(getString(StringRes.pcr_child_relation_uncle2)) || relationName.equals(getString(StringRes.pcr_child_relation_ant2))) {
            relationGroup.check(relationName);
        } else if (!relationName.equals("")) {
            editBox.setText(relationName);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_relation_select);

        init();
        setupListeners();
    }

    // Entry point used by the radio group's check listener.
    public static void dispatchRadioSelected(RelationSelectActivity activity, ViewGroup radioGroup, RadioButton button) {
        activity.onRadioSelected(radioGroup, button);
    }

    // Entry point used by the edit box's touch listener.
    public static boolean dispatchEditBoxTouch(RelationSelectActivity activity, View view, MotionEvent event) {
        return activity.clearRadioSelection(view, event);
    }

    /**
     * Returns false so the touch still reaches the edit box and it can take focus.
     */
    private boolean clearRadioSelection(View V, MotionEvent event) {
        relationGroup.clearCheck();
        return false;
    }

    /**
     * Clearing the typed name matters because resolveRelationName would otherwise return the text
     * instead of the chosen radio.
     */
    private void onRadioSelected(ViewGroup radioGroup, RadioButton button) {
        editBox.setText("");
        selectedRadioId = button.getId();
    }
}
