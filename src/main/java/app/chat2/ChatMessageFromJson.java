/*
 * Builds a ChatMessage from three JSON keys; optString yields an empty string for any missing key.
 */
package app.chat2;

import org.json.JSONObject;

public final  class ChatMessageFromJson extends ChatMessage {
    public ChatMessageFromJson(JSONObject jsonObject) {
        super(jsonObject.optString("chat_ques_text"),jsonObject.optString("chat_ans_text"),jsonObject.optString("chat_user_text"));
    }
}
