/*
 * Adds a fixed bottom gap under every item of a RecyclerView, sized from the dp_15 dimension
 * resource converted to pixels by DimenUtil.
 */
package ui.decor;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.util.DimenUtil;

import app.res.DimenRes;

public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    private final Context context;

    public BottomSpaceDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect,
                               @NonNull View view,
                               @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set overwrites whatever the super call wrote, so left, top and right stay zero and only
        // the bottom offset applies; the pixel size is looked up again on every call.
        outRect.set(0, 0, 0, DimenUtil.getPixelDimen(context, DimenRes.dp_15));
    }
}
