/*
 * Picks the starting category tab from the inherited pageKey before the tabs fragment sets up its
 * pages.
 */
package app.mirenia.fragment;

import android.os.Bundle;

import gift.GiftCategoryTabsFragment;

public class PageTypeFragment extends GiftCategoryTabsFragment {
    /**
     * Only P_PS_01_01_02 gives tab 1; null, P_PS_01_01_01 and any other key give tab 0.
     */
    private int resolvePageType() {
        if (pageKey == null) return 0;

        switch (pageKey) {
            case "P_PS_01_01_01":
                return 0;
            case "P_PS_01_01_02":
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialPage = resolvePageType();
    }
}
