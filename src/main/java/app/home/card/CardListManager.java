/*
 * Turns the server's home card JSON into typed card objects and keeps the card code lists that the
 * server sends for each display type. parseCards maps each element's "cardInfo" code to a response
 * class through cardClassByType and deserializes it with Gson. setCardListsFrom, or the single
 * setters, must run before getCardItemsForType, which reads those stored lists. When the current
 * child's device is "I", both parseCards and getCardItemsForType apply the same filter: codes
 * C300, C302 and C900 are dropped, and C301 and C400 are also dropped when the parents are not
 * paired. removeEmptyCards then drops banner cards that have nothing to show.
 */
package app.home.card;

import android.content.Context;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.HomeCardList;
import com.skt.lib_commonmodule.network.params.homecard.BannerCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.CardItem;
import com.skt.lib_commonmodule.network.params.homecard.CardRef;
import com.skt.lib_commonmodule.network.params.homecard.HomeCoreDataCard;
import com.skt.lib_commonmodule.network.params.homecard.ChildUsageCard;
import com.skt.lib_commonmodule.network.params.homecard.GiftCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.HabitCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.LocationCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.NewAppCard;
import com.skt.lib_commonmodule.network.params.homecard.PhoneManagementResponse;
import com.skt.lib_commonmodule.network.params.homecard.HomeReliefReportCard;
import com.skt.lib_commonmodule.network.params.homecard.HomeRemainDataCard;
import com.skt.lib_commonmodule.network.params.homecard.SchoolMenuResponse;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;

import util2.ZemCrashlyticsLog;
import util2.PrefManager;

import java.util.ArrayList;
import java.util.Hashtable;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

// 홈카드 리스트 결과는 여기로 들어와서 카드코드에 맞는 카드타입을 파싱한다
// 홈카드 디스플레이 종류별로 카드리스트를 제공한다
public class CardListManager {
    /**
     * Created lazily by getInstance; every caller shares the lists stored below.
     */
    static CardListManager instance;
    ArrayList<CardItem> basicCards;
    ArrayList<CardItem> informationCards;
    ArrayList<CardItem> featuredCards;
    ArrayList<CardItem> bannerCards;
    ArrayList<CardItem> mobileCards;

    /**
     * Maps a server card code to the class Gson builds for it; any code not listed here is skipped
     * by parseCards.
     */
    Hashtable<String, Class> cardClassByType = new Hashtable<>();

    /**
     * The card type table is filled right after construction, so parseCards can find the classes
     * on the first call.
     */
    public static CardListManager getInstance() {
        if (instance == null) {
            instance = new CardListManager();
            instance.initCardTypes();
        }
        return instance;
    }

    /**
     * Refills only when the table is null or empty, so repeat calls leave existing entries alone.
     */
    private void initCardTypes() {
        if (cardClassByType == null || cardClassByType.size() == 0) {
            cardClassByType = new Hashtable<String, Class>();
            cardClassByType.put("C200", LocationCardResponse.class);
            cardClassByType.put("B100", BannerCardResponse.class);
            cardClassByType.put("C400", ChildUsageCard.class);
            cardClassByType.put("C300", PhoneManagementResponse.class);
            cardClassByType.put("L300", SchoolMenuResponse.class);
            cardClassByType.put("C700", HabitCardResponse.class);
            cardClassByType.put("C800", GiftCardResponse.class);
            cardClassByType.put("C900", NewAppCard.class);
            cardClassByType.put("C301", HomeCoreDataCard.class);
            cardClassByType.put("C302", HomeReliefReportCard.class);
            cardClassByType.put("L700", HomeRemainDataCard.class);
        }
    }

    /**
     * Returns cards in the same order as the JSON array; elements with an unknown code or a failed
     * parse are left out, not added as null.
     */
    public ArrayList<HomeCardResponse> parseCards(Context context, JsonArray arr) {
        ArrayList<HomeCardResponse> homeCardList = new ArrayList<>();
        ChildProfile currentChild = PrefManager.getInstance(context).getCurrentChildInfo();
        // With no current child, pairing is treated as true; otherwise the flag is read under the
        // child's id plus a fixed suffix, and defaults to true if it was never stored.
        boolean areParentsPaired = currentChild != null ? PrefsHelper.getInstance(context).getBoolean(currentChild.mId + "_kidz_current_parents_paired", true) : true;
        // Filtering is turned off only for the one package name checked here; every other package
        // applies it.
        boolean applyGuest = "com.skt.tjunior".equals(context.getPackageName()) ? false : true;
        for (int i = 0, size = arr.size(); i < size; i++) {
            JsonObject obj = arr.get(i).getAsJsonObject();
            String cardCode = obj.get("cardInfo").getAsString();
            Class cardClass = cardClassByType.get(cardCode);
            ZemCrashlyticsLog.logDebug("koin", " cardType == " + cardCode);
            HomeCardResponse card = null;
            if (cardClass != null) {
                try {
                    // A parse exception is printed and swallowed, so card stays null and the
                    // element is skipped.
                    card = (HomeCardResponse) (new Gson().fromJson(obj, cardClass));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (card != null) {
                if (applyGuest) {
                    // Only a child whose device field is exactly "I" gets filtered; a null child
                    // or a blank device keeps every card.
                    if (currentChild == null || StringUtil.isNullOrBlank(currentChild.mDevice) || !"I".equals(currentChild.mDevice)) {
                        homeCardList.add(card);
                    } else {
                        // Example: an unpaired "I" child with codes [C200, C301, C300] keeps only
                        // C200, because C300 is always dropped and C301 is dropped when unpaired.
                        if (!card.cardInfo.equals("C300") && !card.cardInfo.equals("C302") && !card.cardInfo.equals("C900")) {
                            if (areParentsPaired || (!card.cardInfo.equals("C301") && !card.cardInfo.equals("C400"))) {
                                homeCardList.add(card);
                            }
                        }
                    }
                } else {
                    homeCardList.add(card);
                }
            }
        }
        return homeCardList;
    }

    /**
     * Returns new CardRef copies with only the code and index, so changing the result does not
     * change the stored CardItem lists; a null or empty source list gives an empty result.
     */
    public ArrayList<CardRef> getCardItemsForType(Context context, String displayType) {
        ArrayList<CardRef> list = new ArrayList<>();
        ArrayList<CardItem> items;
        if ("M".equals(displayType)) {
            items = mobileCards;
        } else if ("I".equals(displayType)) {
            // Same pairing lookup as parseCards, but no package check, so the "I" filter runs here
            // for every package.
            ChildProfile currentChild = PrefManager.getInstance(context).getCurrentChildInfo();
            boolean areParentsPaired = true;
            if (currentChild != null) {
                areParentsPaired = PrefsHelper.getInstance(context).getBoolean(currentChild.mId + "_kidz_current_parents_paired", true);
            }

            context.getPackageName();

            // A null information list is handled as empty, so the result is an empty list and not
            // an exception.
            ArrayList<CardItem> informationCardItems = informationCards != null ? informationCards : new ArrayList<CardItem>();
            items = new ArrayList<>();
            for (CardItem item : informationCardItems) {
                if (!item.card.equals("C300") && !item.card.equals("C302") && !item.card.equals("C900")) {
                    if (areParentsPaired || (!item.card.equals("C301") && !item.card.equals("C400"))) {
                        items.add(item);
                    }
                }
            }
        } else {
            // Any display type other than "M" or "I", null included, falls back to the basic list.
            items = basicCards;
        }
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                CardRef cardRef = new CardRef();
                cardRef.card = items.get(i).card;
                cardRef.cardIndex = items.get(i).cardIndex;
                list.add(cardRef);
            }
        }
        return list;
    }

    /**
     * Keeps references to the server lists without copying them, so later changes to those lists
     * show up here.
     */
    public void setCardListsFrom(HomeCardList list) {
        basicCards = list.cardList;
        informationCards = list.iosCardList;
        featuredCards = list.serviceCardList;
        mobileCards = list.miniCardList;
        bannerCards = list.miniServiceCardList;
    }

    // if card is empty remove card from card list
    // only for Banner Card
    public void removeEmptyCards(ArrayList<HomeCardResponse> cards) {
        // Matches are collected first and removed afterwards, because removing inside the for-each
        // loop would throw ConcurrentModificationException.
        ArrayList<HomeCardResponse> removeCards = new ArrayList<>();
        for (HomeCardResponse card : cards) {
            if (card instanceof BannerCardResponse) {
                BannerCardResponse bannerCard = (BannerCardResponse) card;
                // A banner card is removed when it has no bannerData, when bannerList is null, or
                // when bannerList is empty.
                if ((bannerCard.bannerData == null) || (bannerCard.bannerData.bannerList == null || bannerCard.bannerData.bannerList.size() == 0)) {
                    removeCards.add(bannerCard);
                }
            }
        }
        if (removeCards.size() > 0) {
            for (HomeCardResponse card : removeCards) {
                // remove drops the first element that equals this card, and the list given by the
                // caller is changed in place.
                cards.remove(card);
            }
        }
    }

    public void setBasicCards(ArrayList<CardItem> basicCards) {
        this.basicCards = basicCards;
    }

    public void setInformationCards(ArrayList<CardItem> informationCards) {
        this.informationCards = informationCards;
    }

    public void setMobileCards(ArrayList<CardItem> mobileCards) {
        this.mobileCards = mobileCards;
    }

    public void setBannerCards(ArrayList<CardItem> bannerCards) {
        this.bannerCards = bannerCards;
    }

    public void setFeaturedCards(ArrayList<CardItem> featuredCards) {
        this.featuredCards = featuredCards;
    }
}
