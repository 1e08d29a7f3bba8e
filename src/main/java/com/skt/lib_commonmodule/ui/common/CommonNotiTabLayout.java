/*
 * Tab bar whose tabs use a custom view holding a title and a notification badge, with the selected
 * tab's title in bold and the others in regular weight. createTabView, bindTabView and
 * onTabClicked override hooks of BaseTabLayout: creation inflates the view and copies the tab
 * text, binding does nothing, and a click selects the tab. A selection listener registered in the
 * constructor swaps the fonts as the selection changes, and setBadgeVisible toggles the badge of
 * the tab at a given position.
 */
package com.skt.lib_commonmodule.ui.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;

import app.res.FontRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import androidx.core.content.res.ResourcesCompat;

/**
 * 알림 배지를 표시할 수 있는 Tab 모듈 (CommonNotiTabLayout)
 */
public class CommonNotiTabLayout extends BaseTabLayout {
    /**
     * Font resource ids, loaded through ResourcesCompat on each selection change.
     */
    private final int boldFontRes = FontRes.noto_sans_bold;
    private final int regularFontRes = FontRes.noto_sans_regular;

    /**
     * Ids looked up inside each tab's custom view; the inflated layout must contain both.
     */
    private final int badgeViewId = ViewIds.iv_badge;
    private final int tabTextId = ViewIds.tv_tab;

    public CommonNotiTabLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTabListener();

    }

    /**
     * onTabUnselected applies the regular font and onTabSelected the bold one. Both use the text view with tabTextId inside
     * the tab's view.
     */
    private void setupTabListener() {
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Typeface tabTypeface = ResourcesCompat.getFont(getContext(), regularFontRes);
                applyTabTypeface(tab, tabTypeface);
            }

            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                Typeface tabTypeface = ResourcesCompat.getFont(getContext(), boldFontRes);
                applyTabTypeface(tab, tabTypeface);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private View inflateTabView(@NonNull final TabLayout.Tab tab) {
        View tabView;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against the tab's view for its layout parameters but not attached here.
        tabView = inflater.inflate(LayoutRes.layout_com_notification_tab, tab.view, false);

        // A null text leaves the layout's default title and enabled state; an empty text disables
        // the view.
        if(tab.getText() != null) {
            boolean enabled = !tab.getText().toString().isEmpty();
            TextView titleText = tabView.findViewById(tabTextId);
            titleText.setText(tab.getText());
            tabView.setEnabled(enabled);
        }

        // Clears the tab's own padding so the custom view fills it.
        tab.view.setPadding(0, 0, 0, 0);
        return tabView;
    }

    private void resetTab(@NonNull TabLayout.Tab tab) {
        // Selecting an already selected tab only triggers onTabReselected, which does nothing
        // here.
        tab.select();

    }

    private void setTextViewTypeface(TextView tabText, Typeface typeface) {

        if (tabText == null) {
            return;
        }

        tabText.setTypeface(typeface);
    }

    private void applyTabTypeface(TabLayout.Tab tab, Typeface typeface) {

        View tabView = tab.getCustomView();
        // Tabs without a custom view, or whose view lacks the title, are skipped.
        if (tabView == null) {
            return;
        }

        TextView tabText = tabView.findViewById(tabTextId);
        setTextViewTypeface(tabText, typeface);
    }

    @NonNull
    @Override
    public View createTabView(@NonNull TabLayout.Tab tab, int position, boolean isSelected) {
        return inflateTabView(tab);

    }

    @Override
    public void bindTabView(@NonNull TabLayout.Tab tab, int position, boolean isSelected) {
    }

    @Override
    public void onTabClicked(@NonNull TabLayout.Tab tab) {
        resetTab(tab);
    }

    public void setBadgeVisible(int pos, boolean isVisible) {
        // A position with no tab does nothing; otherwise the tab's custom view must contain the
        // badge id.
        TabLayout.Tab selectedTab = getTabAt(pos);

        int visibility = (isVisible) ? View.VISIBLE : View.GONE;
        if(selectedTab != null) {
            View tabView = selectedTab.getCustomView();

            if (tabView != null) {
                View badge = tabView.findViewById(badgeViewId);
                badge.setVisibility(visibility);

            }

        }
    }
}
