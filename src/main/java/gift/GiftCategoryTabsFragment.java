/*
 * Hosts the gift category tabs in a ViewPager whose pages are child fragments, and tells the page
 * that becomes selected to load its data. onCreateView builds the tabs and pager, then posts a
 * move to initialPage. Each selection, whether from a tab or from that initial move, looks up the
 * page fragment in the child fragment manager by position and calls its onTabSelected. Swiping is
 * turned off, so pages change only through the tabs.
 */
package gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.gift.GiftCategoryPagerAdapter;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.ui.common.CanDisableSwipeViewPager;
import com.skt.lib_commonmodule.ui.common.CommonTabLayout;

public class GiftCategoryTabsFragment extends Fragment implements ViewPager.OnPageChangeListener {
    protected int initialPage;
    protected FragmentManager fragmentManager;
    protected String pageKey;
    protected GiftCategoryPagerAdapter tabAdapter;
    protected CommonTabLayout tabLayout;
    protected CanDisableSwipeViewPager viewPager;

    /**
     * Calls onPageSelected directly after moving the pager, so the initial page's fragment also receives
     * onTabSelected.
     */
    private void setCurrentPage(int page) {
        // ViewPager does not report a selection when the requested item is already current, as
        // page 0 is on first display, hence the direct call below.
        this.viewPager.setCurrentItem(page, false);
        onPageSelected(page);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The child manager is handed to the pager adapter, so the page fragments appear in its
        // getFragments list, which onPageSelected indexes by position.
        this.fragmentManager = getChildFragmentManager();
        if (getArguments() != null) {
            this.pageKey = getArguments().getString("page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutRes.fragment_gift_category, viewGroup, false);
        initTabs(inflate);
        // initialPage is 0 unless something sets it before the view is created.
        setInitialPage(this.initialPage);
        return inflate;
    }

    protected void initTabs(View view) {
        this.tabLayout = (CommonTabLayout) view.findViewById(ViewIds.giftCategoryTabs);
        this.viewPager = (CanDisableSwipeViewPager) view.findViewById(ViewIds.giftCategoryPager);
        this.viewPager.addOnPageChangeListener(this);
        this.tabLayout.setupWithViewPager(this.viewPager);
        String[] tabNames = {getString(StringRes.gift_add_tab_present), 
                             getString(StringRes.gift_add_tab_want)};
        this.tabAdapter = new GiftCategoryPagerAdapter(this.fragmentManager, tabNames);
        this.viewPager.setAdapter(this.tabAdapter);
        this.viewPager.setCanSwipe(false);
    }

    public void setInitialPage(int page) {
        // Posted so the move runs after the pager has been attached and has created its page
        // fragments, which onPageSelected looks up by index.
        this.viewPager.post(() -> setCurrentPage(page));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
        FragmentManager fragmentManager2 = this.fragmentManager;
        // fragmentManager stays null until onCreate runs.
        if (fragmentManager2 != null) {
            ((GiftCategoryContentFragment) fragmentManager2.getFragments().get(position)).onTabSelected(position);
        }
    }

}
