/*
 * Links a recommended-problem view back to the bot-answer row that installed it.
 */
package app.chat.holder;

import app.feedback.ChatCallbackOwner;

public final class ProblemClickListener implements ChatCallbackOwner {

    public final BotResponseViewHolder owner;

    public ProblemClickListener(BotResponseViewHolder viewHolder) {
        this.owner = viewHolder;
    }
}
