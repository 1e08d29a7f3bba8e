/*
 * Binds the report-value layout, which holds six ReliefReportValueCard views, a Flow helper and a
 * text view. bind resolves every child by ID in a fixed order and stops at the first absent one.
 * Only when all eight are present does it build the binding, with the root cast to
 * ConstraintLayout. inflate creates the layout unattached, optionally adds it to parent, and
 * relies on bind for all lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.ReliefReportValueCard;

public final class LayoutCardReliefReportValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow firstFlow;

  @NonNull
  public final ReliefReportValueCard btnAll;

  @NonNull
  public final ReliefReportValueCard btnFace;

  @NonNull
  public final ReliefReportValueCard btnPlaystore;

  @NonNull
  public final ReliefReportValueCard btnSmombie;

  @NonNull
  public final ReliefReportValueCard btnVpn;

  @NonNull
  public final ReliefReportValueCard btnWeb;

  @NonNull
  public final TextView textViewNothing;

  /**
   * Cards come first and the Flow after them, unlike the field declarations. bind's call must keep
   * this order, because the six cards share one type and a swap would compile silently.
   */
  private LayoutCardReliefReportValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReliefReportValueCard btnAll, @NonNull ReliefReportValueCard btnFace,
      @NonNull ReliefReportValueCard btnPlaystore, @NonNull ReliefReportValueCard btnSmombie,
      @NonNull ReliefReportValueCard btnVpn, @NonNull ReliefReportValueCard btnWeb,
      @NonNull Flow firstFlow, @NonNull TextView textViewNothing) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnFace = btnFace;
    this.btnPlaystore = btnPlaystore;
    this.btnSmombie = btnSmombie;
    this.btnVpn = btnVpn;
    this.btnWeb = btnWeb;
    this.firstFlow = firstFlow;
    this.textViewNothing = textViewNothing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardReliefReportValueBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it shape the layout parameters without attaching the view.
    // Attachment happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_card_relief_report_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCardReliefReportValueBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Lookups run btn_all, btn_face, btn_playstore, btn_smombie, btn_vpn, btn_web, first,
    // text_view_nothing. If btn_vpn and first were both absent, only btn_vpn would be reported,
    // since the block exits at the first null.
    missingId: {
      id = R.id.btn_all;
      ReliefReportValueCard btnAll =
          (ReliefReportValueCard) ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btn_face;
      ReliefReportValueCard btnFace =
          (ReliefReportValueCard) ViewBindings.findChildViewById(rootView, id);
      if (btnFace == null) {
        break missingId;
      }

      id = R.id.btn_playstore;
      ReliefReportValueCard btnPlaystore =
          (ReliefReportValueCard) ViewBindings.findChildViewById(rootView, id);
      if (btnPlaystore == null) {
        break missingId;
      }

      id = R.id.btn_smombie;
      ReliefReportValueCard btnSmombie =
          (ReliefReportValueCard) ViewBindings.findChildViewById(rootView, id);
      if (btnSmombie == null) {
        break missingId;
      }

      id = R.id.btn_vpn;
      ReliefReportValueCard btnVpn =
          (ReliefReportValueCard) ViewBindings.findChildViewById(rootView, id);
      if (btnVpn == null) {
        break missingId;
      }

      id = R.id.btn_web;
      ReliefReportValueCard btnWeb =
          (ReliefReportValueCard) ViewBindings.findChildViewById(rootView, id);
      if (btnWeb == null) {
        break missingId;
      }

      id = R.id.first;
      // The Flow is found like any other child view and gets no special handling here.
      Flow firstFlow = (Flow) ViewBindings.findChildViewById(rootView, id);
      if (firstFlow == null) {
        break missingId;
      }

      id = R.id.text_view_nothing;
      TextView textViewNothing = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewNothing == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after every child
      // was found.
      return new LayoutCardReliefReportValueBinding((ConstraintLayout) rootView, btnAll, btnFace,
          btnPlaystore, btnSmombie, btnVpn, btnWeb, firstFlow, textViewNothing);
    }
    // id still holds the ID whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
