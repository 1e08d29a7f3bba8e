/*
 * Per-row listener created in getView. It forwards the adapter and that row's ChildProfile to
 * ChildAdapter.onItemClick, which dismisses the popup and handles the selection.
 */
package child.select.ui;

import android.view.View;

import com.skt.lib_commonmodule.network.params.ChildProfile;

public final class ChildItemClickListener implements View.OnClickListener {
    public final ChildListPopup.ChildAdapter adapter;
    public final ChildProfile child;

    public ChildItemClickListener(ChildListPopup.ChildAdapter adapter, ChildProfile child) {
        this.adapter = adapter;
        this.child = child;
    }

    @Override
    public final void onClick(View view) {
        ChildListPopup.ChildAdapter.onItemClick(adapter, child, view);
    }
}
