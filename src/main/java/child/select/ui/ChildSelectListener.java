/*
 * Callback that receives the child just stored as the current selection by ChildListPopup.
 */
package child.select.ui;

import com.skt.lib_commonmodule.network.params.ChildProfile;

public interface ChildSelectListener {
    void onChildSelected(ChildProfile childInfo);
}
