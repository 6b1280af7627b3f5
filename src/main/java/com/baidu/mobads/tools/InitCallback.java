/*
 * Keeps the session id from the chat init answer on the activity; until it arrives, questions
 * are answered locally.
 */
package com.baidu.mobads.tools;

import android.util.Log;

import app.feedback.ResponseCallback;

import org.json.JSONObject;

public final class InitCallback implements ResponseCallback {
    public final AIChatActivity activity;

    public InitCallback(AIChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        try {
            activity.sessionId = new JSONObject(response).optString("session_id");
        } catch (Exception e) {
            Log.e("AIChatActivity", "init answer unreadable: " + e);
        }
    }

    @Override
    public final void onError(int code, String message) {
        Log.e("AIChatActivity", "init failed " + code + ": " + message);
    }
}
