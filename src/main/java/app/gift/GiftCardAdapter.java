/*
 * Shows gift records as cards in a RecyclerView. Each bound row gets an image, title, category,
 * coin amount, status badge, pin mark and a click handler. Images load asynchronously, and the
 * image view's tag is set to the row's GiftImage object, so a late callback can tell whether the
 * recycled view still belongs to that gift before drawing on it. The gifts list is the one given
 * to the constructor: setGifts empties and refills that same list, then rebinds every row.
 */
package app.gift;

import api.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.ui.GiftZemconHelper;
import app.callback.KidzResponseCallback;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.toast.UiHelper;

import com.skt.lib_commonmodule.network.params.gift.GiftRecord;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.BitmapUtils;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.lib_commonmodule.util.ViewCache;

import java.util.ArrayList;

import util2.ZemCrashlyticsLog;

public class GiftCardAdapter extends RecyclerView.Adapter<GiftCardAdapter.GiftCardViewHolder> {
    private final Context context;
    private ArrayList<GiftRecord> gifts;
    /**
     * May be null. Clicks are then ignored.
     */
    private OnGiftClickListener listener;
    private final String serviceId, serviceName;

    public GiftCardAdapter(Context context, ArrayList<GiftRecord> gifts, String serviceId, String serviceName) {
        this.context    = context;
        // Stores the caller's list, not a copy, so setGifts also changes the list the caller
        // holds.
        this.gifts      = gifts;
        this.serviceId  = serviceId;
        this.serviceName = serviceName;
    }

    @Override
    public @NonNull GiftCardAdapter.GiftCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.gift_card_item_view, parent, false);
        return new GiftCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftCardViewHolder holder, int position) {
        GiftRecord gift = gifts.get(position);

        // For a null record nothing is bound, so the recycled views keep whatever an earlier
        // binding put in them.
        if(gift != null) {
            holder.imageLayout.setTag(Integer.valueOf(position));
            // The tag is compared by identity (==) in the image callback. A view rebound to
            // another gift carries a different GiftImage object, so stale results are dropped.
            holder.image.setTag(gift.mImage);
            // 이미지 설정
            if(TextUtils.isEmpty(gift.mImage.mIdx)) {
                // With no image index there is nothing to load, so the placeholder is shown
                // stretched with FIT_XY.
                holder.image.setImageResource(DrawableRes.pc_img_ps_want_03);
                holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                // The bitmap arrives later through the callback, which re-checks the tag first.
                ImageLoader.getInstance(context).loadBitmapDirect(gift.mImage.mIdx, createImageCallback(gift.mImage, holder.image));
            }

            // 상품명 설정
            holder.titleText.setText(gift.mTitle);
            holder.categoryText.setText(gift.mCategory.mTitle);

            // 코인 설정
            holder.coinText.setText(StringUtil.formatNumber(gift.mCoin));

            // 상태 설정
            GiftZemconHelper.bindGiftStatus(context, holder.badgeLayout, holder.badgeText, gift, serviceId, serviceName);

            // 핀 이미지 설정
            bindPinVisibility(holder, gift);

            // 이벤트 설정
            bindItemClick(holder.imageLayout, position, gift);
        }
    }

    /**
     * Builds the loader callback for one row. It draws only if the result is a Bitmap and the view
     * is still tagged with this exact GiftImage.
     */
    private KidzResponseCallback<Object> createImageCallback(GiftRecord.GiftImage giftImage, ImageView holderImage) {
        return new KidzResponseCallback<Object>() {
            @Override
            public void onKidzResponse(Object responseObject) {
                if(responseObject instanceof Bitmap && holderImage.getTag() == giftImage) {
                    final Bitmap originalBitmap = (Bitmap) responseObject;
                    Bitmap resizedBitmap;

                    // Type "0" goes straight to a fixed 636x420 crop. Any other type is first
                    // scaled by a width-based ratio and then center-cropped to 636x420.
                    if(giftImage.mType.equals("0")) {
                        // 상단 일부를 Crop
                        resizedBitmap = BitmapUtils.crop(originalBitmap, 0, 24, 636, 420);
                    } else {
                        // 폭 636 기준으로 비율 계산하여 조정
                        float ratio = ((float)636 / (float) originalBitmap.getWidth());
                        Bitmap croppedBitmap = BitmapUtils.scaleBitmap(originalBitmap, ratio);

                        // center 정렬로 잘라냄.
                        resizedBitmap = BitmapUtils.centerCrop(croppedBitmap, 636, 420);
                    }

                    // Corners are rounded as the last step, after the 636x420 result is made.
                    UiHelper.setBitmapToView(holderImage, BitmapUtils.roundCorners(resizedBitmap));
                }
            }
            @Override
            public void onKidzError(String method, Object originalObject) {
                // The same identity check as on success, so a failure for an old gift does not
                // overwrite a rebound row.
                if(holderImage.getTag() != giftImage) {
                    return;
                }
                holderImage.setImageResource(DrawableRes.pc_img_ps_want_03);
                holderImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        };
    }

    /**
     * Both branches set visibility explicitly, because a recycled holder may still show the pin
     * from its previous gift. Only "1" shows it.
     */
    private void bindPinVisibility(@NonNull GiftCardViewHolder holder, GiftRecord gift) {
        if(gift != null) {
            if(gift.mPin.equals("1")) {
                holder.pinImage.setVisibility(View.VISIBLE);
            } else {
                holder.pinImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Position and item are captured at bind time, but listener is read at click time, so
     * setListener still applies to rows bound before it was called.
     */
    private void bindItemClick(View parent, int position, Object item) {
        parent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(listener != null && v != null) {
                    listener.onItemClick(v, position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * Logs the new size, then clears and refills the existing list rather than replacing it.
     * notifyDataSetChanged rebinds all rows.
     */
    public void setGifts(ArrayList<GiftRecord> gifts) {
        ZemCrashlyticsLog.logDebug("[GIFT_LOG]", "giftList.size = " + gifts.size());
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    public interface OnGiftClickListener {
        void onItemClick(View view, int position, Object object);
    }

    /**
     * Looks up its child views once, when the holder is created, so binding only sets content.
     */
    static class GiftCardViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView pinImage;
        TextView categoryText;
        TextView titleText;
        TextView coinText;
        TextView badgeText;
        ConstraintLayout imageLayout;
        LinearLayout badgeLayout;

        public GiftCardViewHolder(View itemView) {
            super(itemView);

            imageLayout = (ConstraintLayout) ViewCache.findViewCached(itemView, ViewIds.giftCardImageLayout);
            badgeLayout = (LinearLayout) ViewCache.findViewCached(itemView, ViewIds.giftCadBadgeLayout);
            badgeText   = (TextView) ViewCache.findViewCached(itemView, ViewIds.giftCadBadgeTV);
            image       = (ImageView) ViewCache.findViewCached(itemView, ViewIds.giftCardImage);
            pinImage    = (ImageView) ViewCache.findViewCached(itemView, ViewIds.giftCardPin);
            categoryText= (TextView) ViewCache.findViewCached(itemView, ViewIds.giftCardCategory);
            titleText   = (TextView) ViewCache.findViewCached(itemView, ViewIds.giftCardTitle);
            coinText = (TextView) ViewCache.findViewCached(itemView, ViewIds.giftCardZemConText);
        }

    }
}
