/*
 * Adapts the school list refresh callback: each onRefresh is forwarded to
 * PsnSchoolNewsActivity.forwardEditClick with the stored activity.
 */
package app.school;

import com.skt.lib_commonmodule.ui.schoolnews.PsnSchoolNewsActivity;

public final class SchoolListCallbackAdapter implements PsnSchoolNewsActivity.SchoolRefreshCallback {
    public final PsnSchoolNewsActivity schoolList;

    public SchoolListCallbackAdapter(PsnSchoolNewsActivity activity) {
        this.schoolList = activity;
    }

    @Override
    public final void onRefresh() {
        PsnSchoolNewsActivity.forwardEditClick(this.schoolList);
    }
}
