/*
 * Sets the bottom offset of each list item from a dimension resource, giving the last item a
 * larger gap than the rest.
 */
package com.skt.lib_commonmodule.ui.reliefphonebook.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.lib_commonmodule.util.DimenUtil
import app.res.DimenRes

class SpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // With no adapter attached, no offset is set. A view without an adapter position yields
        // NO_POSITION (-1), which equals itemCount - 1 only when itemCount is 0.
        parent.adapter?.apply {
            // The last item gets a larger bottom spacing than the others
            (if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                DimenRes.dp_31
            } else {
                DimenRes.dp_16
            }).let {
                outRect.bottom = DimenUtil.getPixelDimen(view.context, it)
            }
        }
    }
}
