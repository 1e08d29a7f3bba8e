/*
 * Declares the view handles and two bindable inputs, a visibility flag and a background image URL,
 * for the zone template list layout, and offers static inflate helpers. Both inflate variants end
 * in ViewDataBinding.inflateInternal with the same layout resource; the shorter one supplies the
 * default binding component. The concrete subclass turns visible and imageUrl into updates of
 * backgroundImage.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;
import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import com.skt.lib_commonmodule.ui.fensaren.custom.FensaRenZoneTemplateGridListViewPager;

public abstract class FensaRenZoneTemplateListBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final FensaRenZoneTemplateGridListViewPager templatePager;

    @NonNull
    public final ViewPagerIndicator templateIndicator;

    /**
     * Boxed so it can be null; the subclass unboxes a null as false.
     */
    protected Boolean visible;

    /**
     * Passed as-is to the image loader, null included.
     */
    protected String imageUrl;

    protected FensaRenZoneTemplateListBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView backgroundImage,
        FensaRenZoneTemplateGridListViewPager templatePager,
        ViewPagerIndicator templateIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.templatePager = templatePager;
        this.templateIndicator = templateIndicator;
    }

    public abstract void setVisible(Boolean visible);

    public abstract void setImageUrl(String imageUrl);

    /**
     * Uses the app-wide default DataBindingComponent from DataBindingUtil, which is null unless
     * one was set.
     */
    @NonNull
    public static FensaRenZoneTemplateListBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FensaRenZoneTemplateListBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FensaRenZoneTemplateListBinding>inflateInternal(inflater, LayoutRes.layout_photo_play_zone_main_template_list, root, attachToRoot, component);
    }
}
