/*
 * When run, calls the static FamilyNewsRefreshTask.refresh on the task instance captured at
 * construction; the runnable holds only that one task reference.
 */
package relation;

import com.skt.tjuniorparents.ui.relation.ParentFamilyNewsActivity;

public final class ParentFamilyNewsRunnable implements Runnable {
    public final ParentFamilyNewsActivity.FamilyNewsRefreshTask host;

    public ParentFamilyNewsRunnable(ParentFamilyNewsActivity.FamilyNewsRefreshTask familyNewsRefreshTask) {
        this.host = familyNewsRefreshTask;
    }

    @Override
    public final void run() {
        ParentFamilyNewsActivity.FamilyNewsRefreshTask.refresh(this.host);
    }
}
