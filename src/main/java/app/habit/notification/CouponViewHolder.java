/*
 * Shows one coupon row and forwards clicks on it. bind casts the item to CouponInfo, fills in the
 * title, date range and remaining-count text, and attaches a click listener. The coupon is kept in
 * a field, so a click on a recycled holder reports the coupon bound most recently and passes it to
 * the ItemCallback.
 */
package app.habit.notification;

import android.view.View;

import androidx.annotation.NonNull;

import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.StringUtil;

import app.binding.EventItemBinding;
import app.scroll.ItemCallback;

public class CouponViewHolder<T> extends BaseViewHolder<T> {
    private CouponInfo item;
    EventItemBinding binding;
    ItemCallback presenter;

    public CouponViewHolder(@NonNull EventItemBinding eventItemBinding, ItemCallback itemCallback) {
        super(eventItemBinding.getRoot());
        this.binding = eventItemBinding;
        this.presenter = itemCallback;
    }

    public static void onItemClick(CouponViewHolder couponViewHolder, View view) {
        couponViewHolder.requestDetail(view);
    }

    private void requestDetail(View view) {
        // Passes null as the second argument, whereas the message holder passes itself as a toggle
        // callback.
        this.presenter.onItemSelected(this.item, null);
    }

    @Override // app.habit.notification.BaseViewHolder
    public void bind(T t) {
        this.item = (CouponInfo) t;
        this.binding.titleText.setText(this.item.mTitle);
        CouponInfo couponInfo = this.item;
        // Both dates arrive as yyyyMMddHHmmss and are shown as yyyy.MM.dd. A blank end date leaves
        // the range as the start date followed by " ~ " and nothing after it.
        String dateRange = DateTimeUtils.convertDateFormat("yyyyMMddHHmmss", couponInfo.mStartDate, "yyyy.MM.dd") + " ~ " + (StringUtil.isNullOrBlank(couponInfo.mEndDate) ? "" : DateTimeUtils.convertDateFormat("yyyyMMddHHmmss", couponInfo.mEndDate, "yyyy.MM.dd"));
        this.binding.dateText.setText(dateRange);
        // Only types B001 and B003 show a remaining count, read through mDetail.coupon, and that
        // text is drawn at half opacity.
        if ("B001".equals(this.item.mType) || "B003".equals(this.item.mType)) {
            this.binding.couponText.setAlpha(0.5f);
            this.binding.couponText.setText(String.format("남은 쿠폰 수 %d개", Integer.valueOf(this.item.mDetail.coupon.remain)));
        } else {
            // Alpha and text are both reset because a recycled holder may still show a previous
            // coupon's count.
            this.binding.couponText.setAlpha(1.0f);
            this.binding.couponText.setText("");
        }
        this.binding.getRoot().setOnClickListener(new CouponClickListener(this));
    }
}
