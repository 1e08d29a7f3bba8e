/*
 * Wraps the stored fragment so that a FragmentActivity passed to invoke reaches
 * FensaRenZoneSelectTemplateZemFilterFragment.handleBackPressed. Whatever that method returns
 * becomes the result of invoke, with no further processing here.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class ZemFilterBackPressAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemFilterFragment fragment;

    public ZemFilterBackPressAction(FensaRenZoneSelectTemplateZemFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Expects an FragmentActivity argument; other types throw ClassCastException, and
        // null reaches handleBackPressed unchanged.
        return FensaRenZoneSelectTemplateZemFilterFragment.handleBackPressed(fragment, (FragmentActivity) value);
    }
}
