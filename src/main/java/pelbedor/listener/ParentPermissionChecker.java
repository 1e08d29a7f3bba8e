/*
 * Reports whether location is restricted for the current child stored in PrefManager. It returns
 * true when the parent location permission is L003 in any letter case or exactly L004, or when the
 * legal-representative field is exactly "2". It returns false when no child is stored.
 */
package pelbedor.listener;

import android.content.Context;

import com.skt.lib_commonmodule.network.params.ChildProfile;

import util2.PrefManager;

public class ParentPermissionChecker {

    public static boolean isLocationRestricted(Context _context) {

        ChildProfile info = PrefManager.getInstance(_context).getCurrentChildInfo();

        if (PrefManager.getInstance(_context).getCurrentChildInfo() != null) {
            if ("L003".equalsIgnoreCase(info.mParentLocationPermission)
                    || "L004".equals(info.mParentLocationPermission)
                    || "2".equals(info.mParentLegalRepresentative)) {
                return true;
            }
        }

        return false;
    }
}
