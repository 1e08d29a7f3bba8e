/*
 * Lists gift history entries, showing each one's coin amount through a formatted string resource
 * and its confirm date. The list given to the constructor is kept as is, and no method here
 * replaces or reloads it.
 */
package app.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.network.params.gift.GiftRecord;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.ViewCache;

import java.util.ArrayList;
import java.util.Locale;

public class GiftHistoryAdapter extends RecyclerView.Adapter<GiftHistoryAdapter.HistoryViewHolder> {
    private Context context;
    private ArrayList<GiftRecord.GiftHistory> historyItems;

    public GiftHistoryAdapter(Context context, ArrayList<GiftRecord.GiftHistory> gifts) {
        this.context = context;
        // Stores the caller's list by reference, so any later changes to it show only after the
        // caller notifies the adapter.
        this.historyItems = gifts;
    }

    @Override
    public @NonNull HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.gift_history_item_view, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
        GiftRecord.GiftHistory giftHistory = historyItems.get(position);
        // The string resource acts as the format pattern, with mCoin as its single argument,
        // formatted under Locale.KOREA.
        holder.zemconText.setText(String.format(Locale.KOREA, context.getString(StringRes.gift_detail_history_zemcon), giftHistory.mCoin));
        // The confirm date is passed to DateUtil with a year.month.day pattern using dots.
        holder.dateText.setText(DateUtil.formatDate(giftHistory.mConfirmDate, "yyyy.MM.dd"));
    }

    @Override
    public int getItemCount () {
        return historyItems.size();
    }

    /**
     * Not static, so each holder keeps a reference to its adapter. It looks up both text views
     * once, when the holder is created.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView zemconText;
        public TextView dateText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            zemconText = (TextView) ViewCache.findViewCached(itemView, ViewIds.giftHistoryZemCon);
            dateText = (TextView) ViewCache.findViewCached(itemView, ViewIds.giftHistoryDate);
        }
    }
}
