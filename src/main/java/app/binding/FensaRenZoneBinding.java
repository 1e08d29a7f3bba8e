/*
 * Declares the view handles and the view-model slot for the zone main layout: a title area, a
 * scrollable area with a description, a limit-count block and three template list layouts. The
 * concrete subclass fills every view field once, from its mapped view array, in this constructor.
 * All view fields are final, so they stay fixed for the binding's life. The view model sits in a
 * protected field that only the abstract setter writes.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.skt.lib_commonmodule.ui.common.LimitCountLayout;
import com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateListLayout;
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.FensaRenZoneMainViewModel;

public abstract class FensaRenZoneBinding extends ViewDataBinding {

    @NonNull
    public final TextView descriptionTv;

    @NonNull
    public final LimitCountLayout limitCountLayout;

    @NonNull
    public final FensaRenZoneTemplateListLayout newZemConTemplateLayout;

    @NonNull
    public final FrameLayout fensaRenZoneTitleLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ConstraintLayout scrollableLayout;

    @NonNull
    public final LinearLayout templateLayout;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final FensaRenZoneTemplateListLayout zemConTemplateLayout;

    @NonNull
    public final FensaRenZoneTemplateListLayout zemFilterTemplateLayout;

    /**
     * Written by the subclass's setViewModel; null until a caller supplies one.
     */
    protected FensaRenZoneMainViewModel viewModel;

    /**
     * Callers must pass the views already cast to these types and in this order. _localFieldCount
     * tells ViewDataBinding how many observable local fields it tracks.
     */
    protected FensaRenZoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView descriptionTv, LimitCountLayout limitCountLayout,
        FensaRenZoneTemplateListLayout newZemConTemplateLayout,
        FrameLayout fensaRenZoneTitleLayout, NestedScrollView scrollView,
        ConstraintLayout scrollableLayout, LinearLayout templateLayout, TextView titleTv,
        FensaRenZoneTemplateListLayout zemConTemplateLayout,
        FensaRenZoneTemplateListLayout zemFilterTemplateLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionTv = descriptionTv;
        this.limitCountLayout = limitCountLayout;
        this.newZemConTemplateLayout = newZemConTemplateLayout;
        this.fensaRenZoneTitleLayout = fensaRenZoneTitleLayout;
        this.scrollView = scrollView;
        this.scrollableLayout = scrollableLayout;
        this.templateLayout = templateLayout;
        this.titleTv = titleTv;
        this.zemConTemplateLayout = zemConTemplateLayout;
        this.zemFilterTemplateLayout = zemFilterTemplateLayout;
    }

    /**
     * Each implementation decides whether storing the model also schedules a rebind.
     */
    public abstract void setViewModel(FensaRenZoneMainViewModel viewModel);
}
