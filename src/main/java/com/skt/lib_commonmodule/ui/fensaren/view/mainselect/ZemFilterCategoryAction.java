/*
 * Stores a fragment and a CategoryItem. Invoke adds the Context it receives and calls
 * FensaRenZoneSelectTemplateZemFilterFragment.bindCategory, returning the result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import app.emoticon.CategoryItem;
import kotlin.jvm.functions.Function1;

public final class ZemFilterCategoryAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemFilterFragment fragment;
    public final CategoryItem category;

    public ZemFilterCategoryAction(FensaRenZoneSelectTemplateZemFilterFragment fragment, CategoryItem category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-Context argument throws ClassCastException; the stored category itself is never
        // checked here.
        return FensaRenZoneSelectTemplateZemFilterFragment.bindCategory(fragment, category, (Context) value);
    }
}
