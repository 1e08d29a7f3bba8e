/*
 * Holds one shared selection of home cards: an "all cards" flag, a "profile" flag and a list of
 * distinct card references. setSelectionType sorts a type string into one of these three, and
 * reset clears all three.
 */
package app.home.card;

import com.skt.lib_commonmodule.network.params.homecard.CardRef;

import java.util.ArrayList;

public class CardSelectionState {
    static CardSelectionState instance;
    ArrayList<CardRef> selectedCards;
    boolean allCardsSelected;
    boolean profileSelected;

    public static CardSelectionState getInstance() {
        if (instance == null) {
            instance = new CardSelectionState();
            instance.selectedCards = new ArrayList<>();
        }
        return instance;
    }

    /**
     * Two references match only when both the code and the index are equal, so the same code with
     * a different index counts as new.
     */
    public boolean isUnique(CardRef c) {
        for (CardRef cardRef : selectedCards) {
            if (cardRef.card.equals(c.card) && cardRef.cardIndex.equals(c.cardIndex)) {
                return false;
            }
        }
        return true;
    }

    public ArrayList<CardRef> getSelectedCards() {
        return selectedCards;
    }

    public boolean isAllCardsSelected() {
        return allCardsSelected;
    }

    public boolean isProfileSelected() {
        return profileSelected;
    }

    /**
     * A new list is assigned instead of clearing the old one, so a list returned earlier by
     * getSelectedCards keeps its entries.
     */
    public void reset() {
        allCardsSelected = false;
        profileSelected = false;
        selectedCards = new ArrayList<>();
    }

    /**
     * Any string other than the two special types is taken as a card code and added with an empty
     * index.
     */
    public void setSelectionType(String type) {
        if ("TYPE_ALL_CARD".equals(type)) {
            allCardsSelected = true;
        } else if ("TYPE_PROFILE".equals(type)) {
            profileSelected = true;
        } else {
            addCard(type, "");
        }
    }

    /**
     * Duplicates are ignored, so adding the same code and index twice leaves one entry.
     */
    public void addCard(String cardCode, String cardID) {
        CardRef c = new CardRef();
        c.card = cardCode;
        c.cardIndex = cardID;
        if (isUnique(c)) {
            this.selectedCards.add(c);
        }
    }
}
