/*
 * Orders MealEntry objects by passing each pair to
 * MealCardHolder.MealEntryComparator.compareMeals. A non-MealEntry argument fails the cast.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import data.MealEntry;

import java.util.Comparator;

public final class CardComparator implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return MealCardHolder.MealEntryComparator.compareMeals((MealEntry) a, (MealEntry) b);
    }
}
