/*
 * Gives typed access to a phonebook screen's title bar, header text and contact list through view
 * binding. The one-argument inflate uses a null parent and no attach. The three-argument form
 * inflates unattached, adds the root to the parent on request and, like the other, finishes in
 * bind. bind finds the three children by id in order and either builds the binding or throws for
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class ReliefPhonebookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView safeContactList;

  private ReliefPhonebookBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar titleBar, @NonNull TextView headerText,
      @NonNull RecyclerView safeContactList) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.headerText = headerText;
    this.safeContactList = safeContactList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReliefPhonebookBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout root's layout attributes have no container to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReliefPhonebookBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the returned view is this layout's root. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(LayoutRes.activity_relief_phonebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReliefPhonebookBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup that returns null breaks out, skipping the constructor call with id still set to
    // that view's id.
    missingId: {
      id = ViewIds.commonTitleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.headerTv;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.safeContactRv;
      RecyclerView safeContactList = ViewBindings.findChildViewById(rootView, id);
      if (safeContactList == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root of another type throws
      // ClassCastException here.
      return new ReliefPhonebookBinding((ConstraintLayout) rootView, titleBar, headerText,
          safeContactList);
    }
    // Resolves the missing id to its package-qualified resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
