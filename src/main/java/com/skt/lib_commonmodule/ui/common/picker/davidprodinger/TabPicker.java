/*
 * Each tab is a TextView in the tabs list, and its own selected flag is the only record of whether
 * it is picked. showSelected sets that flag together with the colours, and getSelectedItems reads
 * it back, so every selection path goes through showSelected. A tap runs onTabClick, which changes
 * the flags first and then reports, so the listener sees the new picks. The programmatic setters
 * (setSelectedItems, setSelectedPosition, setSelectedTab, reset) change the flags without calling
 * the listener.
 */
package com.skt.lib_commonmodule.ui.common.picker.davidprodinger;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.res.R;
import ui.listener.SelectionListener;

/**
 * A row of tabs (the tabEntries array, else the days of the week) of which the user picks one or
 * several. A tap toggles a tab, or with setSelectOnlyOne(true) picks only it, and the listener
 * hears the tab and the picked positions. With toggling or editing off, taps go to the row's own
 * click listener instead.
 */
public class TabPicker extends LinearLayout {

    private static final int SELECTED_BG = Color.parseColor("#3f6fe8");
    private static final int SELECTED_TEXT = Color.WHITE;
    private static final int NORMAL_TEXT = Color.parseColor("#6b6b6b");

    private final List<TextView> tabs = new ArrayList<>();
    private boolean selectOnlyOne = false;
    private boolean toggleSelection = true;
    private boolean editable = true;
    /**
     * Null until setOnItemChangeListener is called; taps still change the selection then, but
     * nothing is reported.
     */
    private SelectionListener listener;

    public TabPicker(Context context) {
        this(context, null);
    }

    public TabPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        CharSequence[] entries = null;
        if (attrs != null) {
            // The TypedArray is recycled right after reading, as the API requires. With no attrs,
            // or no tabEntries value, the weekday array below is used.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabPicker);
            entries = a.getTextArray(R.styleable.TabPicker_tabEntries);
            a.recycle();
        }
        if (entries == null) {
            entries = context.getResources().getTextArray(R.array.tab_picker_weekdays);
        }
        for (int i = 0; i < entries.length; i++) {
            TextView tab = new TextView(context);
            tab.setText(entries[i]);
            tab.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            addView(tab, params);
            // A copy of i for the lambda, so each tab reports its own position.
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
            tabs.add(tab);
            // Starts every tab unpicked, which also gives it the normal text colour and a clear
            // background.
            showSelected(tab, false);
        }
        updateClickable();
    }

    private void onTabClick(View v, int position) {
        // In single mode a second tap on the picked tab keeps it picked, since setSelectedPosition
        // only picks; otherwise the tap flips that tab alone.
        if (selectOnlyOne) {
            setSelectedPosition(position);
        } else {
            TextView tab = tabs.get(position);
            showSelected(tab, !tab.isSelected());
        }
        if (listener != null) {
            listener.onSelected(v, position, getSelectedItems());
        }
    }

    private void showSelected(TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setBackgroundColor(selected ? SELECTED_BG : Color.TRANSPARENT);
        tab.setTextColor(selected ? SELECTED_TEXT : NORMAL_TEXT);
    }

    private void updateClickable() {
        // Both flags must be true for taps to reach onTabClick; turning either one off makes every
        // tab non-clickable.
        boolean clickable = toggleSelection && editable;
        for (TextView tab : tabs) {
            tab.setClickable(clickable);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (TextView tab : tabs) {
            tab.setEnabled(enabled);
        }
    }

    public void setOnItemChangeListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectOnlyOne(boolean selectOnlyOne) {
        // Affects only taps; setSelectedItems can still pick several tabs in this mode.
        this.selectOnlyOne = selectOnlyOne;
    }

    public void setToggleSelection(boolean toggleSelection) {
        this.toggleSelection = toggleSelection;
        updateClickable();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        updateClickable();
    }

    /**
     * The picked positions, in tab order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isSelected()) {
                selected.add(i);
            }
        }
        return selected;
    }

    /**
     * Picks exactly the given positions; positions outside the tabs are left out.
     */
    public void setSelectedItems(List<Integer> items) {
        for (int i = 0; i < tabs.size(); i++) {
            // Null clears every tab. For example, [0, 2, 9] on seven tabs picks tabs 0 and 2 only,
            // and duplicate entries change nothing.
            showSelected(tabs.get(i), items != null && items.contains(i));
        }
    }

    /**
     * Picks only the tab at position.
     */
    public void setSelectedPosition(int position) {
        // A position outside 0..size-1 leaves no tab picked.
        for (int i = 0; i < tabs.size(); i++) {
            showSelected(tabs.get(i), i == position);
        }
    }

    public void setSelectedTab(int position) {
        setSelectedPosition(position);
    }

    public void reset() {
        // Clears every pick without telling the listener.
        setSelectedItems(null);
    }
}
