/*
 * Handles a tap on the dislike button by turning the dislike icon on and the like icon off. If a
 * chat listener is set and the answer is not already disliked, it sets state 0. It then builds an
 * event with the user's text and action 0 and stores it on the activity. Instead of reporting at
 * once, it opens a feedback dialog whose callback is tied to that activity.
 */
package app.chat.holder;

import android.view.View;

import app.chat2.ChatMessage;
import app.core.StatsEvent;
import app.feedback.FeedbackDialog;

import com.baidu.mobads.tools.AIChatActivity;
import com.baidu.mobads.tools.FeedbackDialogCallback;
import com.baidu.mobads.tools.R;

public final class DislikeClickListener implements View.OnClickListener {

    public final BotResponseViewHolder owner;

    public DislikeClickListener(BotResponseViewHolder viewHolder) {
        this.owner = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        owner.dislikeButton.setImageResource(R.drawable.ic_chat_dislike_on);
        owner.likeButton.setImageResource(R.drawable.ic_chat_like_off);
        // Only a move from -1 or 1 gets past this check; a second dislike tap only refreshes the
        // icons.
        if (!(owner.chatListener == null || owner.feedbackState == 0)) {
            owner.feedbackState = 0;
            ChatMessage chatMessage = owner.jsonMessage;
            AIChatActivity activity = owner.chatListener.activity;
            StatsEvent dislikeEvent = new StatsEvent();
            activity.eventInfo = dislikeEvent;
            dislikeEvent.question = chatMessage.userText;
            dislikeEvent.feedback = 0;
            // No event is reported here; the dialog and its callback take the stored event from
            // there.
            FeedbackDialog dialog = new FeedbackDialog(activity);
            dialog.callback = new FeedbackDialogCallback(activity);
            dialog.show();
        }
    }
}
