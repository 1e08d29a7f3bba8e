/*
 * A generic ViewPager adapter that builds each page through a PageViewFactory and sends page
 * clicks to an OnPageClickListener. setViewFactory must be called before pages are created,
 * because instantiateItem uses the factory without a null check. Each page's click goes through a
 * PagerClickListener that holds its position and calls the static dispatchPageClick, which passes
 * the position on to the listener. Since getItemPosition always returns POSITION_NONE,
 * notifyDataSetChanged rebuilds every page.
 */
package app.home.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.skt.lib_commonmodule.CommonApplication;

import java.util.ArrayList;

public class ListPagerAdapter<T> extends PagerAdapter {
    PageViewFactory viewFactory;
    ArrayList<T> items;
    private OnPageClickListener pageClickListener;

    public ListPagerAdapter(OnPageClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    /**
     * Static so PagerClickListener can reach the private click handler; the view is passed along
     * but only the position goes to the listener.
     */
    public static void dispatchPageClick(ListPagerAdapter adapter, int position, View view) {
        adapter.onPageClicked(position, view);
    }

    private void onPageClicked(int position, View view) {
        pageClickListener.onPageClick(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Marking every page as gone makes the pager destroy and rebuild them all on each data
        // change, so pages never show stale items.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no items the count is 0, so this branch only returns the container as a placeholder
        // without adding a view.
        if (items == null) {
            return container;
        }
        View inflatedView = null;
        // The inflater comes from the application context, not the container's context.
        LayoutInflater inflater = (LayoutInflater) CommonApplication.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflatedView = viewFactory.createView(inflater, items.get(position), position);

        // Without a listener, pages get no click handler at all.
        if (pageClickListener != null) {
            inflatedView.setOnClickListener(new PagerClickListener(this, position));
        }
        container.addView(inflatedView);
        return inflatedView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setViewFactory(PageViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    /**
     * The list is stored without notifying; the caller must call notifyDataSetChanged to rebuild
     * the pages.
     */
    public void setItems(ArrayList<T> items) {
        this.items = items;
    }

    public interface PageSelectedListener {
        void onPageSelected(int position);
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public interface PageViewFactory<T> {
        View createView(LayoutInflater inflater, T data, int position);
    }

}
