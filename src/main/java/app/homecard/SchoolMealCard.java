/*
 * Home card for school meals. It picks a render state in onAttach and routes taps by cardType.
 */
package app.homecard;

import android.content.Intent;
import android.view.View;

import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.ui.home.cardholder.SchoolMenuCardHolder;
import com.skt.tjuniorparents.ui.schoolnews.SchoolMealActivity;

import app.home.card.ListPagerAdapter;
import data.MealEntry;
import util2.MemberManager;
import analytics.Analytics;

public class SchoolMealCard extends SchoolMenuCardHolder<MealEntry> implements ListPagerAdapter.PageSelectedListener {

    public SchoolMealCard(View itemView) {
        super(itemView);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The card registers itself for page changes, but onPageSelected is empty, so swiping
        // pages triggers nothing here.
        setPageListener(this);
    }

    @Override
    public void onCardAction(int viewId) {
        Analytics.logEvent("HM_Card_Food_Touch");
        Intent i = null;
        // Types 0 and 1 only show guide popup L300 and return. Types 2 through 5 open
        // SchoolMealActivity.
        switch (cardType) {
            case 0:
            case 1:
                showGuidePopup("L300");
                return;
            case 2:
            case 3:
            case 4:
            case 5:
                i = new Intent(context, SchoolMealActivity.class);
                break;
        }
        context.startActivity(i);
    }

    @Override
    public void onAttach() {
        // Guests render with 0 and accounts with no related children render with 1, both with null
        // data. Only other accounts reach the base onAttach.
        if (MemberManager.getInstance(context).isGuest()){
            renderMenu(0, null);
        }else if (ChildListInfo.getRelatedChild(context).mChildList.size() == 0) {
            renderMenu(1, null);
        }else {
            super.onAttach();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

}
