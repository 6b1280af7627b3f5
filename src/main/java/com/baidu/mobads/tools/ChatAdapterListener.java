/*
 * Gives the chat rows their activity, which the like, dislike and recommended-problem taps use.
 */
package com.baidu.mobads.tools;

public final class ChatAdapterListener {
    public final AIChatActivity activity;

    public ChatAdapterListener(AIChatActivity activity) {
        this.activity = activity;
    }
}
