/*
 * Click handler for one pager page that sends its fixed position to the adapter's static dispatch
 * method.
 */
package app.home.card;

import android.view.View;

public final class PagerClickListener implements View.OnClickListener
{
    public final ListPagerAdapter adapter;
    /**
     * The position is fixed when the page is created and is not updated if the items change.
     */
    public final int position;

    public PagerClickListener(ListPagerAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        ListPagerAdapter.dispatchPageClick(this.adapter, this.position, view);
    }
}
