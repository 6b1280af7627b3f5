/*
 * Works like ProblemClickListener but sends the second recommended problem text, sharing the
 * view's lastClickTime so both items use one 500ms debounce window.
 */
package app.feedback;

import android.view.View;

import app.chat.ChatProblemCallback;

import com.baidu.mobads.tools.ChatAdapterListener;
import com.baidu.mobads.tools.aichat.RecommendProblemView;

public final class SecondProblemClickListener implements View.OnClickListener {
    public final RecommendProblemView view;

    public SecondProblemClickListener(RecommendProblemView view) {
        this.view = view;

    }
    @Override
    public final void onClick(View view) {
        long nowClickTime = System.currentTimeMillis();
        if (nowClickTime - this.view.lastClickTime > 500L) {
            if(this.view.problemClickListener != null && this.view.secondItemText != null && this.view.secondItemText.getText() != null) {
                ChatCallbackOwner callback = this.view.problemClickListener;
                String text = this.view.secondItemText.getText().toString();
                ChatAdapterListener listener = ((ChatProblemCallback) callback).owner.chatListener;
                if (listener != null) {
                    listener.activity.sendMessage(text);
                }
            }

            // Unlike the first item's listener, the click time is recorded for any click past the
            // debounce check, even when no question was sent.
            this.view.lastClickTime = nowClickTime;
        }

    }
}
