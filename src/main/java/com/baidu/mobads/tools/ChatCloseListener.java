/*
 * Closes the chat screen; onDestroy then reports the stay.
 */
package com.baidu.mobads.tools;

import android.view.View;

public final class ChatCloseListener implements View.OnClickListener {
    public final AIChatActivity activity;

    public ChatCloseListener(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
