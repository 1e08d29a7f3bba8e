/*
 * Displays a list of CouponInfo entries in a RecyclerView, each as either a text row showing the
 * title or an image row with an optional end marker. getItemViewType picks the row kind from
 * whether the entry has an image, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills it. On image rows, the entry's type decides whether the end marker shows:
 * either its end date is compared with a timestamp taken when the adapter was built, or the
 * coupon's remaining count is checked. Clicks on either row kind reach the ListItemListener with
 * the position bound to that row.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import api.ImageLoader;
import app.toast.UiHelper;
import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.StringUtil;
import app.res.LayoutRes;
import app.res.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import com.bumptech.glide.RequestManager;

public class MarketingBenefitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CouponInfo> items;

    public interface ListItemListener {
        void onItemClick(int position);
    }

    private ListItemListener listener;
    private RequestManager glideManager;
    /**
     * Captured once when the adapter is constructed, in the same yyyyMMddHHmmss pattern that
     * isWithinPeriod parses, so every row is judged against that moment rather than against the
     * time it is bound.
     */
    String currentDate = (DateTimeUtils.formatNow("yyyyMMddHHmmss"));

    public MarketingBenefitListAdapter(RequestManager glideManager, ListItemListener listener) {
        this.listener = listener;
        this.glideManager = glideManager;
    }

    /**
     * Returns true when endDate is blank or parses to a time strictly after currentDate; equal
     * times, or any parse failure swallowed by the catch below, give false, which shows the end
     * marker.
     */
    private boolean isWithinPeriod(String endDate, String currentDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        boolean result = false;

        try {

            if (StringUtil.isNullOrBlank(endDate) == false) {
                Date currentTime = sdf.parse(currentDate);
                Date endTime = sdf.parse(endDate);
                if (endTime.compareTo(currentTime) > 0) {
                    result = true;
                }

            } else {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;

    }

    private View inflateItemView(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    /**
     * Both term-limited coupon codes also match isTermBasedType, which bindImageItem checks first,
     * so in practice only the two plain coupon codes reach the remaining-count branch.
     */
    private boolean isCouponType(String type) {
        return type.equals(CouponInfo.COUPON_TERM_LIMITED) || type.equals(CouponInfo.COUPON_TERM_INFINITY)
                || type.equals(CouponInfo.COUPON_LIMITED) || type.equals(CouponInfo.COUPON_INFINITY);
    }

    /**
     * COUPON_LANDING is also term-based, so only COUPON_LANDING_INFINITY reaches the landing
     * branch in bindImageItem.
     */
    private boolean isLandingType(String type) {
        return type.equals(CouponInfo.COUPON_LANDING) || type.equals(CouponInfo.COUPON_LANDING_INFINITY);
    }

    private boolean isTermBasedType(String type) {
        return type.equals(CouponInfo.COUPON_TERM_LIMITED) || type.equals(CouponInfo.COUPON_TERM_INFINITY)
                || type.equals(CouponInfo.COUPON_LANDING) || type.equals(CouponInfo.COUPON_ANSWER);
    }

    public static class ListTextViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public ListTextViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(ViewIds.tvName);

        }
    }

    public static class ListImageViewHolder extends RecyclerView.ViewHolder {
        RoundRectCornerImageView image;
        ImageView endImage;

        public ListImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.ivImage);
            endImage = itemView.findViewById(ViewIds.ivEndImg);
        }
    }

    /**
     * This and handleImageClick end in the same listener call, so the listener receives only the
     * position and cannot tell a text row from an image row.
     */
    public static void handleItemClick(MarketingBenefitListAdapter adapter, int position, View v) {
        adapter.notifyItemClick(position, v);
    }

    private void notifyItemClick(int position, View v) {
        listener.onItemClick(position);
    }

    public static void handleImageClick(MarketingBenefitListAdapter adapter, int position, View v) {
        adapter.notifyImageClick(position, v);
    }

    private void notifyImageClick(int position, View v) {
        listener.onItemClick(position);
    }

    private void bindTextItem(ListTextViewHolder holder, final int position) {
        CouponInfo item = items.get(position);
        holder.nameText.setText(item.mTitle);
        holder.itemView.setOnClickListener(new MarketingListClickListener(this, position));
    }

    private void bindImageItem(ListImageViewHolder holder, final int position) {
        RoundRectCornerImageView imageView = holder.image;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        CouponInfo response = items.get(position);

        // Sets the image's ConstraintLayout dimension ratio from 335 and 111, so its height
        // follows the row width.
        lp.dimensionRatio = UiHelper.ratioText(335, 111);

        ImageLoader.getInstance(holder.itemView.getContext()).loadPlainImage(imageView, response.mImage);
        imageView.setRadius(10);

        String endDate = response.mEndDate;

        // Order matters: term-based types are tested first, so codes shared with the coupon or
        // landing checks take the date-based rule.
        if (isTermBasedType(response.mType)) {
            if (isWithinPeriod(endDate, currentDate)) {
                holder.endImage.setVisibility(View.GONE);
            } else {
                holder.endImage.setVisibility(View.VISIBLE);
            }
        } else if (isCouponType(response.mType)) {
            // A remaining count of zero or below marks the coupon as used up and shows the end
            // marker.
            if (response.mDetail.coupon.remain <= 0) {
                holder.endImage.setVisibility(View.VISIBLE);
            } else {
                holder.endImage.setVisibility(View.GONE);
            }
        } else if (isLandingType(response.mType)) {
            // Landing types other than this literal code get the same end-date rule as term-based
            // types.
            if (!response.mType.equals("B006")) {
                if (isWithinPeriod(endDate, currentDate)) {
                    holder.endImage.setVisibility(View.GONE);
                } else {
                    holder.endImage.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.image.setOnClickListener(new MarketingListImageClickListener(this, position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);

        if (viewType == 2) {
            bindTextItem((ListTextViewHolder) holder, position);
        } else if (viewType == 3) {
            bindImageItem((ListImageViewHolder) holder, position);
        }
    }

    /**
     * Any view type other than 2 gets the image layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new ListTextViewHolder(inflateItemView(parent, LayoutRes.com_marketing_list_item));
        }

        return new ListImageViewHolder(inflateItemView(parent, LayoutRes.com_marketing_list_item_image));
    }

    /**
     * Empties the list held by reference, which is the caller's own list; neither this nor
     * setItems notifies the adapter, so the caller must.
     */
    public void clearItems() {
        items.clear();
    }

    public List<CouponInfo> getItems() {
        return items;
    }

    public void setItems(List<CouponInfo> list) {
        this.items = list;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * An entry with a non-empty image URL becomes an image row (3); a null or empty one becomes a
     * text row (2).
     */
    @Override
    public int getItemViewType(int position) {
        if (!TextUtils.isEmpty(items.get(position).mImage)) {
            return 3;
        } else {
            return 2;
        }
    }
}
