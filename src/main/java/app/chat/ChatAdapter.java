/*
 * Shows chat messages in a RecyclerView, with user questions as one row type and JSON-backed bot
 * answers as another. addItem appends a message, notifies the insertion and scrolls the attached
 * list. On bind, each holder stops listening to its previous message and starts listening to the
 * new one, so later updates reach only the row now showing that message. The adapter's chatListener is
 * copied into every holder at bind time, and on recycle the holder detaches from its message.
 */
package app.chat;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.holder.BotResponseViewHolder;
import app.chat.holder.ChatViewHolder;
import app.chat.holder.UserMessageViewHolder;
import app.chat2.ChatMessage;
import app.chat2.ChatMessageFromJson;

import com.baidu.mobads.tools.ChatAdapterListener;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ChatAdapter extends RecyclerView.Adapter {
    /**
     * Copy-on-write, so each add makes a new backing array and reads see a consistent snapshot.
     */
    public final CopyOnWriteArrayList<ChatMessage> items;
    public ChatAdapterListener chatListener;
    public RecyclerView recyclerView;

    public ChatAdapter() {
        this.items = new CopyOnWriteArrayList<>();
    }

    final public void addItem(ChatMessage chatMessage) {
        items.add(chatMessage);
        // indexOf gives the first element equal to the message, so a message added twice is
        // reported at its first position.
        notifyItemInserted(items.indexOf(chatMessage));
        RecyclerView recyclerView = this.recyclerView;
        // Scrolls only while attached; recyclerView is null before attach and after detach.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(items.size());
        }
    }

    @Override
    final public int getItemCount() {
        return items.size();
    }

    @Override
    final public long getItemId(int i) {
        ChatMessage chatMessage = items.get(i);
        // Mixes the class hash with the timestamp, so a user and a bot message sharing a timestamp
        // still get different ids.
        return ((long) chatMessage.getClass().hashCode()) + chatMessage.timestamp;
    }

    @Override
    final public int getItemViewType(int i) {
        // Type 1 marks ChatMessageFromJson and 0 everything else, matching the split in
        // onCreateViewHolder.
        return items.get(i) instanceof ChatMessageFromJson ? 1 : 0;
    }

    @Override
    final public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    final public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
        chatViewHolder.chatListener = chatListener;
        ChatMessage chatMessage = items.get(i);
        if (chatViewHolder instanceof UserMessageViewHolder) {
            UserMessageViewHolder userMessageViewHolder = (UserMessageViewHolder) chatViewHolder;
            ChatMessage previousMessage = userMessageViewHolder.message;
            // Text is cleared and the old listener removed before the new message is attached, so
            // a reused holder never reacts to a message it no longer shows.
            userMessageViewHolder.contentText.setText("");
            if (previousMessage != null) {
                previousMessage.listeners.remove(userMessageViewHolder);
            }
            userMessageViewHolder.message = chatMessage;
            chatMessage.listeners.add(userMessageViewHolder);
            userMessageViewHolder.contentText.setText(chatMessage.question);
        } else if ((chatViewHolder instanceof BotResponseViewHolder) && (chatMessage instanceof ChatMessageFromJson)) {
            BotResponseViewHolder botResponseViewHolder = (BotResponseViewHolder) chatViewHolder;
            ChatMessageFromJson chatMessageFromJson = (ChatMessageFromJson) chatMessage;
            ChatMessage previousMessage = botResponseViewHolder.message;
            if (previousMessage != null) {
                previousMessage.listeners.remove(botResponseViewHolder);
            }
            // A null token drops every callback still pending for the previous message.
            botResponseViewHolder.handler.removeCallbacksAndMessages(null);
            botResponseViewHolder.message = chatMessageFromJson;
            // jsonMessage keeps the typed reference that the like and dislike listeners read.
            botResponseViewHolder.jsonMessage = chatMessageFromJson;
            chatMessageFromJson.listeners.add(botResponseViewHolder);
            botResponseViewHolder.problemView.setProblemClickListener(new ChatProblemCallback(botResponseViewHolder));
            botResponseViewHolder.bindBotResponse(chatMessageFromJson);
        }
    }

    @Override
    final public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any type other than 1 yields a user-message row.
        if (i != 1) {
            return new UserMessageViewHolder(viewGroup);
        }
        return new BotResponseViewHolder(viewGroup);
    }

    @Override
    final public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared so addItem stops scrolling a detached list.
        this.recyclerView = null;
    }

    @Override
    final public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
        // unbind removes the holder from its message's listeners before
        // the reference is dropped.
        chatViewHolder.unbind(chatViewHolder.message);
        chatViewHolder.message = null;
    }
}
