/*
 * Hosts a SchoolMealListView for one child profile and shows an empty-state group when the list
 * reports no data. newInstance packs the profile and a parent flag into the arguments, and
 * onCreate unpacks the profile. onCreateView then wires the list to the host activity, starts the
 * load and switches the empty-state group from the list's callbacks.
 */
package schoolnews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.schoolnews.PsnSchoolNewsActivity;
import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolMealListView;

import app.res.LayoutRes;
import app.res.ViewIds;

public class SchoolNewsFragment extends Fragment {

    private ChildProfile childInfo;
    private Group emptyStateGroup;

    public static SchoolNewsFragment newInstance(ChildProfile childInfo, boolean isParent) {
        SchoolNewsFragment fragment = new SchoolNewsFragment();
        Bundle args = new Bundle();
        args.putSerializable("childInfo", childInfo);
        args.putBoolean("parent", isParent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments that newInstance supplies. The cast assumes the "childInfo" entry
        // is a ChildProfile.
        childInfo = (ChildProfile) getArguments().getSerializable("childInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_school_news, container, false);

        SchoolMealListView listview = v.findViewById(ViewIds.lv_school_news);
        emptyStateGroup = v.findViewById(ViewIds.group_empty_state);
        // The host activity must be a PsnSchoolNewsActivity, or this cast throws
        // ClassCastException.
        listview.setup((PsnSchoolNewsActivity) getActivity());
        listview.loadSchool(childInfo);
        // onNoData shows the empty-state group and onResponse hides it, so the group follows
        // whichever callback arrived last.
        listview.setResultListener(new SchoolMealListView.ResultListener() {
            @Override
            public void onNoData() {
                emptyStateGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse() {
                emptyStateGroup.setVisibility(View.GONE);
            }
        });

        return v;
    }
}
