package app.home.card;

/**
 * Posted by setCards so the data-set refresh runs on the main thread.
 */
public final class AdapterRefreshRunnable implements Runnable
{
    public final HomeCardAdapter adapter;

    public AdapterRefreshRunnable(HomeCardAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void run()
    {
        HomeCardAdapter.refreshCards(this.adapter);
    }
}
