/*
 * Base chat row that holds the chat listener and current message set by the adapter; it also listens
 * to its message, and unbind is called on recycle to detach.
 */
package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ChatMessage;
import app.chat2.ChatMessageListener;

import com.baidu.mobads.tools.ChatAdapterListener;

public abstract class ChatViewHolder extends RecyclerView.ViewHolder implements ChatMessageListener {
    public ChatAdapterListener chatListener;
    public ChatMessage message;

    public ChatViewHolder(View view) {
        super(view);
    }

    public abstract void unbind(Object obj);
}
