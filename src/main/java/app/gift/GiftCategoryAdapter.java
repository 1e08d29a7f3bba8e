/*
 * Shows gift categories in a RecyclerView, each as a rounded image with a title. Tapping the image
 * reports the category to the OnCategoryClickListener. Images load asynchronously: the view is
 * tagged with the category's mIdx string, and the callback draws only while the tag still matches.
 * The adapter keeps its own list, which setCategories empties and refills from the caller's list.
 */
package app.gift;

import api.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.KidzResponseCallback;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.toast.UiHelper;

import com.skt.lib_commonmodule.network.params.gift.GiftItem;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.BitmapUtils;
import com.skt.lib_commonmodule.util.ViewCache;

import java.util.ArrayList;

/**
 * 카테고리 목록 Adapter
 */
public class GiftCategoryAdapter<T> extends RecyclerView.Adapter<GiftCategoryAdapter.CategoryViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until setCategories is called.
     */
    private ArrayList<GiftItem> categories = new ArrayList<>();
    private OnCategoryClickListener listener;
    private Context context;
    private LayoutInflater inflater;

    public GiftCategoryAdapter(Context context) {
        this.context    = context;
        this.inflater   = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull final CategoryViewHolder holder, int position) {
        final GiftItem category = categories.get(position);

        // 이미지 설정
        holder.image.setTag(category.mIdx);
        // category.mImage is the load key, while mIdx is only used as the tag that guards against
        // recycled views.
        ImageLoader.getInstance(context).loadBitmapDirect(category.mImage, createImageCallback(holder.image, category.mIdx));

        // 이벤트 설정
        holder.image.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // listener is used without a null check, so setListener must be called before any
                // image can be clicked.
                GiftCategoryAdapter.this.listener.onCategorySelected(category);
            }
        });

        // 카테고리명 설정
        holder.text.setText(category.mTitle);
    }

    /**
     * Builds the loader callback for one row, tied to the mIdx it was bound with.
     */
    private KidzResponseCallback<Object> createImageCallback(ImageView holderImage, String idx) {
        return new KidzResponseCallback<Object>() {
            @Override
            public void onKidzResponse(Object responseObject) {
                Object boundIdx = holderImage.getTag();
                // A null idx matches only a null tag. Otherwise the tag must equal idx, and any
                // mismatch means the view was rebound, so the result is dropped.
                if(idx != null ? !idx.equals(boundIdx) : boundIdx != null) {
                    return;
                }
                if(responseObject instanceof Bitmap) {
                    // getDimension returns pixels as a float, and the int cast drops the fraction.
                    int targetWidth  = (int) context.getResources().getDimension(DimenRes.dp_192);
                    int targetHeight = (int) context.getResources().getDimension(DimenRes.dp_168);

                    final double alphaValue = 0.6;
                    Bitmap originBitmap = (Bitmap) responseObject;
                    // First center-crops to the dp_192 by dp_168 size, then passes that to
                    // scaleBitmap with 0.6 as its factor.
                    Bitmap resizedBitmap = BitmapUtils.scaleBitmap(BitmapUtils.centerCrop(originBitmap, targetWidth, targetHeight), alphaValue);

                    targetWidth  = (int) context.getResources().getDimension(DimenRes.dp_93);
                    targetHeight = (int) context.getResources().getDimension(DimenRes.dp_93);
                    // Crops again to a dp_93 square, then rounds it. The view is updated only when
                    // roundBitmap returns non-null.
                    Bitmap circledBitmap = BitmapUtils.centerCrop(resizedBitmap, targetWidth, targetHeight);
                    Bitmap roundedBitmap = BitmapUtils.roundBitmap(circledBitmap);

                    if(roundedBitmap != null) {
                        UiHelper.setBitmapToView(holderImage, roundedBitmap);
                    }
                }
            }

            // Errors are ignored, so the view keeps whatever image it showed before.
            @Override
            public void onKidzError(String method, Object originalObject) {

            }
        };
    }

    @Override
    public @NonNull GiftCategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(LayoutRes.gift_category_item_view, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the caller's elements into the adapter's own list, so later changes to the caller's
     * list are not seen.
     */
    public void setCategories(ArrayList<GiftItem> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    public interface OnCategoryClickListener {
        void onCategorySelected(GiftItem category);
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView text;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) ViewCache.findViewCached(itemView, ViewIds.content_image);
            text  = (TextView) ViewCache.findViewCached(itemView, ViewIds.content_text);
        }
    }
}
