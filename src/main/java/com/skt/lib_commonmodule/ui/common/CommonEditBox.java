/*
 * Wraps an EditText, created in code from the same XML attributes, inside an inflated layout with
 * a character-limit label, a delete button and a search button. android:completionThreshold above
 * zero makes the inner field an AutoCompleteTextView, android:maxLength sets a limit that a text
 * watcher enforces by reverting over-long edits, and android:singleLine chooses padding and
 * gravity. setView switches the label and buttons on by bit flags, and text and focus changes keep
 * the delete button's visibility in step. Most setters forward to the inner EditText so callers
 * can treat the box like a text field.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.res.DialogConfig;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;

import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

/**
 * Textbox UI 및 기능 컴포넌트 (CommonEditBox)
 *
 * 색상, 입력 제한, 글자수 제한, 삭제 및 검색 버튼 등 공통적으로 정의하여 해당 부분에서만 수정될 수 있도록 하는 디자인 적용 모듈
 */


public class CommonEditBox extends FrameLayout {

    /**
     * Has the same parameters as InputFilter.filter, so CommonEditBox::emailFilter fits wherever
     * an InputFilter is expected.
     */
    public static CharSequence emailFilter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return filterEmailInput(source, start, end, dest, dstart, dend);
    }
    /**
     * Static entry for outside focus listeners: clears the box's text when the field gains focus
     * and refreshes the delete button.
     */
    public static void handleFocusChange(CommonEditBox box, View v, boolean hasFocus) {
        box.clearTextOnFocusLoss(v, hasFocus);
    }

    private Context context;
    private ImageButton deleteButton;
    private ImageButton searchButton;
    private ViewGroup rootLayout;
    private EditText editText;
    private TextView counterView;

    /**
     * Zero or below, including the -1 used when the attribute is absent, means no limit.
     */
    private int maxLength;

    /**
     * These four are set only by setView and read by the update methods; all start false, so until
     * setView runs the updates hide the counter and the delete button.
     */
    private boolean countEnabled;
    private boolean deleteEnabled;
    private boolean searchEnabled;
    private boolean alwaysShowDelete;

    private View.OnClickListener searchClickListener;
    /**
     * When set, replaces the delete button's default clear-and-refocus action.
     */
    private View.OnClickListener alwaysDeleteClickListener;
    /**
     * The caller's listener, forwarded by focusChangeListener instead of being attached to any
     * view.
     */
    private View.OnFocusChangeListener onFocusChangeListener = null;

    public CommonEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Handles both buttons by view id; the caller listeners receive null instead of the clicked
     * view.
     */
    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int viewId = v.getId();
            if (viewId == ViewIds.btnEditDelete) {
                if (alwaysDeleteClickListener != null) {
                    alwaysDeleteClickListener.onClick(null);
                } else {
                    // Clearing fires the text watcher, which refreshes the counter and the delete
                    // button for the empty field.
                    setText("");
                    editText.requestFocus();
                }
            } else if (viewId == ViewIds.btnEditSearch) {
                if (searchClickListener != null)
                    searchClickListener.onClick(null);
            }
        }
    };

    private final TextWatcher textWatcher = new TextWatcher() {
        // Text before the current edit, restored if the edit goes over the limit.
        String previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           previousText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Characters whose Character.getType is 19 or 28 are counted, and half that count,
            // rounded down, is added to the limit.
            int whiteSpace = 0;
            for (int i = 0; i < s.length(); i++) {
                int type = Character.getType(s.charAt(i));
                if (type == 19 || type == 28) {
                    ++whiteSpace;
                }
            }
            int length = s.length();
            // Example: maxLength 10 with 4 such characters allows up to 12, so a 13th character
            // reverts the edit; with maxLength 0 or less nothing is checked.
            if (maxLength > 0 && length > (maxLength + (whiteSpace / 2))) {
                // setText re-enters this watcher with the restored text, which then takes the else
                // branch if it is within the limit.
                editText.setText(previousText);
                // Restoring the text resets the cursor, so it is moved to the end.
                editText.setSelection(editText.length());
                UiHelper.showShortToastRes(context, StringRes.popup_max_input_toast);
            } else {
                updateCounterText();
                updateDeleteVisibility();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Clears the field when it gains focus while holding text; on any focus change the delete
     * button is refreshed afterwards.
     */
    private void clearTextOnFocusLoss(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!editText.getText().toString().isEmpty()) {
                editText.setText("");
            }
        }
        updateDeleteVisibility();
    }
    private final View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Refreshes first, so the button already matches the new focus state when the caller's
            // listener runs.
            updateDeleteVisibility();

            if (onFocusChangeListener != null)
                onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    };

    private static CharSequence filterEmailInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The whole inserted chunk must consist of letters, digits, '.', '_', '%', '+' and '-', or
        // all of it is rejected; start and end are ignored, so pasting "a@b" inserts nothing.
        String ValidString = "[A-Za-z-0-9._%+-]+$";
        Matcher matcher = Pattern.compile(ValidString).matcher(source.toString());
        if (matcher.matches())
            return source;
        return "";
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        View rootView = View.inflate(context, LayoutRes.layout_com_edittext, this);
        rootLayout = rootView.findViewById(ViewIds.layoutRoot);
        counterView = rootView.findViewById(ViewIds.txtEditTextCount);
        deleteButton = rootView.findViewById(ViewIds.btnEditDelete);
        searchButton = rootView.findViewById(ViewIds.btnEditSearch);
        rootLayout.setBackgroundResource(DrawableRes.pc_edit_bg_selector);

        // attrs is read directly, so this view needs XML attributes; these android-namespace
        // lookups return the given default when an attribute is absent.
        boolean autoCompleteEnabled = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "completionThreshold", -1) > 0;
        if (autoCompleteEnabled) {
            // Built from the same attrs, so the attributes declared on the box are passed on to
            // the inner field as well.
            editText = new AutoCompleteTextView(context, attrs, 0, DialogConfig.PCEditTextCursorDrawable);
        } else {
            editText = new EditText(context,  attrs, 0, DialogConfig.PCEditTextCursorDrawable);
        }
        // -1 when android:maxLength is absent, which leaves the limit off.
        int length = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);

        // isInit clears the filters the EditText built from its attributes, including the
        // LengthFilter from android:maxLength, so only the watcher, with its character allowance,
        // enforces the limit.
        applyMaxLength(length, true);
        editText.setBackgroundColor(Color.TRANSPARENT);
        rootView.setFocusable(true);

        ViewGroup container = rootView.findViewById(ViewIds.layoutEditContents);
        // The field is in the layout only from here; its listeners are attached next.
        container.addView(editText);

        deleteButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusChangeListener);


        boolean isSingleLine = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "singleLine", false);

        if (isSingleLine) {
            editText.setPadding(DimenUtil.getPixelDimen(this.context, DimenRes.dp_10), 0, 0, 0);
            editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        } else {
            editText.setPadding(
                    DimenUtil.getPixelDimen(this.context, DimenRes.dp_18),
                    DimenUtil.getPixelDimen(this.context, DimenRes.dp_18),
                    DimenUtil.getPixelDimen(this.context, DimenRes.dp_18),
                    DimenUtil.getPixelDimen(this.context, DimenRes.dp_22));
            editText.setGravity(Gravity.TOP | Gravity.START);
        }
    }

    /**
     * Later calls only change the value the watcher reads and leave the filters alone, so text
     * already longer than a smaller new limit is not trimmed.
     */
    private void applyMaxLength(final int length, boolean isInit) {
        maxLength = length;

        if (isInit) {
            editText.setFilters(new InputFilter[]{});
        }
    }


    private void updateCounterText() {
        if (countEnabled && maxLength > 0) {
            counterView.setVisibility(VISIBLE);
            // Shows the limit, not the current count: 1000 formats as "1,000" followed by a fixed
            // suffix.
            counterView.setText(new DecimalFormat("#,###").format(maxLength) + "자 이내");
        } else {
            counterView.setVisibility(GONE);
        }
    }

    private void updateDeleteVisibility() {
        int state;
        if (deleteEnabled || alwaysShowDelete) {
            // With deleteEnabled the button is visible only while the field is focused and
            // non-empty, and is otherwise INVISIBLE but keeps its space; with only
            // alwaysShowDelete it is always VISIBLE; with neither it is GONE.
            state = (deleteEnabled && (!editText.hasFocus() || editText.length() <= 0)) ? View.INVISIBLE : View.VISIBLE;
        } else {
            state = View.GONE;
        }
        deleteButton.setVisibility(state);
    }

    private void updateSearchVisibility() {
        if (searchEnabled) {
            searchButton.setVisibility(VISIBLE);
            // Narrower 6dp side padding replaces the padding set in init, and turning search off
            // later does not restore it.
            editText.setPadding(DimenUtil.getPixelDimen(context, DimenRes.dp_6), 0, DimenUtil.getPixelDimen(context, DimenRes.dp_6), 0);
        } else {
            searchButton.setVisibility(GONE);
        }
    }

    /**
     * @return EditText object
     */
    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public String getTrimmedText() {
        return StringUtil.trimEdges(editText.getText().toString());
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * Focus 위치에 따라 text 내용 초기화
     *
     * @param enable pass 'true' to clear on focus change
     */
    public void setClearOnFocus(boolean enable) {
        if (enable) {
            // Replaces focusChangeListener on the inner field, since a view holds one focus
            // listener, so the caller's listener and the delete refresh no longer run through it;
            // passing false does not restore them.
            this.editText.setOnFocusChangeListener(new CommonEditBoxFocusListener(this));
        }
    }

    public void setRestrictedInput() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        CommonEditBoxInputFilter inputFilter = new CommonEditBoxInputFilter();
        // Appends to the current filters, keeping any that are already installed.
        InputFilter[] filters = addFilter(editText.getFilters(), inputFilter);
        editText.setFilters(filters);
    }


    public void setAllCapsInput() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Replaces every filter, including one added by setRestrictedInput, and caps input at 8
        // characters regardless of maxLength, which the watcher still checks.
        editText.setFilters(new InputFilter[]{
                new InputFilter.AllCaps(),
                new InputFilter.LengthFilter(8)
        });
    }

    private InputFilter[] addFilter(InputFilter[] filters, InputFilter filter) {

        // Copies into an array one element longer with the new filter last; an empty input array
        // yields just the new filter.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        for (int i = 0; i < filters.length; i++) {
            newFilters[i] = filters[i];
        }
        newFilters[filters.length] = filter;
        return newFilters;
    }

    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        // Does nothing unless completionThreshold made the field an AutoCompleteTextView.
        if (editText instanceof AutoCompleteTextView) {
            ((AutoCompleteTextView) editText).setAdapter(adapter);
        }
    }

    public void setAlwaysDeleteClickListener(OnClickListener alwaysDeleteClickListener) {
        this.alwaysDeleteClickListener = alwaysDeleteClickListener;
    }

    public void setEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        // null is ignored instead of clearing an existing listener.
        if (editorActionListener != null) {
            editText.setOnEditorActionListener(editorActionListener);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwarded because disabling a parent view does not by itself disable its children.
        editText.setEnabled(enabled);
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        editText.setFocusable(focusable);
        // Both flags follow the argument, so the field gains or loses focus by touch as well as by
        // keyboard.
        editText.setFocusableInTouchMode(focusable);
    }

    public void setHint(int hint) {
        editText.setHint(hint);
    }

    public void setMaxLength(final int length) {
        applyMaxLength(length, false);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // Stored rather than attached, so the frame itself gets no focus listener; events from the
        // inner field arrive here through focusChangeListener.
        this.onFocusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        // Key and touch listeners go to the inner field, which receives the input, not the frame.
        editText.setOnKeyListener(onKeyListener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        editText.setOnTouchListener(onTouchListener);
    }

    public void setSearchClickListener(OnClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }


    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setTextSize(float size) {
        // The size is taken in pixels, not sp.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setView(int flag) {
        // 1 turns everything off; any other value is read as bits: 2 counter, 4 delete, 8 search,
        // 16 always-show delete. For example, 6 enables the counter and delete, and 3 is read
        // bitwise, enabling only the counter.
        if (flag == 1) {
            countEnabled = false;
            deleteEnabled = false;
            searchEnabled = false;
            alwaysShowDelete = false;
        } else {
            countEnabled = (flag & 2) == 2;
            deleteEnabled = (flag & 4) == 4;
            searchEnabled = (flag & 8) == 8;
            alwaysShowDelete = (flag & 16) == 16;
        }

        // Applies the flags right away instead of waiting for the next text or focus change.
        updateCounterText();
        updateDeleteVisibility();
        updateSearchVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        editText.setVisibility(visibility);
    }

    /**
     * white 모드 사용여부 설정
     *
     * @param enable white 모드 설정 true > white 모드 배경 설정
     */
    public void setWhiteMode(boolean enable) {
        // false keeps the current background; the default one is not restored.
        if (enable) {
            rootLayout.setBackgroundResource(DrawableRes.pc_edit_bg_w_selector);
        }
    }

}
