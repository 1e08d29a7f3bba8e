package schoolnewslisteners;

import android.view.View;

import com.skt.tjuniorparents.ui.schoolnews.ChildSchoolListIntroActivity;

/**
 * The add-school button of the school list intro: opens the school search.
 */
public final class ChildSchoolAddClickListener implements View.OnClickListener {
    public final ChildSchoolListIntroActivity activity;

    public ChildSchoolAddClickListener(ChildSchoolListIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChildSchoolListIntroActivity.handleAddSchoolClick(activity, view);
    }
}
