/*
 * Pairs the cheer and praise emoticon lists for habit reactions. Both are stored and returned as
 * the same references without checks, so a null list passed in comes back null.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitReactions implements Serializable {
    private final ArrayList<HabitEmoticon> cheerList;
    private final ArrayList<HabitEmoticon> praiseList;

    public HabitReactions(ArrayList<HabitEmoticon> cheerList, ArrayList<HabitEmoticon> praiseList) {
        this.cheerList = cheerList;
        this.praiseList = praiseList;
    }

    public ArrayList<HabitEmoticon> getCheerList() {
        return cheerList;
    }

    public ArrayList<HabitEmoticon> getPraiseList() {
        return praiseList;
    }
}
