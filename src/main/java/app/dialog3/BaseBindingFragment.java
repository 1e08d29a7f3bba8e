/*
 * Base fragment that inflates a view binding through the subclass's createBinding hook and exposes
 * it while the view exists. onAttach stores the context as a ScrollHost and the activity as a
 * CommonBaseActivity when they are those types. onCreateView then reads the selected user id from
 * that host before inflating, and onDestroyView drops the binding.
 */
package app.dialog3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.scroll.ScrollHost;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;

public abstract class BaseBindingFragment<T extends ViewBinding> extends Fragment {

    protected String sessionId;
    public T binding;
    protected ScrollHost host;
    public CommonBaseActivity commonActivity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on onAttach having stored a ScrollHost, so the attaching context must implement
        // it.
        sessionId = host.getSelectedUserId();
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is gone, so subclass code running later must check binding for
        // null.
        binding = null;
    }

    protected abstract T createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ScrollHost) {
            host = (ScrollHost) context;
        }

        if (getActivity() != null && getActivity() instanceof CommonBaseActivity) {
            commonActivity = (CommonBaseActivity) getActivity();
        }
    }
}
