/*
 * Holds a single count from the server; getCount returns 0 when "count" is missing or null, so
 * callers can unbox it directly.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class HabitCountParams extends BaseResponse implements Serializable {
    @SerializedName("count")
    private Integer count;

    public Integer getCount() {
        return count == null ? 0 : count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
