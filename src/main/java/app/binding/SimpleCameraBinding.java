/*
 * Declares the camera screen's view handles for a data-binding subclass to fill: a container, a
 * close button, a switch button, a capture button and a preview frame. It also inflates that
 * screen. The short inflate supplies the default binding component, and both forms pass a null
 * parent with no attach into ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

public abstract class SimpleCameraBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageButton cameraClose;

  @NonNull
  public final Button cameraSwitch;

  @NonNull
  public final Button captureButton;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * Subclasses must pass the views in this order; each is stored unchanged in its final field.
   */
  protected SimpleCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, ImageButton cameraClose, Button cameraSwitch, Button captureButton,
      FrameLayout previewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cameraClose = cameraClose;
    this.cameraSwitch = cameraSwitch;
    this.captureButton = captureButton;
    this.previewContainer = previewContainer;
  }

  @NonNull
  public static SimpleCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SimpleCameraBinding inflate(@NonNull LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<SimpleCameraBinding>inflateInternal(inflater, LayoutRes.activity_simple_camera, null, false, component);
  }
}
