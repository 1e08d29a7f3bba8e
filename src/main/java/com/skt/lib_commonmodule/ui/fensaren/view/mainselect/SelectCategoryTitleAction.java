/*
 * Captures a fragment and one CategoryItem. When invoked with a Context, it calls
 * FensaRenZoneSelectFragment.bindCategoryTitle with those three values and returns its result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import app.emoticon.CategoryItem;
import kotlin.jvm.functions.Function1;

public final class SelectCategoryTitleAction implements Function1 {
    public final FensaRenZoneSelectFragment fragment;
    public final CategoryItem category;

    public SelectCategoryTitleAction(FensaRenZoneSelectFragment fragment, CategoryItem category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final Object invoke(Object value) {
        // A non-Context argument throws ClassCastException before bindCategoryTitle runs.
        return FensaRenZoneSelectFragment.bindCategoryTitle(fragment, category, (Context) value);
    }
}
