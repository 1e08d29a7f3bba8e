package net.eltaria;

import vj.b_2;

/**
 * Holds the call handed out by CallManager's enqueue methods.
 */
public class CallWrapper {

    private b_2 call;

    public CallWrapper(b_2 _call) {
        call = _call;
    }
}
