/*
 * Runnable that, when run, calls CommonTitleBar.hideTalkContainer with the title bar captured at
 * construction, so the call can be posted for later.
 */
package com.skt.lib_commonmodule.ui.common;

public final class TalkContainerHideRunnable implements Runnable {
    public TalkContainerHideRunnable(CommonTitleBar commonTitleBar) {
        this.titleBar = commonTitleBar;
    }

    @Override
    public final void run() {
        CommonTitleBar.hideTalkContainer(titleBar);
    }
    public final CommonTitleBar titleBar;
}
