/*
 * Holds a replace flag, a template fragment and the owning fragment until invoke supplies a
 * FragmentActivity. It then hands all four to FensaRenZoneMainBaseFragment.commitTemplateFragment
 * and returns its result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import androidx.fragment.app.Fragment;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class MainBaseCommitTemplateAction implements Function1 {
    public final boolean replace;
    public final Fragment templateFragment;
    public final FensaRenZoneMainBaseFragment fragment;

    public MainBaseCommitTemplateAction(boolean replace, Fragment templateFragment, FensaRenZoneMainBaseFragment fragment) {
        this.replace = replace;
        this.templateFragment = templateFragment;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // The flag and template come before the owning fragment here, unlike the other actions. An
        // argument that is not a FragmentActivity throws ClassCastException.
        return FensaRenZoneMainBaseFragment.commitTemplateFragment(replace, templateFragment, fragment, (FragmentActivity) value);
    }
}
