/*
 * Ties a PelbeDorIosItemView and one PelbeDorIosItem to a view click. Each click passes both, with
 * the clicked view, to the static PelbeDorIosItemView.onItemClick.
 */
package pelbedor.listener;

import android.view.View;

import com.skt.lib_commonmodule.network.params.PelbeDorIosItem;

public final class ParamClickListener implements View.OnClickListener {
    public final PelbeDorIosItemView target;
    public final PelbeDorIosItem params;

    public ParamClickListener(PelbeDorIosItemView itemView, PelbeDorIosItem pelbeDorIosItem) {
        this.target = itemView;
        this.params = pelbeDorIosItem;
    }

    @Override
    public final void onClick(View view) {
        PelbeDorIosItemView.onItemClick(this.target, this.params, view);
    }
}
