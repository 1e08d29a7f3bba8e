/*
 * Binds the event survey screen: a RelativeLayout root with a confirm button, a LinearLayout for
 * survey content, a terms list, its title and an event title. inflate builds the screen and
 * delegates to bind, which resolves the five children by id in order and throws a
 * NullPointerException naming the first id it cannot find. A returned binding therefore always has
 * every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;

import res.LayoutIds;
import app.res.ViewIds;

 public final class EventSurveyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonTxtBtnConfirm confirmButton;

  /**
   * Looked up under survey_custom_layout; only the container is referenced here, not its children.
   */
  @NonNull
  public final LinearLayout surveyLayout;

  @NonNull
  public final ListView termsList;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final TextView eventTitle;

  private EventSurveyBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTxtBtnConfirm confirmButton, @NonNull LinearLayout surveyLayout,
      @NonNull ListView termsList, @NonNull TextView termsTitle, @NonNull TextView eventTitle) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.surveyLayout = surveyLayout;
    this.termsList = termsList;
    this.termsTitle = termsTitle;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventSurveyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the survey root; the optional addView needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_event_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventSurveyBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id of the view that was not found.
    int id;
    missingId: {
      // This screen shares btn_event_conrfirm and the terms ids with the event detail binding, so
      // both layouts must define views of the same types under those ids.
      id = ViewIds.btn_event_conrfirm;
      CommonTxtBtnConfirm confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ViewIds.survey_custom_layout;
      LinearLayout surveyLayout = ViewBindings.findChildViewById(rootView, id);
      if (surveyLayout == null) {
        break missingId;
      }

      id = ViewIds.terms_listview;
      ListView termsList = ViewBindings.findChildViewById(rootView, id);
      if (termsList == null) {
        break missingId;
      }

      id = ViewIds.terms_title;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws before any binding is returned.
      return new EventSurveyBinding((RelativeLayout) rootView, confirmButton, surveyLayout,
          termsList, termsTitle, eventTitle);
    }
    // Runs only after a break, with id naming the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
