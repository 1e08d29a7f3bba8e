/*
 * Hosts a searchable school list inside a fragment: onCreateView inflates the layout, and
 * initViews then wires the list, the empty-result panel and touch handling together. The list's
 * search listener toggles the empty panel, hiding it when a response carries results and showing
 * it when a response carries none. Touches on the root view that do not come from the search field
 * hide the soft keyboard.
 */
package com.skt.lib_commonmodule.ui.schoolnews.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsBaseActivity;
import com.skt.lib_commonmodule.ui.schoolnews.listview.SchoolListView;

import res.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class SchoolSearchFragment extends Fragment {

    private SchoolListView listView;
    private TextView txtSub;
    private RelativeLayout emptyRelativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_psn_school_search, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View viewGroup) {
        txtSub = viewGroup.findViewById(R.id.txt_empty_sub);
        emptyRelativeLayout = viewGroup.findViewById(R.id.emptyLayout);

        // The hint under the empty panel uses one string in the parent app and a different string
        // in the child app.
        if(CommonApplication.isParentApp()){
            txtSub.setText(getString(R.string.school_news_search_no_result_sub));
        } else{
            txtSub.setText(getString(R.string.school_news_search_no_result_sub_child));
        }

        listView = viewGroup.findViewById(R.id.lv_school);
        // The host activity must be a SchoolNewsBaseActivity or this cast throws. Searchable mode
        // is turned on, and in that mode the list never reads the empty-message id, so -1 is only
        // a placeholder argument.
        listView.initialize((SchoolNewsBaseActivity) getActivity(), true, -1);

        setupListeners(viewGroup);
    }

    private void setupListeners(View view) {
        view.setOnTouchListener((v, event) -> handleTouch(v, event));
        listView.setSearchListener(new SchoolListView.SearchListener() {
            @Override
            public void onResultCount(int count) {
                // The count is ignored here, so any response with results hides the panel.
                emptyRelativeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                emptyRelativeLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private boolean handleTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.getId() != R.id.edt_search) {
                ((CommonBaseActivity) getActivity()).hideSoftKeyboard();
            }
        }
        // performClick keeps the view's click and accessibility handling in step with the custom
        // touch listener.
        view.performClick();

        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }
}
