// Stand-in for the MultiLineRadioGroup library's view (not served by any registry): a LinearLayout holding a table
// of radio buttons, at most maxInRow to a row (no limit unless set), of which one at most is checked. Rows and buttons
// are inflated from the library layouts named in R (table_layout, table_row, radio_button). Radio buttons given as
// XML children join the table. Only the members the callers use.
package com.ralrotro.multilineradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

public class MultiLineRadioGroup extends LinearLayout {

    /** Told of the button the user (or check) checked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ViewGroup group, RadioButton button);
    }

    private final ArrayList<RadioButton> buttons = new ArrayList<>();
    private TableLayout table;
    private int maxInRow;
    private OnCheckedChangeListener listener;

    public MultiLineRadioGroup(Context context) {
        super(context);
        init();
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        table = (TableLayout) LayoutInflater.from(getContext()).inflate(R.table_layout, this, false);
        super.addView(table, -1, table.getLayoutParams());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            addButton((RadioButton) child);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /** Most buttons in a row; 0 or less means no limit. Moves the buttons into rows again. */
    public void setMaxInRow(int maxInRow) {
        this.maxInRow = maxInRow;
        table.removeAllViews();
        for (RadioButton button : buttons) {
            ((ViewGroup) button.getParent()).removeView(button);
            placeButton(button);
        }
    }

    /** Adds one button for each text, in order. */
    public void addButtons(String... texts) {
        for (String text : texts) {
            RadioButton button = (RadioButton) LayoutInflater.from(getContext()).inflate(R.radio_button, this, false);
            button.setId(View.generateViewId());
            button.setText(text);
            addButton(button);
        }
    }

    public int getRadioButtonCount() {
        return buttons.size();
    }

    public RadioButton getRadioButtonAt(int index) {
        return buttons.get(index);
    }

    /** Checks the button whose text equals text, if any. */
    public void check(String text) {
        for (RadioButton button : buttons) {
            if (text.contentEquals(button.getText())) {
                check(button);
                return;
            }
        }
    }

    public void clearCheck() {
        for (RadioButton button : buttons) {
            button.setChecked(false);
        }
    }

    /** Id of the checked button, -1 when none is. */
    public int getCheckedRadioButtonId() {
        RadioButton button = checkedButton();
        return button == null ? -1 : button.getId();
    }

    public CharSequence getCheckedRadioButtonText() {
        RadioButton button = checkedButton();
        return button == null ? null : button.getText();
    }

    private RadioButton checkedButton() {
        for (RadioButton button : buttons) {
            if (button.isChecked()) {
                return button;
            }
        }
        return null;
    }

    private void addButton(RadioButton button) {
        buttons.add(button);
        button.setOnClickListener(v -> check(button));
        placeButton(button);
    }

    private void placeButton(RadioButton button) {
        int rows = table.getChildCount();
        TableRow row = rows == 0 ? null : (TableRow) table.getChildAt(rows - 1);
        if (row == null || (maxInRow > 0 && row.getChildCount() >= maxInRow)) {
            row = (TableRow) LayoutInflater.from(getContext()).inflate(R.table_row, table, false);
            table.addView(row);
        }
        row.addView(button, new TableRow.LayoutParams());
    }

    private void check(RadioButton checked) {
        for (RadioButton button : buttons) {
            button.setChecked(button == checked);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }
}
