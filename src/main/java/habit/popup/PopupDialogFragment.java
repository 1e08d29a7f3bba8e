/*
 * Hosts the event popup pages in a frameless dialog with a dimmed backdrop and a ViewPager2 fed by
 * PopupPagerAdapter. onCreate takes the page list and a map of landing-page classes from the
 * arguments; onViewCreated then builds the adapter and, for more than one page, an indicator kept
 * in step by a page-change callback. The checkbox and close button report to the adapter.
 * dismiss() closes with state loss allowed and then notifies an optional DismissListener.
 */
package habit.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.PopupData;

import java.util.HashMap;

import popup.PopupPagerAdapter;
import app.res.ColorResources;
import app.res.DimenRes;

import app.binding.EventPopupDialogBinding;

public class PopupDialogFragment extends DialogFragment implements View.OnClickListener {
    private EventPopupDialogBinding binding;
    private PopupData listData = new PopupData();
    /**
     * Map of landing classes by string key, handed as is to PopupPagerAdapter.
     */
    private HashMap<String, Class<?>> landingPage = new HashMap<>();
    private PopupPagerAdapter adapter;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;


    private boolean isMember = false;

    private boolean isDismissed = false;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a full-screen theme let the layout fill the window.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Material);

        isMember = CommonApplication.isParentApp();
        // If getArguments() is null, listData keeps its empty PopupData and landingPage its empty map from
        // the field initializers.
        if(getArguments() != null) {
            // If the arguments lack "listData", this becomes null and onViewCreated fails reading
            // mPopupData.
            listData = (PopupData)getArguments().getSerializable("listData");
            landingPage = (HashMap<String, Class<?>>)getArguments().getSerializable("landingPage");
        }
    }


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        // A new LayoutParams replaces the window's attributes as a whole, with dimming behind it
        // at 60 percent.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.6f;

        this.getDialog().getWindow().setAttributes(params);
        this.getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent window background leaves only the layout drawn over the dim.
        this.getDialog().getWindow().setBackgroundDrawableResource(ColorResources.transparent);

        // 레이아웃 인플레이터
        binding = EventPopupDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The callback exists only when the list had more than one page.
        if(pageChangeCallback != null) {
            binding.pager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new PopupPagerAdapter(this, listData, landingPage);
        binding.pager.setAdapter(adapter);
        // With a single page no indicator is set up and no callback is registered.
        if(listData.mPopupData.size() > 1) {
            binding.indicator.setItemMargin(getResources().getDimensionPixelSize(DimenRes.dp_9));
            binding.indicator.setCountWithDefaultIcons(listData.mPopupData.size());
            pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    binding.indicator.selectIndicator(position);
                }
            };
            binding.pager.registerOnPageChangeCallback(pageChangeCallback);
        }

    binding.cbCheck.setOnClickListener(this);
    binding.btnClose.setOnClickListener(this);
    }

    public abstract static class DismissListener {
        public abstract void onDismissed();
    }

    private DismissListener dismissListener;

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * dismissListener runs after super.dismissAllowingStateLoss() on every call to dismiss, including the one from the close
     * button. It is never cleared, so repeated calls notify it again each time.
     */
    @Override
    public void dismiss() {
        // Allowing state loss keeps a dismiss after the state has been saved from throwing.
        super.dismissAllowingStateLoss();
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }



    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // The dialog is added with state loss allowed, and an IllegalStateException is swallowed,
        // so show can return without adding the dialog.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {

        }
    }

    @Override
    public void onClick( View v) {
        if(v.getId() == binding.cbCheck.getId()) {
            // The checkbox state is passed to the adapter on every click. Close first tells the
            // adapter to hide, then runs dismiss.
            adapter.setHideForWeek(binding.cbCheck.isChecked());
        } else if(v.getId() == binding.btnClose.getId()) {
            // The close button routes through the overridden dismiss, so any DismissListener is
            // notified.
            adapter.hidePopup();
            dismiss();
        }
    }
}
