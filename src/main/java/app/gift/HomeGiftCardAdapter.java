/*
 * Feeds a RecyclerView with gift cards from a GiftRecord list, plus an extra plus card after the
 * gift when the list holds exactly one. Each gift card shows a title, a category, a formatted coin
 * count and an image. The image is a drawable resource, a placeholder, or a bitmap loaded through
 * ImageLoader and then cropped in createImageCallback. Clicks on a card or on the plus image go to
 * the OnItemClickListener set with setListener, together with the gift or null.
 */
package app.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import api.ImageLoader;
import app.callback.KidzResponseCallback;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.toast.UiHelper;

import com.skt.lib_commonmodule.network.params.gift.GiftRecord;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.BitmapUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.lib_commonmodule.util.ViewCache;

import java.util.ArrayList;

public class HomeGiftCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int itemType = 1;
    private final int plusType = 2;
    public HomeGiftCardAdapter(Context _context, ArrayList<GiftRecord> gifts) {
        this.context = _context;
        // Keeps the caller's list itself; getItemCount and onBindViewHolder read it on every call.
        this.gifts = gifts;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, Object o);
    }
    private final Context context;
    private ArrayList<GiftRecord> gifts;
    private OnItemClickListener listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;
        // Any view type other than plusType gets a gift card holder.
        if(viewType==plusType){
            View view = LayoutInflater.from(context).inflate(LayoutRes.home_gift_card_plus_item_view, parent, false);
            holder =  new PlusCardViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(LayoutRes.home_gift_card_item_view, parent, false);
            holder = new GiftCardViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PlusCardViewHolder) {
            // The plus card reports its position and a null object to the listener.
            bindClickListener(((PlusCardViewHolder) holder).plusImage , position, null);
        }else {
            GiftCardViewHolder giftCardViewHolder = ((GiftCardViewHolder) holder);

            GiftRecord item = gifts.get(position);
            // A null entry leaves the recycled views showing whatever they held before.
            if (item != null) {

                giftCardViewHolder.cardContainer.setTag(position);
                // The image object stored as the tag is what the load callback compares against,
                // so a view that was recycled for another gift ignores the older result.
                giftCardViewHolder.cardImage.setTag(item.mImage);
                if ("2".equals(item.mImage.mType)) {
                    // Resource Id 인 경우
                    giftCardViewHolder.cardImage.setBackgroundResource(item.mImage.mResourceId);
                } else {
                    // Other types need an image idx; an empty one shows the placeholder and no
                    // load starts.
                    if (TextUtils.isEmpty(item.mImage.mIdx)) {
                        giftCardViewHolder.cardImage.setBackgroundResource(DrawableRes.pc_img_ps_want_03);
                    } else {
                        ImageLoader.getInstance(context).loadBitmapDirect(item.mImage.mIdx, createImageCallback(item.mImage, giftCardViewHolder.cardImage));
                    }
                }

                giftCardViewHolder.cardTitle.setText(item.mTitle);
                giftCardViewHolder.cardCategory.setText(item.mCategory.mTitle);
                giftCardViewHolder.cardCoinText.setText(StringUtil.formatNumber(item.mCoin));
                // The click handler keeps the position from bind time.
                bindClickListener(giftCardViewHolder.cardContainer, position, item);
            }
        }

    }

    /**
     * The callback writes to the ImageView that was captured when the load started, unless that
     * view has since been bound to another image.
     */
    private KidzResponseCallback<Object> createImageCallback(GiftRecord.GiftImage image, ImageView imageView) {
        return new KidzResponseCallback<Object>() {
            @Override
            public void onKidzResponse(Object response) {
                // An identity check against the tag set in onBindViewHolder; responses that are
                // not a Bitmap are ignored.
                if (response instanceof Bitmap && imageView.getTag() == image) {
                    Bitmap orig = (Bitmap)response;
                    Bitmap newBitmap;
                    // Type "0" images are shrunk to 76 percent and center-cropped to 480 by 324
                    // px. Other images are scaled so their width equals dp_160 in pixels, then
                    // cropped to dp_160 by dp_108; a 600 px wide bitmap with dp_160 at 480 px
                    // gives a ratio of 0.8.
                    if ("0".equals(image.mType)) {
                        newBitmap = BitmapUtils.centerCrop(BitmapUtils.scaleBitmap(orig, 0.76), 480, 324);
                    } else {
                        float ratio = ((float) DimenUtil.getPixelDimen(context, DimenRes.dp_160) / orig.getWidth());
                        Bitmap newScaledBitmap = BitmapUtils.scaleBitmap(orig, ratio);
                        newBitmap = BitmapUtils.centerCrop(newScaledBitmap, DimenUtil.getPixelDimen(context, DimenRes.dp_160), DimenUtil.getPixelDimen(context, DimenRes.dp_108));
                    }
                    // The corners are rounded on the cropped bitmap before it is shown.
                    UiHelper.setBitmapToView(imageView, BitmapUtils.roundCorners(newBitmap));
                }
            }

            @Override
            public void onKidzError(String errorMessage, Object errorObject) {
                // On error the placeholder is shown, again only if the view still holds this
                // image.
                if (imageView.getTag() == image) imageView.setBackgroundResource(DrawableRes.pc_img_ps_want_03);
            }
        };
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void bindClickListener(View v,int position, Object o){
        v.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Nothing happens until a listener is set.
                if(listener!=null && v!=null) listener.onItemClick(v,position,o);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A single gift yields two items, the gift and the plus card; any other size, zero
        // included, yields just the gifts, so the plus card does not show then. For three gifts
        // the count is 3.
        return gifts.size() == 1 ?
                (gifts.size() + 1) : gifts.size();
    }

    static class GiftCardViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout cardContainer;
        ImageView cardImage;
        TextView cardTitle;
        TextView cardCategory;
        TextView cardCoinText;

        public GiftCardViewHolder(View view) {
            super(view);
            cardContainer = ViewCache.findViewCached(view, ViewIds.giftCardImageLayout);
            cardImage = ViewCache.findViewCached(view, ViewIds.giftCardImage);
            cardCategory = ViewCache.findViewCached(view, ViewIds.giftCardCategory);
            cardTitle = ViewCache.findViewCached(view, ViewIds.giftCardTitle);
            cardCoinText = ViewCache.findViewCached(view,ViewIds.giftCardZemConText);
        }


    }

    static class PlusCardViewHolder extends RecyclerView.ViewHolder {

        ImageView plusImage;

        public PlusCardViewHolder(View view) {
            super(view);
            plusImage = ViewCache.findViewCached(view, ViewIds.giftCardPlus);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position equals gifts.size() only for the extra item that getItemCount adds when there
        // is one gift, at position 1.
        if(position == gifts.size()){
            return plusType;
        }else{
            return itemType;
        }
    }
}
