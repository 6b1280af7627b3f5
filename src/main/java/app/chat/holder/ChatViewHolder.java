/*
 * Base chat row that holds the ad listener and current message set by the adapter; it also listens
 * to its message, and bind is called on recycle to detach.
 */
package app.chat.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ChatMessage;
import app.chat2.ChatMessageListener;

import com.baidu.mobads.tools.ChatAdapterListener;

public abstract class ChatViewHolder extends RecyclerView.ViewHolder implements ChatMessageListener {
    public ChatAdapterListener adInfo;
    public ChatMessage message;

    public ChatViewHolder(View view) {
        super(view);
    }

    public abstract void bind(Object obj);
}
