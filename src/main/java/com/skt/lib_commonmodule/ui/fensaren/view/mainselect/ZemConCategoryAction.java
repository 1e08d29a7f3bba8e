/*
 * Holds a fragment and a CategoryItem. Invoke forwards them with the given Context to
 * FensaRenZoneSelectTemplateZemConFragment.bindCategoryItem and returns its value.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import app.emoticon.CategoryItem;
import kotlin.jvm.functions.Function1;

public final class ZemConCategoryAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemConFragment fragment;
    public final CategoryItem category;

    public ZemConCategoryAction(FensaRenZoneSelectTemplateZemConFragment fragment, CategoryItem category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final Object invoke(Object value) {
        // Only the Context comes from invoke; the category is always the one captured earlier.
        return FensaRenZoneSelectTemplateZemConFragment.bindCategoryItem(fragment, category, (Context) value);
    }
}
