package com.skt.lib_commonmodule.ui.home.cardholder;

import java.util.ArrayList;

/**
 * Captures a holder and a list so that BaseCardViewHolder.updateList runs with them whenever run() is
 * called.
 */
public final class CardListRunnable implements Runnable {
    public final BaseCardViewHolder holder;
    public final ArrayList list;

    public CardListRunnable(BaseCardViewHolder holder, ArrayList list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public final void run() {
        BaseCardViewHolder.updateList(holder, list);
    }
}
