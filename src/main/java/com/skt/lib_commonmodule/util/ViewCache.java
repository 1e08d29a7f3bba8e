/*
 * Caches child-view lookups in a SparseArray stored as the parent view's tag, so repeated calls
 * skip findViewById. The tag must be empty or already hold this array; any other tag makes the
 * cast fail.
 */
package com.skt.lib_commonmodule.util;

import android.util.SparseArray;
import android.view.View;

public class ViewCache {

    public static <T extends View> T findViewCached(View view, int viewId) {
        @SuppressWarnings("unchecked")
        SparseArray<View> array = (SparseArray<View>)view.getTag();
        if ( array == null ) {
            array = new SparseArray<View>();
            view.setTag(array);
        }
        View viewInArray = array.get(viewId);
        View targetView = viewInArray;
        // A missing id is stored as null and read back as null, so a failed lookup is repeated on
        // every call.
        if ( targetView == null ) {
            targetView = view.findViewById(viewId);
            array.put(viewId, targetView);
        }
        return (T)targetView;
    }

}
