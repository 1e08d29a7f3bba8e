/*
 * Response holding a child id, message, status and a list of HabitSummary under "idxs". Gson fills
 * fields directly, so summaries read from JSON keep their coin. setIdxs, by contrast, copies the
 * summaries it is given and clears their coin unless HabitUtils.isTestMode is set.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitSummary;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import java.io.Serializable;
import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

public class HabitStatusParams extends BaseResponse implements Serializable {
    @SerializedName("childId")
    String childId;
    /**
     * Starts as an empty list, but setIdxs(null) or a JSON null makes it null, and getIdxs returns
     * the field as it is.
     */
    @SerializedName("idxs")
    ArrayList<HabitSummary> idxs = new ArrayList<>();
    @SerializedName("message")
    String message;
    @SerializedName("status")
    String status;

    public String getChildId() {
        return childId == null ? "" : childId;
    }

    public ArrayList<HabitSummary> getIdxs() {
        return idxs;
    }

    public String getMessage() {
        return message == null ? "" : message;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    /**
     * Builds new HabitSummary objects carrying only idx, historyIdx, title and coin, so later
     * changes to the caller's list or its elements do not reach this object. A null element in the
     * list throws when its getters are called.
     */
    public void setIdxs(ArrayList<HabitSummary> idxs) {
        if(idxs != null) {
            this.idxs = new ArrayList<HabitSummary>();
            for(HabitSummary summary : idxs) {
                HabitSummary s = new HabitSummary();
                s.setIdx(summary.getIdx());
                s.setHistoryIdx(summary.getHistoryIdx());
                s.setTitle(summary.getTitle());
                s.setCoin(summary.getCoin());
                // Coin is copied first and then cleared outside test mode, so only test-mode
                // builds keep per-habit coin values.
                if(!HabitUtils.isTestMode)
                    s.setCoin(null);
                this.idxs.add(s);
            }
        }
        else
            this.idxs = null;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
