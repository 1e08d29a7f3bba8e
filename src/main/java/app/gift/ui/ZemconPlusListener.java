/*
 * Click listener for the plus button. It holds the context, amount field, coupon flag and value
 * callback given at construction, and forwards each click to GiftZemconHelper.onPlusClick, which
 * raises the amount by one step of 10.
 */
package app.gift.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

public final class ZemconPlusListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        GiftZemconHelper.onPlusClick(context, editText, free, callback, view);
    }

    public ZemconPlusListener(Context context, EditText editText, boolean free, GiftZemconHelper.ZemconValueListener callback) {
        this.context = context;
        this.editText = editText;
        this.free = free;
        this.callback = callback;
    }

    public final GiftZemconHelper.ZemconValueListener callback;
    public final Context context;
    public final EditText editText;
    public final boolean free;
}
