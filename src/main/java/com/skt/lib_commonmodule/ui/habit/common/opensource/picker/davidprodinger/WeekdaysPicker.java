/*
 * Builds seven equal-width text cells in a horizontal row, labelled from DAY_NAMES, and colours
 * each from two lists of cell indices. Both setters store their list and repaint every cell, so
 * the lists can be set in any order. setDayTexts and setViewAlpha change only labels and
 * transparency and leave the colours alone.
 */
package com.skt.lib_commonmodule.ui.habit.common.opensource.picker.davidprodinger;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of seven day cells (Monday first, as HabitUtils.weekCodesToSet(codes, false) numbers them,
 * or the texts that setDayTexts gives). A selected day is filled purple, a normal day grey; the
 * others stay blank.
 */
public class WeekdaysPicker extends LinearLayout {

    private static final String[] DAY_NAMES = {"월", "화", "수", "목", "금", "토", "일"};
    private static final int COLOR_SELECTED = Color.parseColor("#7B4DFF");
    private static final int COLOR_NORMAL = Color.parseColor("#EFEFEF");

    /**
     * One cell per name, so the row always has seven cells.
     */
    private final TextView[] dayViews = new TextView[DAY_NAMES.length];
    /**
     * Cell indices 0 to 6; null means no day. An index outside that range never matches a cell.
     */
    private List<Integer> selectedDays;
    private List<Integer> normalDays;

    public WeekdaysPicker(Context context) {
        this(context, null);
    }

    public WeekdaysPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < dayViews.length; i++) {
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setText(DAY_NAMES[i]);
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            dayViews[i] = view;
        }
        // Run before either list is set, so every cell starts blank with black text.
        updateDays();
    }

    public void setDayTexts(List<String> texts) {
        // A shorter list leaves the remaining cells' labels as they were, and extra entries are
        // ignored.
        for (int i = 0; i < dayViews.length && i < texts.size(); i++) {
            dayViews[i].setText(texts.get(i));
        }
    }

    public void setSelectedDays(List<Integer> days) {
        selectedDays = days;
        updateDays();
    }

    public void setNormalDays(List<Integer> days) {
        normalDays = days;
        updateDays();
    }

    public void setViewAlpha(float alpha) {
        for (TextView view : dayViews) {
            view.setAlpha(alpha);
        }
    }

    private void updateDays() {
        for (int i = 0; i < dayViews.length; i++) {
            boolean selected = selectedDays != null && selectedDays.contains(i);
            boolean normal = normalDays != null && normalDays.contains(i);
            // Selected wins over normal: a day in both lists is purple with white text, not grey.
            dayViews[i].setBackgroundColor(selected ? COLOR_SELECTED : normal ? COLOR_NORMAL : Color.TRANSPARENT);
            dayViews[i].setTextColor(selected ? Color.WHITE : Color.BLACK);
        }
    }
}
