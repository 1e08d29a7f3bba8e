package schoolnewslisteners;

import android.view.View;

import com.skt.tjuniorparents.ui.schoolnews.NoneSchoolIntroActivity;

/**
 * The register button of the no-school intro: opens the school search.
 */
public final class NoneSchoolSearchClickListener implements View.OnClickListener {
    public final NoneSchoolIntroActivity activity;

    public NoneSchoolSearchClickListener(NoneSchoolIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NoneSchoolIntroActivity.handleSearchClick(activity, view);
    }
}
