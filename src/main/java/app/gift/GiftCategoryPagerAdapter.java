/*
 * Supplies one fragment per category tab, titled from the array it holds, and asks the pager to
 * rebuild its pages when the data changes.
 */
package app.gift;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import gift.GiftCategoryContentFragment;

/**
 * 카테고리 탭별 Fragment 를 제공하는 어댑터
 */
public class GiftCategoryPagerAdapter extends FragmentTabAdapter {
    protected String[] titles;

    public GiftCategoryPagerAdapter (FragmentManager fm,
                                         String[] titles) {
        super(fm);
        // Clones the array, so later edits to the caller's array do not change the tabs.
        this.titles = titles.clone();
    }

    @Override
    protected Fragment createFragment(int position) {
        // Every tab gets a new, identical fragment, and the position is not passed to it.
        return GiftCategoryContentFragment.newInstance();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // -2 is PagerAdapter's POSITION_NONE, which tells the pager to recreate each page when the
        // data set changes.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
