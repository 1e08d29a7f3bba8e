/*
 * Shows a RecyclerView list of benefit images taken from either a coupon list or a meal benefit
 * list, depending on a flag set by whichever setter was called last. The setters store a list and
 * the flag. getItemCount and getItem read the flag to pick the list. bindBenefit loads the chosen
 * item's image, sizes it from the screen width, adjusts the margins of the first and last rows,
 * and passes taps to the listener with the bound position. Neither setter notifies the adapter, so
 * callers must trigger a refresh themselves.
 */
package benefit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import api.ImageLoader;

import com.bumptech.glide.RequestManager;
import com.skt.lib_commonmodule.network.params.BenefitItem;
import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.tjuniorparents.R;

import app.toast.UiHelper;

import java.util.ArrayList;

public class BenefitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }


    private Context context;
    private RequestManager glideManager;
    private BenefitListAdapter.OnItemClickListener listener;
    private ArrayList<BenefitItem> mealItems;
    private ArrayList<CouponInfo> schoolItems;
    /**
     * Picks which list getItem and getItemCount read. Both setters overwrite it, so the last
     * setter called decides, whichever list it stores.
     */
    private boolean useSchoolItems = false;


    public BenefitListAdapter(Context context, BenefitListAdapter.OnItemClickListener listener){
        this.context = context;
        this.listener = listener;
        this.glideManager = com.bumptech.glide.Glide.with(context);
    }


    /**
     * Half the display width after removing a dp_14 margin on each side. For example, a 1080 px
     * display with a 42 px margin gives (1080 - 84) / 2 = 498 px.
     */
    private int getImageHeight(){
        int margin = (int)context.getResources().getDimension(R.dimen.dp_14);
        return (UiHelper.getDisplayWidthFromContext(context) - (margin * 2)) / 2;
    }

    private View inflateItem(ViewGroup parent, int resId){
        // attachToRoot is false because RecyclerView attaches item views itself; attaching here
        // would add the view twice.
        return LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    public static class BenefitViewHolder extends RecyclerView.ViewHolder {
        RoundRectCornerImageView benefitImage;

        public BenefitViewHolder(View itemView) {
            super(itemView);
            benefitImage = (RoundRectCornerImageView) itemView.findViewById(R.id.benefitImage);
        }
    }

    private void bindBenefit(BenefitListAdapter.BenefitViewHolder holder, int position){
        // getItem follows the same flag as getItemCount, so the instanceof check below matches
        // whichever list is active.
        Object item = getItem(position);

        if( item instanceof CouponInfo){
            ImageLoader.getInstance(holder.itemView.getContext()).loadSingleViewImage(holder.benefitImage,
                    ((CouponInfo) item).mImage,
                    R.drawable.pcom_img_error_s,
                    true);
        }else{
            ImageLoader.getInstance(holder.itemView.getContext()).loadSingleViewImage(holder.benefitImage,
                    ((BenefitItem) item).image,
                    R.drawable.pcom_img_error_s,
                    true);
        }

        // The cast requires the image's parent in benefit_list_item to be a RelativeLayout,
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.benefitImage.getLayoutParams();
        params.height = getImageHeight();
        // Both margins are reset on every bind because holders are recycled. Without the reset, a
        // holder that once showed the first or last row would keep its 28dp margin at other
        // positions.
        params.topMargin = DimenUtil.getPixelDimen(context, R.dimen.dp_0);
        params.bottomMargin = DimenUtil.getPixelDimen(context, R.dimen.dp_20);

        // With a single item, position 0 is also the last one, but the else-if enlarges only its
        // top margin.
        if( position == 0 ) {
            params.topMargin = DimenUtil.getPixelDimen(context, R.dimen.dp_28);
        }else if( position == getItemCount() - 1 ){
            params.bottomMargin = DimenUtil.getPixelDimen(context, R.dimen.dp_28);
        }
        holder.benefitImage.setLayoutParams(params);
        holder.benefitImage.setRadius(holder.itemView.getResources().getDimension(R.dimen.dp_5));


        // Each bind installs a new listener that replaces the old one, so a tap reports the
        // position passed to this bind.
        holder.benefitImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onItemClick(position);
            }
        });
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a BenefitViewHolder for every view
        // type.
        bindBenefit((BenefitListAdapter.BenefitViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BenefitListAdapter.BenefitViewHolder(inflateItem(parent, R.layout.benefit_list_item));
    }

    /**
     * No bounds or null check: a null list or an out-of-range position throws.
     */
    public CouponInfo getSchoolItem(int position){
        return schoolItems.get(position);
    }

    public BenefitItem getMealItem(int position){
        return mealItems.get(position);
    }

    public String findMealIdx() {
        String idx = null;
        if(!useSchoolItems && !ImageUtil.isListEmpty(mealItems)){
            for(int i=0;i<mealItems.size();i++){
            }

        }
        return idx;
    }

    /**
     * In coupon mode, returns the first coupon whose mIdx equals idx, or null if none matches.
     * Because mIdx.equals is called on each entry, a coupon with a null mIdx throws.
     */
    public Object findItemByIdx(String idx) {
        Object found = null;
        if(useSchoolItems){
            if(!ImageUtil.isListEmpty(schoolItems)){
                for(int i=0;i<schoolItems.size();i++){
                    if(schoolItems.get(i).mIdx.equals(idx)) {
                        found = schoolItems.get(i);
                        break;
                    }
                }
            }

        }else{
            if(!ImageUtil.isListEmpty(mealItems)){
                for(int i=0;i<mealItems.size();i++){
                }
            }
        }
        return found;
    }

    public Object getItem(int position){
        if( useSchoolItems ){
            return getSchoolItem(position);
        }

        return getMealItem(position);
    }

    /**
     * Stores the caller's list by reference, so later changes to it show up in counts and binds.
     */
    public void setSchoolItems(boolean isUseSchoolItems, ArrayList<CouponInfo> items){
        useSchoolItems = isUseSchoolItems;
        schoolItems = items;
    }

    public void setMealItems(boolean isUseSchoolItems, ArrayList<BenefitItem> items){
        useSchoolItems = isUseSchoolItems;
        mealItems = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before any setter runs.
        if( useSchoolItems ){
            return schoolItems != null ? schoolItems.size() : 0;
        }

        return mealItems != null ? mealItems.size() : 0;
    }
}
