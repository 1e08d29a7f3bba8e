/*
 * Renders a list of BenefitItem entries in a RecyclerView, each as either an image banner or a
 * title-only text row, depending on whether the item has an image. Both kinds of row install
 * listener objects bound to their position. These call back through the static entry points and
 * report the same onItemSelected(position) callback. getItems returns the held list, from which a
 * reported position can be looked up.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;

import java.util.List;

import api.ImageLoader;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import com.bumptech.glide.RequestManager;

public class MarketingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MarketingItemListener listener;

    private RequestManager requestManager;

    private List<com.skt.lib_commonmodule.network.params.BenefitItem> items;

    public MarketingListAdapter(RequestManager requestManager, MarketingItemListener listener) {
        this.listener = listener;
        this.requestManager = requestManager;
    }

    // Entry points used by the click listener classes
    public static void onBannerClick(MarketingListAdapter adapter, int position, View v) {
        adapter.handleBannerClick(position, v);
    }

    public static void onItemClick(MarketingListAdapter adapter, int position, View v) {
        adapter.handleItemClick(position, v);
    }

    private View inflateItem(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    private void bindTextItem(MarketingListAdapter.TextViewHolder holder, int position) {
        com.skt.lib_commonmodule.network.params.BenefitItem item = items.get(position);
        holder.titleView.setText(item.title);
         // The position is captured now, so the list must not be reordered without a notify call
         // that rebinds the rows.
         holder.itemView.setOnClickListener(new MarketingItemClickListener(this,position));
    }

    private void bindBanner(MarketingListAdapter.BannerViewHolder holder, int position) {
        com.skt.lib_commonmodule.network.params.BenefitItem item = items.get(position);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Banner images get a 335 by 111 dimension ratio and a corner radius of 10, compared with
        // 335 by 86 and 20 in DigitalListAdapter.
        params.dimensionRatio = UiHelper.ratioText(335,111);
        ImageLoader.getInstance(holder.itemView.getContext()).loadPlainImage(holder.imageView, item.image);
        holder.imageView.setRadius(10);
        holder.imageView.setOnClickListener(new MarketingBannerClickListener(this,position));
    }

    private void handleItemClick(int position, View v) {
        listener.onItemSelected(position);
    }

    /**
     * Banner clicks and text clicks are not told apart: both report only the position.
     */
    private void handleBannerClick(int position, View v) {
        listener.onItemSelected(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only types 2 and 3 exist, matching getItemViewType, so every row is bound by one of
        // these branches.
        if (getItemViewType(position) == 2) {
            bindTextItem((MarketingListAdapter.TextViewHolder) holder, position);
        } else if (getItemViewType(position) == 3) {
            bindBanner((MarketingListAdapter.BannerViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 2 gets a banner holder, which agrees with getItemViewType returning
        // only 2 or 3.
        if(viewType == 2){
            return new MarketingListAdapter.TextViewHolder(inflateItem(parent, LayoutRes.com_marketing_list_item));
        }
        else
            return new MarketingListAdapter.BannerViewHolder(inflateItem(parent, LayoutRes.com_marketing_list_item_image_banner));
    }

    public List<com.skt.lib_commonmodule.network.params.BenefitItem> getItems() {
        return items;
    }

    public void setItems(List<com.skt.lib_commonmodule.network.params.BenefitItem> items) {
        // Unlike DigitalListAdapter.setItems, this does not notify the RecyclerView. The caller
        // must call a notify method afterwards for the rows to change.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is requested before setItems.
        return items == null ? 0 : items.size();
    }

    // 3: image banner, 2: text item
    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats null and "" alike, so an item with a null or empty image
        // becomes a text row. A string of only spaces still counts as an image.
        if(!TextUtils.isEmpty(items.get(position).image)) return 3;

        return  2;

    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;

        public TextViewHolder(View v) {
            super(v);
            titleView = v.findViewById(ViewIds.tvName);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        RoundRectCornerImageView imageView;

        public BannerViewHolder(View v) {
            super(v);
            imageView = v.findViewById(ViewIds.ivImage);
        }
    }

    /**
     * Callback interface: receives the position of the selected item.
     */
    public interface MarketingItemListener {
        void onItemSelected(int position);

    }
}
