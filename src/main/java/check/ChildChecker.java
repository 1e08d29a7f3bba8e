package check;

import android.app.Activity;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

/**
 * Checks that a page which needs a child has one: without a selected child it offers the child
 * registration popup.
 */
public final class ChildChecker {

    private ChildChecker() {
    }

    public static boolean isAvailable(Activity activity, ChildProfile child) {
        if (child == null || child.mId == null || child.mId.isEmpty()) {
            ParentsBaseActivity.showChildRegistrationPopup(activity);
            return false;
        }
        return true;
    }
}
