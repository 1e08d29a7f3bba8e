/*
 * Fills the opinion form's device info panel and its category and user spinners. When the host's
 * initial tab is 0 and appVersion is blank, requestTidInfo calls the API with OpinionSendCallback.
 * That callback stores the returned ID and type, then calls the three text builders and the two
 * spinner setups. buildInfoLabels and buildDeviceInfo give matching label and value columns, one
 * line each for model, OS version, app version and the ID or phone number, and buildDetailedInfo
 * joins them into one labelled text kept in title. The appVersion field holds the returned ID or,
 * for type M, the phone number.
 */
package app.opinion3;

import api.KidzApi;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import app.opinion2.OpinionSendBaseFragment;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonSpinner;
import com.skt.lib_commonmodule.ui.common.CommonSpinnerAdapter;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.opinion.SendOpinionActivity;
import login.LoginController;

import java.util.ArrayList;

public class OpinionSendFragment extends OpinionSendBaseFragment {

    private final String tag = "OpinionSendFragment";

    public static OpinionSendFragment newInstance(ViewPager viewPager) {
        Bundle args = new Bundle();
        OpinionSendFragment fragment = new OpinionSendFragment();
        // The pager goes into a field, and the arguments bundle stays empty.
        fragment.viewPager = viewPager;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must also be a SendOpinionActivity, since onActivityCreated casts activity to it.
        activity = (CommonBaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Value column that lines up with buildInfoLabels line by line; the app version comes from the
     * package manager.
     */
    protected String buildDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.MODEL + "\n"); // 모델명
        sb.append(Build.VERSION.RELEASE + "\n"); // OS 버전

		// Falls back to "0.0" when the package lookup fails.
		String ver = "0.0";
		try {
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
			ver = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        sb.append(ver + "\n"); // App 버전

        // T아이디
        if (productName.equals("T")) {
            sb.append(appVersion);
        } else if (productName.equals("M")) {
            // For type M the field is overwritten with the logged-in phone number, which also
            // makes later requestTidInfo calls skip the request.
            appVersion = LoginController.getInstance().getPhone();
            if (StringUtil.isNullOrBlank(appVersion)) {
                sb.append("");
            } else {
                // Numbers longer than 10 digits split as 3-4-rest and shorter ones as 3-3-rest:
                // 12345678901 gives 123-4567-8901, and 1234567890 gives 123-456-7890.
                if (appVersion.length() > 10) {
                    sb.append(appVersion.substring(0, 3) + "-" + appVersion.substring(3, 7) + "-" + appVersion.substring(7));
                } else {
                    sb.append(appVersion.substring(0, 3) + "-" + appVersion.substring(3, 6) + "-" + appVersion.substring(6));
                }
            }
        }
        return sb.toString();
    }


    public void requestTidInfo() {
        // Requests only while appVersion is blank, so once an ID or phone number is stored,
        // repeated calls do nothing. The callback hides the loading view on success and on error.
        if (StringUtil.isNullOrBlank(appVersion)) {
            this.showLoading();
            KidzApi kidzApi = new KidzApi(getActivity());
            kidzApi.withdrawService(new OpinionSendCallback(this));
        }
    }

    protected String buildDetailedInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("단말 모델명 : " + Build.MODEL + "\n"); // 모델명
        sb.append("OS 버전정보 : " + Build.VERSION.RELEASE + "\n"); // OS 버전

        // This local shadows the field, which is read below as this.appVersion.
        String appVersion = "0.0";
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
		sb.append("App 버전정보 : " + appVersion + "\n");

        // T아이디 또는 전화번호
        if (productName.equals("T")) {
            sb.append("T아이디 : " + this.appVersion);
        } else if (productName.equals("M")) {
            sb.append("전화번호 : " + this.appVersion);
        }
        return sb.toString();
    }

    /**
     * Label column. For a product type other than T or M it has only three lines, matching
     * buildDeviceInfo.
     */
    protected String buildInfoLabels() {
        StringBuilder sb = new StringBuilder();
        sb.append("단말 모델명\n"); // 모델명
        sb.append("OS 버전정보\n"); // OS 버전
        sb.append("App 버전정보\n"); // App 버전

        if (productName.equals("T")) {
            sb.append("T아이디");
        } else if (productName.equals("M")) {
            sb.append("전화번호");
        }
        return sb.toString();
    }

    public void setupCategorySpinner() {
        // Each call makes a new adapter, so each response rebuilds the list from the resource
        // array.
        this.typeAdapter = new CommonSpinnerAdapter();

        typeAdapter.setCompact(true);

        ArrayList<model.TimeOptionItem> items = new ArrayList<>();
        String[] categories = getResources().getStringArray(R.array.comment_category_parents);
        for(String category : categories) {
            items.add(new model.TimeOptionItem(category));
        }
        typeAdapter.setItems(items);
        typeSpinner.setAdapter(typeAdapter);
        // Opening flips the list to drop-up and marks the shown item selected. Closing undoes both
        // and copies the spinner's chosen position into the adapter, so the adapter renders that
        // choice.
        typeSpinner.setSpinnerEventsListener(new CommonSpinner.SpinnerEventsListener() {
            @Override
            public void onOpened(final AppCompatSpinner spinner) {
                typeAdapter.setDropUp(true);
                typeAdapter.currentHolder.getItemView().setSelected(true);
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClosed(AppCompatSpinner spinner) {
                typeAdapter.setDropUp(false);
                typeAdapter.currentHolder.getItemView().setSelected(false);
                typeAdapter.setSelectedPosition(typeSpinner.getSelectedItemPosition());
                typeAdapter.notifyDataSetChanged();
            }
        });
    }


    public void setupChildSpinner() {
        this.userAdapter = new CommonSpinnerAdapter();

        userAdapter.setCompact(true);

        ArrayList<model.TimeOptionItem> items = new ArrayList<>();
        // Position 0 is the user, so child i from the related list sits at position i + 1.
        items.add(new model.TimeOptionItem("본인"));
        for(ChildProfile child : ChildListInfo.getRelatedChildArray(activity)) {
            items.add(new model.TimeOptionItem(child.mChildName));
        }
        userAdapter.setItems(items);
        userSpinner.setAdapter(userAdapter);
        userSpinner.setSpinnerEventsListener(new CommonSpinner.SpinnerEventsListener() {
            @Override
            public void onOpened(final AppCompatSpinner spinner) {
                userAdapter.setDropUp(true);
                userAdapter.currentHolder.getItemView().setSelected(true);
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClosed(AppCompatSpinner spinner) {
                userAdapter.setDropUp(false);
                userAdapter.currentHolder.getItemView().setSelected(false);
                userAdapter.setSelectedPosition(userSpinner.getSelectedItemPosition());
                userAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        // Sets a static flag shared by every OpinionSendBaseFragment instance.
        OpinionSendBaseFragment.kidsMode = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        SendOpinionActivity parent = (SendOpinionActivity) activity;
        // Only initial tab 0 triggers the request here.
        if (parent.getInitialTab() == 0) {
            requestTidInfo();
        }
    }
}
