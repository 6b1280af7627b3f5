/*
 * Sends the first recommended problem's text as a new question when its item is clicked, ignoring
 * clicks within 500ms of the last accepted one.
 */
package app.feedback;

import android.view.View;

import app.chat.ChatProblemCallback;

import com.baidu.mobads.tools.ChatAdapterListener;
import com.baidu.mobads.tools.aichat.RecommendProblemView;

public final class ProblemClickListener implements View.OnClickListener {
    public final RecommendProblemView view;

    public ProblemClickListener(RecommendProblemView view) {
        this.view = view;

    }
    @Override
    public final void onClick(View view) {
        long nowClickTime = System.currentTimeMillis();
        // Debounce: a click within 500ms of the recorded time is dropped. The time is recorded only
        // when a send was attempted, so a click ignored for missing text does not reset the
        // window.
        if (nowClickTime - this.view.lastClickTime > 500L) {
            if(this.view.problemClickListener != null && this.view.firstItemText != null && this.view.firstItemText.getText() != null) {
                ChatCallbackOwner callback = this.view.problemClickListener;
                String text = this.view.firstItemText.getText().toString();
                ChatAdapterListener listener = ((ChatProblemCallback) callback).owner.chatListener;
                if (listener != null) {
                    listener.activity.sendMessage(text);
                }

                this.view.lastClickTime = nowClickTime;
            }
        }

    }
}
