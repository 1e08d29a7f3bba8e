/*
 * Shows one page of an event popup: a background image loaded from the page's PopupSet and a set
 * of buttons whose visibility follows the page's type code. newInstance stores the PopupSet, the
 * total page count and the page index as arguments; onCreate reads them back before onCreateView
 * uses data. With an ActionListener set, a button click is reported as an action number plus the
 * page index and the parent DialogFragment is dismissed; with none, clicks do nothing. A failed
 * image load, or a result that arrives once the fragment has no context, also dismisses the
 * parent.
 */
package habit.popup;

import api.ImageLoader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.skt.lib_commonmodule.network.params.PopupSet;

import app.toast.UiHelper;

import app.callback.KidzResponseCallback;

import util2.ZemCrashlyticsLog;

import app.binding.EventPopupFragmentBinding;

/**
 * One page of the popup. It closes its container by casting getParentFragment() to DialogFragment, so it must be
 * hosted inside one.
 */
public class PageFragment extends Fragment implements View.OnClickListener {

    private EventPopupFragmentBinding binding;
    /**
     * Used as the log tag.
     */
    private String className = this.getClass().getSimpleName();

    /**
     * type is 0 to 4, chosen per button in onClick.
     */
    public interface ActionListener {
        void onAction(int type, int currentPage);
    }
    private ActionListener actionListener;

    /**
     * Defaults kept when the fragment has no arguments.
     */
    private int curPage = 0;
    private int totalCount = 0;
    private PopupSet data;

    /**
     * An inner class, so it can reach the fragment's context, parent and binding.
     */
    class ImageLoadCallback extends KidzResponseCallback<Object> {
        @Override
        public void onKidzError(String err, Object obj) {
            // An image error closes the whole dialog, not only this page.
            if(getParentFragment() != null) {
                ((DialogFragment) getParentFragment()).dismiss();
            }
        }

        Bitmap originalBitmap = null;
        Bitmap scaledBitmap = null;

        @Override
        public void onKidzResponse(Object response) {
            // If getContext() is null, the dialog is closed and the bitmap is never scaled.
            if(getContext() == null) {
                if(getParentFragment() != null) {
                    ((DialogFragment) getParentFragment()).dismiss();
                }
                return;
            }
            // A null result leaves the background unchanged.
            if(response != null) {
                originalBitmap = (Bitmap) response;
                // Scaled to the display's width and height without keeping aspect ratio, so a
                // 1000x500 image on a 1080x2340 display becomes 1080x2340.
                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, UiHelper.getDisplayWidth(getActivity()), UiHelper.getDisplayHeight(getActivity()), true);
                UiHelper.applyBackground(binding.ivBackground, new BitmapDrawable(getActivity().getResources(), scaledBitmap));
            }
        }
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if(args != null) {
            // getInt gives 0 for a missing key.
            curPage = args.getInt("curPage");
            data = (PopupSet)args.getSerializable("data");
            totalCount = args.getInt("totalCount");
        }
    }

    /**
     * An empty public constructor lets the framework recreate the fragment, which then reads its
     * arguments again.
     */
    public PageFragment() {
    }

    /**
     * Values go into the argument Bundle so they survive recreation.
     */
    public static PageFragment newInstance(PopupSet data, int totalCount, int curPage) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        args.putInt("totalCount", totalCount);
        args.putInt("curPage", curPage);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateTypeVisibility(String type) {
        ZemCrashlyticsLog.logDebug(className, "type : " + type + ", cur = " + curPage);
        // For T005, btnType1 and the type-5 group show while btnType2 and btnType4 hide; for T002,
        // btnType1 hides and btnType2 shows.
        int types1 = "T002".equals(type) ? View.GONE : View.VISIBLE;
        int types2 = "T001".equals(type) || "T005".equals(type) ? View.GONE : View.VISIBLE;
        int types4 = "T004".equals(type) ? View.VISIBLE : View.GONE;
        int types5 = "T005".equals(type) ? View.VISIBLE : View.GONE;

        binding.btnType1.setVisibility(types1);
        binding.btnType2.setVisibility(types2);
        binding.btnType4.setVisibility(types4);
        binding.groupType5.setVisibility(types5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, which reads data.
        loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EventPopupFragmentBinding.inflate(inflater, container, false);
        // data must be non-null here, so the fragment needs a "data" argument, as newInstance
        // provides.
        ZemCrashlyticsLog.logDebug(className, "mImage : " + data.mImage);
        // ImageLoadCallback receives the result and either sets the background or closes the
        // dialog.
        ImageLoader.getInstance(getActivity()).loadBitmapWithCallback(data.mImage, new ImageLoadCallback());

        binding.btnType1.setOnClickListener(this);

        binding.btnType2.setOnClickListener(this);

        binding.btnType4.setOnClickListener(this);

        // Left / Right.
        binding.btnType5Left.setOnClickListener(this);
        binding.btnType5Right.setOnClickListener(this);

        updateTypeVisibility(data.mType);

        return binding.getRoot();
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // With no listener a click does nothing, not even dismiss.
        if (actionListener == null) return;

        // btnType4 maps to 0, btnType2 to 1, the left and right type-5 buttons to 2 and 3, and
        // btnType1 to 4; once a listener is set, the parent dialog is dismissed after any click.
        if (id == binding.btnType4.getId()) {
            actionListener.onAction(0, curPage);
        }  else if (id == binding.btnType2.getId()) {
            actionListener.onAction(1, curPage);
        } else if(id == binding.btnType5Left.getId()) {
            actionListener.onAction(2, curPage);
        } else if(id == binding.btnType5Right.getId()) {
            actionListener.onAction(3, curPage);
        } else if (id == binding.btnType1.getId()) {
            actionListener.onAction(4, curPage);
        }
        ((DialogFragment) getParentFragment()).dismiss();
    }
}
