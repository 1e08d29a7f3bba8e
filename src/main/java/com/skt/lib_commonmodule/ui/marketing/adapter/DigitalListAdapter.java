/*
 * Renders a list of CardSectionItem rows in four layouts and turns taps into callbacks that depend
 * on a remaining-count value. getItemViewType picks the layout from each item's fields.
 * onCreateViewHolder inflates the matching row, and onBindViewHolder routes to one bind method per
 * layout. Header and banner rows install listener objects that call back through the static entry
 * points into dispatchClick. The limitCount field is shared between binding and clicking: the
 * constructor seeds it, each bound count row overwrites it, and while it is zero a click reports
 * onLimitReached.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.CardSectionData;
import com.skt.lib_commonmodule.ui.common.LimitCountLayout;
import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.List;

import api.ImageLoader;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import com.bumptech.glide.RequestManager;

public class DigitalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DigitalItemListener listener;

    private RequestManager requestManager;

    private List<CardSectionData.CardSectionItem> items;

    private Context context;

    /**
     * Tested on every click. The latest bound count row replaces it, so clicks made before any
     * count row is bound use the constructor value.
     */
    private int limitCount;

    public DigitalListAdapter(RequestManager requestManager, Context context, int limitCount, DigitalItemListener listener) {
        this.listener = listener;
        this.requestManager = requestManager;
        this.context = context;
        this.limitCount = limitCount;
    }

    // Entry points used by the click listener classes
    public static void onBannerClick(DigitalListAdapter adapter, int position, View v) {
        // Both static entry points only pass the view along; they reach dispatchClick through the
        // private handlers.
        adapter.handleBannerClick(position, v);
    }

    public static void onItemClick(DigitalListAdapter adapter, int position, View v) {
        adapter.handleItemClick(position, v);
    }

    private View inflateItem(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    private void bindTextItem(DigitalListAdapter.ItemViewHolder holder, int position) {

        // Text rows install no click listener, so tapping them triggers no callback.
        CardSectionData.CardSectionItem item = items.get(position);
        if (item.titleImage != null) {
            holder.imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(holder.itemView.getContext()).loadPlainImage(holder.imageView, item.titleImage);
            holder.imageView.setRadius(20);
        } else {
            // Set to GONE explicitly, so a reused holder does not keep showing an image loaded for
            // an earlier row.
            holder.imageView.setVisibility(View.GONE);
        }

        holder.titleView.setText(item.titleText);
        if (null != item.subTitle) {
            holder.subtitleView.setText(item.subTitle);
        }
    }

    private void bindHeader(DigitalListAdapter.HeaderViewHolder holder, int position) {

        CardSectionData.CardSectionItem item = items.get(position);

        GradientDrawable bgShape = (GradientDrawable) context.getDrawable(DrawableRes.digital_list_shape);


        // The position is fixed into the listener at bind time. setItems rebinds all rows through
        // notifyDataSetChanged, which keeps these positions in step with the list.
        holder.itemView.setOnClickListener(new com.skt.lib_commonmodule.ui.marketing.adapter.ItemClickListener(this, position));

        // The title text is shown only for titleType "T".
        if ("T".equals(item.titleType)){
            holder.titleView.setText(item.titleText);
        } else {
            // Cleared explicitly so a reused holder does not keep another row's title.
            holder.titleView.setText(null);
        }
    }

    private void bindCount(DigitalListAdapter.CountViewHolder holder, int position) {
        CardSectionData.CardSectionItem item = items.get(position);
        holder.countLayout.setDescText(StringRes.message_digital_parenting_count_for_child);
        // Shows the count with the suffix "회" appended, so for example 3 is shown as "3회".
        holder.countLayout.setCountStatusText(item.limitCount + "회");
        holder.countLayout.setShowDivider(true);
        holder.countLayout.setIconImage(DrawableRes.p_pp_ic_tip);

        // Unboxes the item's count into the field that dispatchClick reads. getItemViewType sends
        // only items with a non-null limitCount to this layout.
        limitCount = item.limitCount;
    }

    private void bindImageBanner(DigitalListAdapter.ImageViewHolder holder, int position) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
        // Sets the image's constraint dimension ratio from 335 by 86 through UiHelper.ratioText.
        params.dimensionRatio = UiHelper.ratioText(335,86);
        CardSectionData.CardSectionItem item = items.get(position);
        ImageLoader.getInstance(holder.itemView.getContext()).loadPlainImage(holder.imageView, item.titleImage);
        holder.imageView.setRadius(20);
        holder.imageView.setOnClickListener(new com.skt.lib_commonmodule.ui.marketing.adapter.BannerImageClickListener(DigitalListAdapter.this, position));
    }

    private void dispatchClick(int position) {
        // A zero count reports onLimitReached instead of the selection, and any other value,
        // including a negative one, reports the position. For example, after a count row with
        // limitCount 0 is bound, tapping position 2 calls onLimitReached, not onItemSelected(2).
        if (limitCount == 0) {
            listener.onLimitReached();
        } else {
            listener.onItemSelected(position);
        }
    }


    private void handleItemClick(int position, View v) {
        dispatchClick(position);
    }

    private void handleBannerClick(int position, View v) {
        dispatchClick(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed for each branch test. Anything that is not 2, 3 or 4 is type 1
        // and is bound as a text item.
        if (getItemViewType(position) == 2) {
            bindHeader((HeaderViewHolder) holder, position);
        } else if (getItemViewType(position) == 3) {
            bindImageBanner((ImageViewHolder) holder, position);
        } else if (getItemViewType(position) == 4) {
            bindCount((CountViewHolder) holder, position);
        } else {
            bindTextItem((DigitalListAdapter.ItemViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Must mirror onBindViewHolder's branches, because each bind method casts the holder to
        // the class created here for the same type.
        if (viewType == 2) {
            return new DigitalListAdapter.HeaderViewHolder(inflateItem(parent, LayoutRes.com_digital_list));
        } else if (viewType == 3) {
            return new ImageViewHolder(inflateItem(parent, LayoutRes.com_digital_list_item_image));
        } else if (viewType == 4) {
            return new DigitalListAdapter.CountViewHolder(inflateItem(parent, LayoutRes.com_digital_list_item_count));
        } else {
            return new DigitalListAdapter.ItemViewHolder(inflateItem(parent, LayoutRes.com_digital_list_header));
        }
    }

    public void setItems(List<CardSectionData.CardSectionItem> items) {
        // Stores the list and redraws every row, which also rebinds the click listeners with fresh
        // positions.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    // 1: item with subtitle, 4: limit count, 3: image banner, 2: header
    @Override
    public int getItemViewType(int position) {
        // The tests run in order and the first match wins. An item with both a subtitle and a
        // limitCount is type 1, and an item with titleType "I" but an empty titleImage falls
        // through to type 2.
        if (!StringUtil.isNullOrBlank(items.get(position).subTitle)) {
            return 1;
        }

        if (items.get(position).limitCount != null) {
            return 4;
        }

        if ("I".equals(items.get(position).titleType)){
            if(!TextUtils.isEmpty(items.get(position).titleImage)) return 3;
        }
        return 2;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        RoundRectCornerImageView imageView;
        TextView titleView;
        TextView subtitleView;

        public ItemViewHolder(View v) {
            super(v);

            imageView = v.findViewById(ViewIds.mainImage);
            titleView = v.findViewById(ViewIds.mainTitle);
            subtitleView = v.findViewById(ViewIds.subTitle);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        LinearLayout mainLayout;

        public HeaderViewHolder(View v) {
            super(v);
            titleView = v.findViewById(ViewIds.tvName);
            mainLayout = v.findViewById(ViewIds.main_layout);
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundRectCornerImageView imageView;

        public ImageViewHolder(View v) {
            super(v);
            imageView = v.findViewById(ViewIds.ivImage);
        }
    }

    public static class CountViewHolder extends RecyclerView.ViewHolder {

        LimitCountLayout countLayout;

        public CountViewHolder(View v) {
            super(v);
            countLayout = (LimitCountLayout) v.findViewById(ViewIds.countLayout);
        }
    }

    /**
     * Callback interface: receives the selected position, or a notice when the limit count is zero.
     */
    public interface DigitalItemListener {
        void onItemSelected(int position);

        void onLimitReached();
    }
}
