/*
 * Handles a tap on a bot answer's like button by turning the like icon on and the dislike icon
 * off. If a chat listener is set and the answer is not already liked, it records the like and
 * reports a stats event. That event carries the user's text and action 1, and it is reported under
 * subtype 4.
 */
package app.chat.holder;

import android.view.View;

import app.chat2.ChatMessage;
import app.core.EventReporter;
import app.core.StatsEvent;

import com.baidu.mobads.tools.AIChatActivity;
import com.baidu.mobads.tools.R;

public final class LikeClickListener implements View.OnClickListener {

    public final BotResponseViewHolder owner;

    public LikeClickListener(BotResponseViewHolder viewHolder) {
        this.owner = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // Icons update on every tap, even when nothing is reported.
        owner.likeButton.setImageResource(R.drawable.ic_chat_like_on);
        owner.dislikeButton.setImageResource(R.drawable.ic_chat_dislike_off);
        // State 1 means already liked, so repeat taps report nothing; moving from -1 or 0 reports
        // once.
        if (!(owner.chatListener == null || owner.feedbackState == 1)) {
            owner.feedbackState = 1;
            ChatMessage chatMessage = owner.jsonMessage;
            AIChatActivity activity = owner.chatListener.activity;
            StatsEvent statsEvent = new StatsEvent();
            // The event is also kept on the activity as its latest feedback.
            activity.eventInfo = statsEvent;
            statsEvent.question = chatMessage.userText;
            statsEvent.feedback = 1;
            EventReporter.reportSubtypeEvent(activity, statsEvent, 4);
        }
    }
}
