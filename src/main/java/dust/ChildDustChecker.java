package dust;

import android.content.Context;

import com.skt.lib_commonmodule.network.params.ChildProfile;

/**
 * Whether the micro dust page can be shown for a child: it needs one of the child's addresses
 * (home, school or academy).
 */
public final class ChildDustChecker {

    private ChildDustChecker() {
    }

    public static boolean isMicroDustAvailable(Context context, ChildProfile child) {
        return DustUtils.hasAddress(child);
    }
}
