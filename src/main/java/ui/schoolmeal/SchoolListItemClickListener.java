package ui.schoolmeal;

import data.SchoolInfoRow;
import ui.holder.SchoolSelectHolder;

/**
 * 학교정보가 클릭되었을 경우 발생하는 이벤트를 리스너로 사용하기 위해 만든 객체
 */
public final class SchoolListItemClickListener implements SchoolSelectHolder.SchoolSelectListener {
    /** 이벤트를 전달할 어댑터 */
    public final SchoolListAdapter schoolList;

    public SchoolListItemClickListener(final SchoolListAdapter schoolList) {
        this.schoolList = schoolList;
    }

    @Override
    public final void onSchoolSelected(final SchoolInfoRow info) {
        // Forwards the selected school to the adapter, which registers it with its SchoolListView.
        SchoolListAdapter.dispatchItemSelected(schoolList, info);
    }
}
