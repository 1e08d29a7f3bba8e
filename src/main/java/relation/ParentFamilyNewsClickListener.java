/*
 * Sends each view click to ParentFamilyNewsActivity.handleClick with the activity captured at
 * construction, so one handler there serves every view this listener is set on.
 */
package relation;

import android.view.View;

import com.skt.tjuniorparents.ui.relation.ParentFamilyNewsActivity;

public final class ParentFamilyNewsClickListener implements View.OnClickListener {
    public final ParentFamilyNewsActivity host;

    public ParentFamilyNewsClickListener(ParentFamilyNewsActivity parentFamilyNewsActivity) {
        this.host = parentFamilyNewsActivity;
    }

    @Override
    public final void onClick(View view) {
        ParentFamilyNewsActivity.handleClick(this.host, view);
    }
}
