/*
 * Click listener that carries only a PelbeDorIosItem. Each click passes it and the clicked view to
 * the static PelbeDorIosItemView.onItemViewClick.
 */
package pelbedor.listener;

import android.view.View;

import com.skt.lib_commonmodule.network.params.PelbeDorIosItem;

public final class ParamClickListenerSingle implements View.OnClickListener {
    public final PelbeDorIosItem params;

    public ParamClickListenerSingle(PelbeDorIosItem pelbeDorIosItem) {
        this.params = pelbeDorIosItem;
    }

    @Override
    public final void onClick(View view) {
        PelbeDorIosItemView.onItemViewClick(this.params, view);
    }
}
