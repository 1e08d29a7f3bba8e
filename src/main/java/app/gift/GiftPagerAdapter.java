/*
 * A base tab pager adapter that holds titles, a page title and push data for subclasses. It has no
 * page fragments of its own.
 */
package app.gift;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.skt.lib_commonmodule.network.push.PushData;

/**
 * 탭별 Fragment 어댑터
 */
public class GiftPagerAdapter extends FragmentTabAdapter {
    protected String[] titles;
    protected String pageTitle;
    protected PushData pushData;

    public GiftPagerAdapter (FragmentManager fm) {
        super(fm);
    }

    @Override
    protected Fragment createFragment(int position) {
        // Throws, so any subclass that is used must override it to supply the page fragments.
        throw new AbstractMethodError();
    }

    @Override
    public int getCount() {
        // titles is set by no code here, so it must be assigned before the pager asks for the
        // count.
        return titles.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returns POSITION_NONE, so pages are rebuilt on each data change.
        return -2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void setPushData(PushData pushData) {
        this.pushData = pushData;
    }
}
