/*
 * Builds a tab strip whose tabs are custom views with a title, a badge and a "newer" count, taking
 * hooks from BaseTabLayout through the createTabView, bindTabView and onTabClicked overrides. A
 * selection listener switches the title between bold and regular fonts. bindTabView reapplies
 * backgrounds to every tab by position: the first tab gets the left shape, the last gets the right
 * shape and the rest get the centre shape. Tab changes started by a click or by selectTabAt pass
 * through an optional TabEnableChecker that can veto moving to a different tab.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;

import util2.ZemCrashlyticsLog;

public class CommonTabLayout extends BaseTabLayout {
    private final int boldFontRes = app.res.FontRes.noto_sans_bold;
    private final int regularFontRes = app.res.FontRes.noto_sans_regular;

    private CommonTabLayout.TabEnableChecker tabEnableChecker = null;

    public CommonTabLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);

        setupTabListener();
    }

    /**
     * Counts below 100 are shown as they are. Larger counts go into the over-text string resource,
     * and Math.min always yields 99 here. For example, 42 gives "42", while 150 formats the
     * resource with 99.
     */
    private String formatBadgeText(int count) {
        if (count < 100) {
            return String.valueOf(count);
        }

        return getContext().getString(app.res.StringRes.com_tab_layout_newer_over_text, Math.min(count, 99));
    }

    @Override
    @NonNull
    public View createTabView(@NonNull TabLayout.Tab tab, int position, boolean isSelected) {
        return inflateTabView(tab);
    }

    @Override
    public void bindTabView(@NonNull TabLayout.Tab tab, int position, boolean isSelected) {
        // Every tab is restyled, not only this one, because a tab's shape depends on the total
        // count, which changes as tabs are added.
        setTabsBackground(getContext());
    }

    private View inflateTabView(@NonNull TabLayout.Tab tab) {
        // The view is not attached here; the caller decides where the returned view goes.
        View tabView = LayoutInflater.from(getContext()).inflate(app.res.LayoutRes.com_tab_layout, tab.view, false);
        final TextView titleTv = tabView.findViewById(app.res.ViewIds.tabText);

        String tabTitle;

        // A null title or an all-whitespace title leaves the layout's default text in place.
        if(tab.getText() == null) {
            tabTitle = null;
        } else {
            tabTitle = tab.getText().toString().trim();
        }

        if (!TextUtils.isEmpty(tabTitle)) {
            titleTv.setText(tabTitle);
        }

        // Padding on the tab's own view is cleared so the custom view fills the whole tab.
        tab.view.setPadding(0, 0, 0, 0);
        return tabView;
    }

    public interface DataChangedListener {}

    public interface TabEnableChecker {
        boolean isTabEnabled();
    }

    private void setupTabListener() {
        // The font is swapped only on select and unselect; reselecting a tab leaves it unchanged.
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {}

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                Typeface font = ResourcesCompat.getFont(getContext(), regularFontRes);
                setTabTypeface(tab, font);
            }

            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                Typeface font = ResourcesCompat.getFont(getContext(), boldFontRes);
                setTabTypeface(tab, font);
            }
        });
    }

    @Override
    public void onTabClicked(@NonNull TabLayout.Tab tab) {
        selectTabIfAllowed(tab);
    }

    private void selectTabIfAllowed(@NonNull TabLayout.Tab tab) {
        Context context = getContext();

        // Re-selecting the current tab always goes through. A change to another tab is dropped,
        // with a debug log, when a checker is set and returns false.
        if (getSelectedTabPosition() != tab.getPosition()) {
            if (tabEnableChecker != null && !tabEnableChecker.isTabEnabled()) {
                ZemCrashlyticsLog.logDebug("CommonTabLayout", "Tab Change Disable!");
                return;
            }
        }
        tab.select();
    }

    /**
     * An out-of-range position gives a null tab and is ignored.
     */
    public void selectTabAt(int position) {
        TabLayout.Tab tab = getTabAt(position);

        if (tab == null) return;

        selectTabIfAllowed(tab);
    }

    /**
     * The badge and the newer count never show together. Showing the badge hides the count, but
     * hiding the badge leaves the count as it was.
     */
    public void setBadgeVisible(int position, boolean visible) {
        TabLayout.Tab tab = getTabAt(position);
        setTabViewVisibility(tab, app.res.ViewIds.tabBadge, visible);

        if (visible) {
            setTabViewVisibility(tab, app.res.ViewIds.tabNewer, false);
        }
    }

    /**
     * The count is shown and the badge hidden on every call, including when the count is zero.
     */
    public void setNewerCount(int position, int count) {
        TabLayout.Tab tab = getTabAt(position);
        String badgeText = formatBadgeText(count);
        setTabViewVisibility(tab, app.res.ViewIds.tabBadge, false);
        setTabViewVisibility(tab, app.res.ViewIds.tabNewer, true);
        setTabText(tab, app.res.ViewIds.tabNewer, badgeText);
    }

    public void setDataChangedFunction(DataChangedListener dataChangedListener) {}

    public void setTabEnableCheckFunction(TabEnableChecker tabEnableChecker) {
        this.tabEnableChecker = tabEnableChecker;
    }

    /**
     * Does nothing when the tab is null, the tab has no custom view, or the view with that id is
     * missing.
     */
    private void setTabText(TabLayout.Tab tab, int tabViewId, String text) {
        if (tab == null) return;
        View custom = tab.getCustomView();
        if (custom == null) return;

        TextView badge = custom.findViewById(tabViewId);
        if (badge != null) {
            badge.setText(text);

            badge.invalidate();
        }
        custom.invalidate();
    }

    private void setTextViewTypeface(TextView target, Typeface typeface) {
        if (target == null) return;

        target.setTypeface(typeface);
    }

    private void setTabTypeface(TabLayout.Tab tab, Typeface typeface) {
        View custom = tab.getCustomView();
        if (custom == null) return;

        setTextViewTypeface(custom.findViewById(app.res.ViewIds.tabText), typeface);
    }

    private void setTabViewVisibility(TabLayout.Tab tab, int tabViewId, Boolean visible) {
        if (tab == null) return;
        View custom = tab.getCustomView();
        if (custom == null) return;

        View target = custom.findViewById(tabViewId);
        if (target == null) return;

        // Hidden views use GONE, so they take up no space in the tab layout.
        if (visible) {
            target.setVisibility(View.VISIBLE);
            target.invalidate();
        } else {
            target.setVisibility(View.GONE);
        }
    }

    private void setTabsBackground(Context context) {
        int count = getTabCount();

        // The first tab without a custom view ends the whole pass, so that tab and every later tab
        // keep their old backgrounds.
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tab = getTabAt(i);

            View custom = tab.getCustomView();
            if (custom == null) return;

            custom.findViewById(app.res.ViewIds.tabBackground).setBackground(TabBackground.getSelector(context, count, i));
            custom.findViewById(app.res.ViewIds.tabDimOverlay).setBackground(TabBackground.getOverlayDisable(context, count, i));
        }
    }

    /**
     * Each position pairs a selector background with a disabled overlay drawable.
     */
    private enum TabBackground {
        Left(app.res.DrawableRes.selector_com_tab_layout_left, app.res.DrawableRes.bg_com_tab_layout_left_disabled),
        Center(app.res.DrawableRes.selector_com_tab_layout_center, app.res.DrawableRes.bg_com_tab_layout_center_disabled),
        Right(app.res.DrawableRes.selector_com_tab_layout_right, app.res.DrawableRes.bg_com_tab_layout_right_disabled);

        private int tabSelectorId;
        private int tabDisableResId;

        TabBackground(int tabSelectorId, int tabDisableResId) {
            this.tabSelectorId = tabSelectorId;
            this.tabDisableResId = tabDisableResId;
        }

        /**
         * The first match wins. With three tabs, index 0 is Left, 1 is Center and 2 is Right. With
         * one tab, index 0 is Left. With two tabs, the result is Left then Right.
         */
        private static int getSelectorId(int tabCount, int index) {
            if (index == 0) return TabBackground.Left.tabSelectorId;
            if (index == tabCount - 1) return TabBackground.Right.tabSelectorId;
            return TabBackground.Center.tabSelectorId;
        }

        private static int getDisableResId(int tabCount, int index) {
            if (index == 0) return TabBackground.Left.tabDisableResId;
            if (index == tabCount - 1) return TabBackground.Right.tabDisableResId;
            return TabBackground.Center.tabDisableResId;
        }

        public static Drawable getSelector(Context context, int tabCount, int index) {
            // A null context yields a null drawable, which clears the background when passed to
            // setBackground.
            if (context == null) return null;

            return ContextCompat.getDrawable(context, getSelectorId(tabCount, index));
        }

        public static Drawable getOverlayDisable(Context context, int tabCount, int index) {
            if (context == null) return null;

            return ContextCompat.getDrawable(context, getDisableResId(tabCount, index));
        }
    }
}
