package schoolnewslisteners;

import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsRouter;
import com.skt.tjuniorparents.ui.schoolnews.SchoolMealActivity;

/**
 * The school news router's callback, which a tap on the allergy header of the meal list fires: opens
 * the allergy setting of the meal screen captured at construction.
 */
public final class SchoolMealDataCallback implements SchoolNewsRouter.NavigationCallback {
    public final SchoolMealActivity activity;

    public SchoolMealDataCallback(SchoolMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        SchoolMealActivity.handleAllergyClick(activity);
    }
}
