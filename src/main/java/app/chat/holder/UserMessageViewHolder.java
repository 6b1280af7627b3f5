/*
 * Row for a user's question: inflates the user layout, tints the bubble with the send color, and
 * exposes the text view the adapter fills. unbind only clears the text and unregisters from the
 * given message, and message updates are ignored.
 */
package app.chat.holder;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat2.ChatMessage;
import app.core.ShapeAttributes;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.widget.BaseRelativeLayout;

public final class UserMessageViewHolder extends ChatViewHolder {
    public final TextView contentText;

    public UserMessageViewHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_user_message, viewGroup, false));
        BaseRelativeLayout baseRelativeLayout = itemView.findViewById(R.id.chat_item_bubble);
        contentText = itemView.findViewById(R.id.chat_item_content_text);
        ShapeAttributes viewBgInfo = baseRelativeLayout.getViewBgInfo();
        // Context.getColor exists from API 23; older versions go through Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewBgInfo.backgroundColor = itemView.getContext().getColor(R.color.mobads_chat_send_bg);
        } else {
            viewBgInfo.backgroundColor = itemView.getContext().getResources().getColor(R.color.mobads_chat_send_bg);
        }
        // The changed attributes are handed back so the bubble uses the new color.
        baseRelativeLayout.setViewBg(viewBgInfo);
    }

    @Override
    public final void unbind(Object o) {
        ChatMessage chatMessage = (ChatMessage) o;
        this.contentText.setText("");
        // A null message just leaves the text cleared.
        if (chatMessage != null) {
            chatMessage.listeners.remove(this);
        }
    }

    @Override
    public final void onChatMessage(ChatMessage chatMessage) {
    }
}
