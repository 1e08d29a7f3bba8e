/*
 * Runnable that, when run, calls CommonTitleBar.showTalkContainer with the title bar captured at
 * construction, so the call can be posted for later.
 */
package com.skt.lib_commonmodule.ui.common;

public final class TalkContainerShowRunnable implements Runnable {
    public TalkContainerShowRunnable(CommonTitleBar commonTitleBar) {
        titleBar = commonTitleBar;
    }

    @Override
    public final void run() {
        CommonTitleBar.showTalkContainer(titleBar);
    }
    public final CommonTitleBar titleBar;
}
