/*
 * Row for a bot answer: inflates the bot layout, tints its bubble and wires the like and dislike
 * buttons. Those listeners read this holder's feedbackState, chatListener and jsonMessage at tap time, so
 * they follow whichever message is bound. bindBotResponse fills the answer text and shows or hides
 * the suggested problems and the feedback bar according to the message state. It runs on bind and
 * again from onChatMessage whenever the message notifies its listeners. Work pending on the
 * main-looper handler is cleared on rebind and on recycle.
 */
package app.chat.holder;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat2.ChatMessage;
import app.chat2.ChatMessageFromJson;
import app.core.CallbackDispatcher;
import app.core.ShapeAttributes;
import app.feedback.ProblemTextUpdater;

import com.baidu.mobads.tools.R;
import com.baidu.mobads.tools.aichat.RecommendProblemView;
import com.baidu.mobads.tools.widget.BaseRelativeLayout;

public final class BotResponseViewHolder extends ChatViewHolder {
    public ChatMessageFromJson jsonMessage;
    /**
     * Uses the main looper, so anything posted here runs on the UI thread.
     */
    public final ChatHandler handler = new ChatHandler(Looper.getMainLooper());
    // -1: no feedback yet, 0: disliked, 1: liked
    public int feedbackState = -1;
    public final RecommendProblemView problemView;
    public final View feedbackBar;
    public final ImageView likeButton;
    public final TextView answerText;
    public final ImageView dislikeButton;

    public BotResponseViewHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.holder_bot_response, viewGroup, false));
        Context context = itemView.getContext();
        BaseRelativeLayout baseRelativeLayout = itemView.findViewById(R.id.chat_item_bubble);
        problemView = itemView.findViewById(R.id.chat_item_problem);
        feedbackBar = itemView.findViewById(R.id.chat_item_feedback);
        likeButton = itemView.findViewById(R.id.chat_item_feedback_like);
        answerText = itemView.findViewById(R.id.chat_item_answer_text);
        ShapeAttributes viewBgInfo = baseRelativeLayout.getViewBgInfo();
        // Context.getColor needs API 23; older versions use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewBgInfo.backgroundColor = context.getColor(R.color.mobads_chat_response_bg);
        } else {
            viewBgInfo.backgroundColor = context.getResources().getColor(R.color.mobads_chat_response_bg);
        }
        baseRelativeLayout.setViewBg(viewBgInfo);
        likeButton.setOnClickListener(new LikeClickListener( this));
        // The dislike button is looked up here rather than with the other views, and before its
        // listener is set.
        dislikeButton = itemView.findViewById(R.id.chat_item_feedback_dislike);
        dislikeButton.setOnClickListener(new DislikeClickListener( this));
    }

    @Override
    public final void unbind(Object o) {
        // The cast accepts null or a ChatMessageFromJson; the adapter only assigns JSON messages
        // to this holder type.
        ChatMessage chatMessage = (ChatMessageFromJson) o;
        if (chatMessage != null) {
            chatMessage.listeners.remove(this);
        }
        // A null token removes every pending callback and message.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onChatMessage(ChatMessage chatMessage) {
        // Other message types are ignored, because only JSON messages carry answer, state and
        // items.
        if (chatMessage instanceof ChatMessageFromJson) {
            bindBotResponse(((ChatMessageFromJson) chatMessage));
        }
    }

    public final void bindBotResponse(ChatMessageFromJson chatMessageFromJson) {
        answerText.setText(chatMessageFromJson.answer);
        // State 0 and state 2 hide both the problem view and the feedback bar. State 1 shows the
        // bar with both icons off, and shows problems only when items is non-empty.
        switch (chatMessageFromJson.state) {
            case 0:
                problemView.setVisibility(View.GONE);
                feedbackBar.setVisibility(View.GONE);
                return;
            case 1:
                if (!chatMessageFromJson.items.isEmpty()) {
                    // The problem text update goes through the dispatcher instead of being set
                    // directly.
                    CallbackDispatcher.dispatch(new ProblemTextUpdater(problemView, chatMessageFromJson.items));
                    problemView.setVisibility(View.VISIBLE);
                } else {
                    problemView.setVisibility(View.GONE);
                }
                feedbackBar.setVisibility(View.VISIBLE);
                // Icons and feedback state reset on every state-1 bind, so a reused row neither
                // shows nor keeps the previous answer's choice.
                dislikeButton.setImageResource(R.drawable.ic_chat_dislike_off);
                likeButton.setImageResource(R.drawable.ic_chat_like_off);
                feedbackState = -1;
                return;
            case 2:
                problemView.setVisibility(View.GONE);
                feedbackBar.setVisibility(View.GONE);
                return;
            default:
                // Any other state updates only the answer text and leaves visibility as it was.
                return;
        }
    }
}
