/*
 * Runnable posted to the main looper by CommParentTitleBarLayout.onReceiveEvent. When it runs, it
 * reloads the held title bar's child profile view through refreshLayout.
 */
package com.skt.tjuniorparents.ui.common;

public final class LayoutRefreshRunnable implements Runnable {
    public final CommParentTitleBarLayout titleBar;

    public LayoutRefreshRunnable(CommParentTitleBarLayout titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void run() {
        CommParentTitleBarLayout.refreshLayout(titleBar);
    }
}
