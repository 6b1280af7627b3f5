/*
 * Passes the text that the input view's send button hands over to the chat activity.
 */
package com.baidu.mobads.tools;

public final class SendButtonListener {
    public final AIChatActivity a;

    public SendButtonListener(AIChatActivity activity) {
        this.a = activity;
    }

    public final boolean a(String question) {
        return a.sendMessage(question);
    }
}
