/*
 * Handles clicks on the attach and emoticon buttons by switching between the soft keyboard and the
 * panels of ConversationBaseActivity. A panel is opened through a Handler 200 ms after
 * hideKeyboard. Tapping the emoticon button while it is selected and the panel layout is visible
 * closes the panels and brings back the keyboard. Clicks are ignored while the input layout is
 * disabled, and views with other ids do nothing.
 */
package app.talk.ui;

import android.os.Handler;
import android.view.View;

import analytics.Analytics;
import app.res.ViewIds;

class InputButtonClickListener implements View.OnClickListener {
    final ConversationBaseActivity activity;

    /* synthetic */ InputButtonClickListener(ConversationBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (!ConversationBaseActivity.getInputLayout(activity).isEnabled()) {
            return;
        }

        // 첨부 버튼
        if (ViewIds.conversation_attach_btn == id) {
            // The attach panel opens after the delay when the panel layout is GONE, or when the
            // emoticon button is selected; otherwise the panels close and the keyboard is shown.
            if (ConversationBaseActivity.getImeLayout(activity).getVisibility() == View.GONE) {
                activity.hideKeyboard();
                // new Handler() binds to the calling thread's Looper, which here is the UI thread
                // that delivered the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideAttachPanel();
                    }
                }, 200);
            } else {
                if (ConversationBaseActivity.getEmoticonButton(activity).isSelected()) {
                    activity.hideKeyboard();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideAttachPanelAfterDelay();
                        }
                    }, 200);
                } else {
                    activity.hideEmoticonPanels();
                    activity.showKeyboard();
                }
            }
            // The send button state is refreshed only after the attach branch; the emoticon branch
            // skips it.
            ConversationBaseActivity.updateSendButtonFor(activity);
            return;
        } else if (ViewIds.conversation_emoticon_btn == id) {
            // 이모티콘 버튼
            Analytics.logEvent("TK_Emoticon_Touch");

            if (ConversationBaseActivity.getImeLayout(activity).getVisibility() == View.GONE) {
                activity.hideKeyboard();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideEmoticonPanelAfterDelay();
                    }
                }, 200);
            } else {
                // With the panel layout visible, a selected emoticon button means close the panels
                // and return to the keyboard; if it is not selected, the emoticon panel opens
                // after the delay.
                if (ConversationBaseActivity.getEmoticonButton(activity).isSelected()) {
                    activity.hideEmoticonPanels();
                    activity.showKeyboard();
                } else {
                    activity.hideKeyboard();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideEmoticonPanel();
                        }
                    }, 200);
                }
            }
        }
    }

    private void hideEmoticonPanel() {
        activity.showEmoticonPanel();
    }

    private void hideEmoticonPanelAfterDelay() {
        activity.showEmoticonPanel();
    }

    private void hideAttachPanel() {
        activity.showAttachPanel();
    }

    private void hideAttachPanelAfterDelay() {
        activity.showAttachPanel();
    }
}
