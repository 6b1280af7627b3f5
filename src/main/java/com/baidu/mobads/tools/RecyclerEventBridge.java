/*
 * Hands the chat list's touch events to the activity, whose input view ExRecyclerView then hides.
 */
package com.baidu.mobads.tools;

import app.recycler.OnRecyclerEventListener;

public final class RecyclerEventBridge implements OnRecyclerEventListener {
    public final AIChatActivity activity;

    public RecyclerEventBridge(AIChatActivity activity) {
        this.activity = activity;
    }
}
