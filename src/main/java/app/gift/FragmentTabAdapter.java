/*
 * A ViewPager adapter that keeps one fragment per page position. It adds a fragment when a page
 * appears and removes it when the page goes, collecting all adds and removes of one pager update
 * in a single transaction. instantiateItem and destroyItem open that transaction lazily,
 * finishUpdate commits it, and setPrimaryItem moves the menu and user-visible flags to the current
 * page. Subclasses supply pages by overriding createFragment or getItem.
 */
package app.gift;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A pager of tab fragments: each page's fragment comes from getItem, which by default asks
 * createFragment. A page's fragment is added when the pager shows it and removed when the pager drops
 * it; the changes of one pass are committed together in finishUpdate. The fragment that the pager
 * makes current gets setUserVisibleHint(true), the one it leaves false.
 */
public abstract class FragmentTabAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Indexed by page position; a null slot means the page has no live fragment, so
     * instantiateItem builds one.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Open only between the first add or remove of an update and finishUpdate; null otherwise.
     */
    private FragmentTransaction transaction;
    private Fragment currentFragment;

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    protected Fragment createFragment(int position) {
        // Subclasses must override this or getItem; otherwise every new page fails at runtime.
        throw new AbstractMethodError();
    }

    protected Fragment getItem(int position) {
        return createFragment(position);
    }

    private FragmentTransaction transaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        return transaction;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pads with nulls so the position can be set. For example, position 3 on an empty list
        // adds four nulls.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            fragments.set(position, fragment);
            // New fragments start hidden; setPrimaryItem turns the flags on only for the current
            // page.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            transaction().add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // The bound check skips the slot when the position was never filled.
        if (position < fragments.size()) {
            fragments.set(position, null);
        }
        transaction().remove(fragment);
        // Forgets the removed fragment, so a later setPrimaryItem does not change its flags.
        if (fragment == currentFragment) {
            currentFragment = null;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                currentFragment.setMenuVisibility(false);
                currentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (transaction != null) {
            // Runs the batch at once, even after state has been saved, so the added fragments have
            // views when the pager matches pages to views.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page matches a view only when that view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }
}
