/*
 * Empty fragment with no view or state, created through newInstance.
 */
package app.dialog3;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment extends Fragment {

    public static Fragment newInstance() {
        return new PlaceholderFragment();
    }
}
