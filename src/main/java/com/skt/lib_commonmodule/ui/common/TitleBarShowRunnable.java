/*
 * Runnable that, when run, passes the captured title bar and index to
 * CommonTitleBar.setTalkNewIconVisible, so the call can be posted for later with fixed arguments.
 */
package com.skt.lib_commonmodule.ui.common;

public final class TitleBarShowRunnable implements Runnable {
    public TitleBarShowRunnable(CommonTitleBar commonTitleBar, int i) {
        this.titleBar = commonTitleBar;
        this.index = i;
    }

    @Override
    public final void run() {
        CommonTitleBar.setTalkNewIconVisible(titleBar, index);
    }
    public final CommonTitleBar titleBar;
    public final int index;
}
