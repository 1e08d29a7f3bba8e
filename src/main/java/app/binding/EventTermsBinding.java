/*
 * Binds the event terms screen, a RelativeLayout root holding a title TextView and a WebView.
 * inflate creates it and passes the root to bind, which finds both children by id and throws
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import app.res.ViewIds;

 public final class EventTermsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * Found under event_terms_webview; the binding only holds the reference, and nothing here loads
   * content into it.
   */
  @NonNull
  public final WebView termsWebView;

  private EventTermsBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull WebView termsWebView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.termsWebView = termsWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventTermsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the terms root itself; attaching is done by hand and requires
    // parent to be non-null.
    View root = inflater.inflate(LayoutIds.fragment_event_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventTermsBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      // The title is checked first, so if both views are absent, the title id is the one reported.
      id = ViewIds.event_terms_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.event_terms_webview;
      WebView termsWebView = ViewBindings.findChildViewById(rootView, id);
      if (termsWebView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new EventTermsBinding((RelativeLayout) rootView, titleView, termsWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
