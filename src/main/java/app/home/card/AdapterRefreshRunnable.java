package app.home.card;

import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;

import java.util.ArrayList;

/**
 * Posted by setCards so the new list is put in and the data-set refresh runs on the main thread.
 */
public final class AdapterRefreshRunnable implements Runnable
{
    public final HomeCardAdapter adapter;
    public final ArrayList<HomeCardResponse> cards;

    public AdapterRefreshRunnable(HomeCardAdapter adapter, ArrayList<HomeCardResponse> cards)
    {
        this.adapter = adapter;
        this.cards = cards;
    }

    @Override
    public final void run()
    {
        this.adapter.cards = this.cards;
        HomeCardAdapter.refreshCards(this.adapter);
    }
}
