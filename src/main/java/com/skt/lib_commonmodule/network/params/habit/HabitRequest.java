/*
 * Request payload that setData fills from a HabitStatusData. Empty start or end dates and an empty
 * weeks list become null. A null notification time or coin passes through as null. Coin is then
 * cleared again unless HabitUtils.isTestMode is set. A Gson instance with default settings leaves
 * null fields out of the JSON it writes.
 */
package com.skt.lib_commonmodule.network.params.habit;

import android.text.TextUtils;

import com.skt.lib_commonmodule.ui.habit.common.data.HabitStatusData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import java.io.Serializable;
import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

public class HabitRequest implements Serializable {
    @SerializedName("childId")
    String childId;
    @SerializedName("coin")
    Integer coin;
    @SerializedName("endDate")
    String endDate;
    @SerializedName("idx")
    String idx;
    @SerializedName("notificationTime")
    String notificationTime;
    @SerializedName("startDate")
    String startDate;
    @SerializedName("weeks")
    ArrayList<String> weeks;

    /**
     * data must not be null, because the first line dereferences it. Coin is assigned before the
     * test-mode check, so the check must stay last to take effect.
     */
    public void setData(HabitStatusData data) {
        this.childId = data.getChildId();
        this.idx = data.getIdx();
        // Empty values are stored as null
        if(TextUtils.isEmpty(data.getStartDate()))
            this.startDate = null;
        else
            this.startDate = data.getStartDate();

        if(TextUtils.isEmpty(data.getEndDate()))
            this.endDate = null;
        else
            this.endDate = data.getEndDate();

        // Only an empty list becomes null. A null list stays null, and a non-empty list is stored
        // as the same instance.
        if(data.getWeeks() != null && data.getWeeks().size() == 0)
            this.weeks = null;
        else
            this.weeks = data.getWeeks();

        this.notificationTime = data.getNullableNotificationTime();
        this.coin = data.getNullableCoin();
        // Outside test mode, coin is always null, whatever value data provided.
        if (!HabitUtils.isTestMode)
            this.coin = null;
    }
}
