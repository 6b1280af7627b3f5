/*
 * Passes the text that the input view's send button hands over to the chat activity.
 */
package com.baidu.mobads.tools;

public final class SendButtonListener {
    public final AIChatActivity activity;

    public SendButtonListener(AIChatActivity activity) {
        this.activity = activity;
    }

    public final boolean onSend(String question) {
        return activity.sendMessage(question);
    }
}
