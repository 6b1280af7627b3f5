/*
 * Reports the dislike that opened the feedback dialog, with the submitted reason, as subtype 4.
 * Mode 1 marks feedback sent from the dialog.
 */
package com.baidu.mobads.tools;

import app.core.EventReporter;
import app.core.StatsEvent;

public final class FeedbackDialogCallback implements ChatCallback {
    public final AIChatActivity activity;

    public FeedbackDialogCallback(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubmit(String reason) {
        StatsEvent event = activity.eventInfo;
        if (event == null) {
            return;
        }
        event.feedbackReason = reason;
        event.mode = 1;
        EventReporter.reportSubtypeEvent(activity, event, 4);
    }
}
