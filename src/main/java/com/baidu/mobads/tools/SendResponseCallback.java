/*
 * Fills the loading answer with the bot's reply and its recommended problems (state 1), or with
 * a failure text (state 2), then reports the question under subtype 3 with status 1 or 2.
 */
package com.baidu.mobads.tools;

import app.chat2.ChatMessage;
import app.chat2.ChatMessageFromJson;
import app.chat2.ChatMessageListener;
import app.core.EventReporter;
import app.core.StatsEvent;
import app.feedback.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SendResponseCallback implements ResponseCallback {
    public final AIChatActivity activity;
    public final ChatMessageFromJson message;
    public final StatsEvent event;

    public SendResponseCallback(AIChatActivity activity, ChatMessageFromJson message, StatsEvent event) {
        this.activity = activity;
        this.message = message;
        this.event = event;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            JSONObject json = new JSONObject(response);
            ChatMessage answer = new ChatMessageFromJson(json);
            message.question = answer.question;
            message.answer = answer.answer;
            message.userText = answer.userText;
            JSONArray problems = json.optJSONArray("recommend_problems");
            for (int i = 0; problems != null && i < problems.length(); i++) {
                message.items.add(problems.optString(i));
            }
            finish(1);
        } catch (Exception e) {
            onError(-1, e.toString());
        }
    }

    @Override
    public final void onError(int code, String message) {
        this.message.answer = "回答失败，请稍后再试";
        finish(2);
    }

    /** Result 1 (answered) or 2 (failed) is both the message state and the reported status. */
    public final void finish(int result) {
        message.state = result;
        for (ChatMessageListener listener : message.listeners) {
            listener.onChatMessage(message);
        }
        event.status = result;
        EventReporter.reportSubtypeEvent(activity, event, 3);
    }
}
