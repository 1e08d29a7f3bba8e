/*
 * A base RecyclerView adapter for home cards: each card's getType value is its view type, and
 * subclasses turn a type into a holder class through createViewHolder. setCards keeps only the
 * banner cards that still have a pending banner, gives them a banner view type, and hands the
 * filtered list to AdapterRefreshRunnable on the main looper. That runnable swaps in the list and
 * calls refreshCards, which triggers a full data-set change. Binding passes the card at a position
 * to the holder and then calls onAttach.
 */
package app.home.card;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.homecard.BannerCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.ui.home.cardholder.BaseCardViewHolder;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import app.home.card.CardConstants.CardFlag;
import app.res.LayoutRes;

import util2.ZemCrashlyticsLog;

public abstract class HomeCardAdapter extends RecyclerView.Adapter<BaseCardViewHolder> {
    int layoutId = LayoutRes.com_hm_basecard_layout;
    String TAG = "HomeCardAdapter";
    public ArrayList<HomeCardResponse> cards;

    public HomeCardAdapter(ArrayList<HomeCardResponse> cards) {
        this.cards = cards;
    }

    /**
     * Static entry point used by AdapterRefreshRunnable, so it can trigger the private notify step
     * after swapping the list.
     */
    public static void refreshCards(HomeCardAdapter adapter) {
        adapter.notifyCardsChanged();
    }

    private void notifyCardsChanged() {
        notifyDataSetChanged();
    }

    public ArrayList<HomeCardResponse> getCards() {
        return cards;
    }

    /**
     * Builds the holder class mapped to type through its (View) constructor; an unmapped type or a
     * failed construction is printed and gives null.
     */
    public BaseCardViewHolder createViewHolder(Hashtable<Integer, Class> classById, View view, int type) {
        BaseCardViewHolder holder = null;
        try {
            holder = (BaseCardViewHolder) classById.get(type).getDeclaredConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseCardViewHolder holder, int position) {
        ZemCrashlyticsLog.logDebug("koin", " viewholder onBind position=" + position + "  viewtype=" + holder.getItemViewType());

        // Data is bound before onAttach, so the holder already has its card when it attaches.
        holder.bindCardData(cards.get(position));
        holder.onAttach();
    }

    @Override
    public void onBindViewHolder(BaseCardViewHolder holder, int position, List<Object> payloads) {
        // The super call passes on to the two-argument bind, so payloads do not give partial
        // updates.
        super.onBindViewHolder(holder, position, payloads);
    }

    public void setCards(ArrayList<HomeCardResponse> cards) {
        // BANNER_1 is 1 << 13 (8192); shifting it by one gives 16384, which is the same value as
        // BANNER_2.
        int bannerType = CardFlag.BANNER_1.getValue();
        ArrayList<HomeCardResponse> newCards = new ArrayList<>();
        Iterator iterator = cards.iterator();
        while (iterator.hasNext()) {
            HomeCardResponse card = (HomeCardResponse) iterator.next();
            if (card instanceof BannerCardResponse) {
                BannerCardResponse bannerCard = (BannerCardResponse) card;
                // A banner with nothing pending for the current activity is left out of the new
                // list.
                if (!bannerCard.hasPendingBanner(CommonApplication.currentActivity)) {
                    continue;
                }

                bannerCard.setType(bannerType << 1);
            }
            newCards.add(card);
        }
        // The new list and the refresh are posted to the main looper together, so this method may
        // be called off the main thread. The adapter keeps the old list until the post runs.
        new Handler(Looper.getMainLooper()).post(new AdapterRefreshRunnable(this, newCards));
    }

    @Override
    public int getItemCount() {
        if (cards == null) {
            return 0;
        }
        return cards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null list reports BASE (1); the position is not used in that case.
        if (cards == null || cards.size() <= 0) {
            return CardFlag.BASE.getValue();
        }
        return cards.get(position).getType();
    }
}
