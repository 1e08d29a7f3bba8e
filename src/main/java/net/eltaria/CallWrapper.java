/*
 * Wraps the Call that CallManager's enqueue methods return.
 */
package net.eltaria;

import retrofit2.Call;

public class CallWrapper {

    private Call call;

    public CallWrapper(Call _call) {
        call = _call;
    }
}
