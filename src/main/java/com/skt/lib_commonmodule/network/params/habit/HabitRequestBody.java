/*
 * Wraps a HabitRequest under the JSON key "habit". The field starts with an empty request, so
 * getHabit().setData(...) works without a null check.
 */
package com.skt.lib_commonmodule.network.params.habit;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class HabitRequestBody implements Serializable {
    @SerializedName("habit")
    HabitRequest habit = new HabitRequest();

    public HabitRequest getHabit() {
        return habit;
    }

    public void setHabit(HabitRequest habit) {
        this.habit = habit;
    }
}
