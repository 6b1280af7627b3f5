/*
 * Links a recommended-problem view back to the bot-answer row that installed it.
 */
package app.chat;

import app.chat.holder.BotResponseViewHolder;
import app.feedback.ChatCallbackOwner;

public final class ChatProblemCallback implements ChatCallbackOwner {

    public final BotResponseViewHolder owner;

    public ChatProblemCallback(BotResponseViewHolder viewHolder) {
        this.owner = viewHolder;
    }
}
