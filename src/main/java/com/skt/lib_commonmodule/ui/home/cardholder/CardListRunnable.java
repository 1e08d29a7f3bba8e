package com.skt.lib_commonmodule.ui.home.cardholder;

import java.util.ArrayList;

/**
 * Captures a holder and a list so that BaseCardHolder.updateList runs with them whenever run() is
 * called.
 */
public final class CardListRunnable implements Runnable {
    public final BaseCardHolder holder;
    public final ArrayList list;

    public CardListRunnable(BaseCardHolder holder, ArrayList list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public final void run() {
        BaseCardHolder.updateList(holder, list);
    }
}
