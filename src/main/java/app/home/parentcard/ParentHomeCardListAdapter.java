/*
 * Picks which view-holder class binds each home card for the parent-side list. The constructor
 * hands the dataset to HomeCardAdapter and fills a table that maps each CardConstants.CardFlag
 * integer value to a holder class. For each new row, onCreateViewHolder inflates one shared base
 * layout and passes the table, the view and the viewType to the inherited createViewHolder. That
 * inherited method does the lookup and builds the holder, so every card type shares the same outer
 * view and only the binding class differs.
 */
package app.home.parentcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.home.card.CardConstants;
import app.home.card.HomeCardAdapter;
import app.homecard.EditMenuCard;
import app.homecard.InstalledAppCardHolder;
import app.homecard.LocationCard;
import app.homecard.ModeStatusCard;
import app.homecard.ParentControlCard;
import app.homecard.ParentProfileHolder;
import app.homecard.ParentReportCardHolder;
import app.homecard.ParentStatusCardHolder;
import app.homecard.PermissionCard;
import app.homecard.PushActionCard;
import app.homecard.ReliefReportCard;
import app.homecard.SchoolMealCard;

import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.ui.home.cardholder.BaseCardViewHolder;
import com.skt.lib_commonmodule.ui.home.cardholder.GiftCardHolder;
import com.skt.lib_commonmodule.ui.home.cardholder.HomeHabitHolder;
import com.skt.tjuniorparents.R;

import java.util.ArrayList;
import java.util.Hashtable;

import util2.ZemCrashlyticsLog;

/**
 * 보호자용 카드 목록 어댑터 클래스
 */
public class ParentHomeCardListAdapter extends HomeCardAdapter {
    /**
     * Tag passed to ZemCrashlyticsLog so the viewType messages from onCreateViewHolder can be
     * found in the debug log.
     */
    String logTag = "ParentHomeCardListAdapter";

    /**
     * Maps a CardFlag integer value to its holder class and stays null until initCardClasses runs.
     * Hashtable accepts no null keys or values, and a second put with the same key replaces the
     * first, so two flags with the same value would leave only the later class.
     */
    Hashtable<Integer, Class> cardClasses = null;

    public ParentHomeCardListAdapter(ArrayList<HomeCardResponse> dataset) {
        super(dataset);
        initCardClasses();
    }


    /**
     * Fills the table lazily: it is rebuilt only when it is null or empty. Repeated calls, as from
     * the constructor and then from every onCreateViewHolder, do nothing once the table is filled.
     */
    private void initCardClasses() {
        if (cardClasses == null || cardClasses.size() == 0) {
            cardClasses = new Hashtable<>();
            // The BASE flag maps to the library's generic BaseCardViewHolder rather than to a
            // holder from this app's own card package.
            cardClasses.put(CardConstants.CardFlag.BASE.getValue(), BaseCardViewHolder.class);

            // 카드 목록 키값,   데이터를 바인딩할 클래스 명
            cardClasses.put(CardConstants.CardFlag.PROFILE.getValue(), ParentProfileHolder.class);
            cardClasses.put(CardConstants.CardFlag.LOCATION.getValue(), LocationCard.class);
            cardClasses.put(CardConstants.CardFlag.CHILD_USAGE.getValue(), ParentReportCardHolder.class);
            cardClasses.put(CardConstants.CardFlag.PHONE_MANAGEMENT.getValue(), ParentControlCard.class);
            cardClasses.put(CardConstants.CardFlag.SCHOOL_MENU.getValue(), SchoolMealCard.class);
            cardClasses.put(CardConstants.CardFlag.INDUCE_1.getValue(), PermissionCard.class);
            // BANNER_1 through BANNER_10 all map to PushActionCard, so ten distinct viewType
            // values produce the same holder class.
            cardClasses.put(CardConstants.CardFlag.BANNER_1.getValue(), PushActionCard.class);
            cardClasses.put(CardConstants.CardFlag.BANNER_2.getValue(), PushActionCard.class);
            cardClasses.put(CardConstants.CardFlag.BANNER_3.getValue(), PushActionCard.class);
            cardClasses.put(CardConstants.CardFlag.BANNER_4.getValue(), PushActionCard.class);
            cardClasses.put(CardConstants.CardFlag.BANNER_5.getValue(), PushActionCard.class);

            cardClasses.put(CardConstants.CardFlag.BANNER_6.getValue(), PushActionCard.class);
            cardClasses.put(CardConstants.CardFlag.BANNER_7.getValue(), PushActionCard.class);
            cardClasses.put(CardConstants.CardFlag.BANNER_8.getValue(), PushActionCard.class);
            cardClasses.put(CardConstants.CardFlag.BANNER_9.getValue(), PushActionCard.class);
            cardClasses.put(CardConstants.CardFlag.BANNER_10.getValue(), PushActionCard.class);

            cardClasses.put(CardConstants.CardFlag.MENU_EDIT.getValue(), EditMenuCard.class);

            // HABIT and GIFT use holders from the common library module, imported alongside
            // BaseCardViewHolder.
            cardClasses.put(CardConstants.CardFlag.HABIT.getValue(), HomeHabitHolder.class);
            cardClasses.put(CardConstants.CardFlag.GIFT.getValue(), GiftCardHolder.class);
            cardClasses.put(CardConstants.CardFlag.NEW_APP.getValue(), InstalledAppCardHolder.class);

            cardClasses.put(CardConstants.CardFlag.RELIEF_REPORT.getValue(), ReliefReportCard.class);
            cardClasses.put(CardConstants.CardFlag.CORE_DATA.getValue(), ModeStatusCard.class);
            cardClasses.put(CardConstants.CardFlag.REMAIN_DATA.getValue(), ParentStatusCardHolder.class);
        }
    }

    @Override
    public BaseCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Makes sure the table is filled before the lookup, even if it is somehow null or empty
        // when this is called.
        initCardClasses();

        // Every viewType inflates the same com_hm_basecard_layout. Passing false for attachToRoot
        // leaves attaching the view to the list's caller.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.com_hm_basecard_layout, parent, false);
        ZemCrashlyticsLog.logDebug(logTag, "viewType create()=" + viewType);
        // The lookup by viewType and the construction of the holder happen in the inherited
        // createViewHolder, which receives the whole table.
        return createViewHolder(cardClasses, v,viewType);
    }
}
