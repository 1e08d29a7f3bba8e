/*
 * Shows a list of CouponData in a RecyclerView, one inflated row per coupon with its title, number
 * and date, and reports a tapped coupon to a CouponClickListener. The list comes in through
 * setCoupons, which refreshes every row. The row holder reads the adapter's context and listener,
 * so both must be set before rows are bound or clicked.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.CouponData;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;

import java.util.ArrayList;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    /**
     * Captured from the parent in onCreateViewHolder. bind needs it to format strings, and it is
     * set in time because RecyclerView creates a holder before binding it.
     */
    private Context context;

    private ArrayList<CouponData> coupons;

    protected CouponClickListener listener;

    public void setCoupons(ArrayList<CouponData> coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        holder.bind(coupons.get(position), position);
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.com_coupon_list_item, parent, false));
    }

    public void setListener(CouponClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setCoupons is called.
        return coupons == null ? 0 : coupons.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView numberView;
        private TextView dateView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tvCouponName);
            numberView = itemView.findViewById(ViewIds.tvCouponNum);
            dateView = itemView.findViewById(ViewIds.tvCouponDate);
        }

        public void bind(CouponData d, int position) {
            titleView.setText(d.couponTitle);
            // Fills the date and number from format strings, using the coupon at the same
            // position, which is the same object as d.
            dateView.setText(context.getString(StringRes.coupon_begin_and_expire_date, coupons.get(position).expireDate));
            numberView.setText(context.getString(StringRes.coupon_number_, coupons.get(position).coupon));


            itemView.setOnClickListener(new OnSingleClickListener(){
                @Override
                public void onSingleClick(View v) {
                    // setListener must have been called before the first click, because the field
                    // is used here without a null check.
                    listener.onCouponClick(d);
                }
            });
        }
    }

    public interface CouponClickListener {
        void onCouponClick(CouponData data);
    }
}
