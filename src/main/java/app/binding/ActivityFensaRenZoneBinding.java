/*
 * Abstract data-binding base for an activity layout whose only bound view is a fragment container.
 * Its static inflate methods build an instance through ViewDataBinding.inflateInternal and cast
 * the result to this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import app.res.LayoutRes;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityFensaRenZoneBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;

    protected ActivityFensaRenZoneBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView fragmentContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * Shorthand for the two-argument form, passing DataBindingUtil.getDefaultComponent() as the component.
     */
    @NonNull
    public static ActivityFensaRenZoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFensaRenZoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates the activity_photo_play_zone layout resource with no parent and attachToParent
        // false, so the returned root is detached. The cast holds only if the binding created for
        // that layout extends this class.
        return (ActivityFensaRenZoneBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.activity_photo_play_zone, null, false, component);
    }
}
