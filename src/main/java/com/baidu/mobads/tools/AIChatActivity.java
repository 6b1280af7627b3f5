/*
 * Runs a chat screen that talks to a remote bot service through two HTTP requests. onCreate
 * reports the screen opening, posts the scene parameters to an init endpoint, wires the close
 * button, input box and message list, and seeds the list with a welcome answer. sendMessage
 * appends the user's question, then either a local "still initializing" reply when sessionId is
 * empty or a loading reply plus a chat request that carries the question and session id.
 * EventReporter gets subtype 1 on creation, 2 on destruction and 3 for a question asked before a
 * session exists.
 */
package com.baidu.mobads.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.mobads.tools.recyclerview.ExRecyclerView;
import com.baidu.mobads.tools.widget.AIChatInputView;

import app.chat.ChatAdapter;
import app.chat2.ChatMessage;
import app.chat2.ChatMessageFromJson;
import app.chat2.ChatMessageListener;
import app.core.EventReporter;
import app.core.StatsEvent;
import app.feedback.HttpRequest;
import app.recycler.CollapsibleHeaderView;
import app.recycler.HeaderFooterAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AIChatActivity extends AppCompatActivity {
    public ExRecyclerView recyclerView;
    public ChatAdapter chatAdapter;
    public AIChatInputView inputView;
    /**
     * Set by InitCallback from the init answer; while it stays empty, sendMessage answers locally
     * and sends nothing.
     */
    public String sessionId = "";
    /**
     * Set once in onCreate and read again in onDestroy, so the opening and closing reports share
     * one start time.
     */
    public Long startTime;
    public StatsEvent eventInfo;

    /**
     * Returns a new object on every call because sendMessage adds per-request keys to it. A
     * JSONException is only printed, so the caller would get whatever was filled in before the
     * failure.
     */
    public static JSONObject buildSceneParams() {
        JSONObject sceneParams = new JSONObject();
        try {
            sceneParams.put("root_scene", "YOUR_ROOT_SCENE_ID");
            JSONArray subScenes = new JSONArray();
            subScenes.put("YOUR_SUB_SCENE_ID");
            sceneParams.put("sub_scenes", subScenes);
            sceneParams.put("extend", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sceneParams;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_ai_chat);
        Log.d("AIChatActivity: Version", "3.1");

        // Only startTime is filled in; subtype 1 is the opening report that pairs with subtype 2
        // in onDestroy.
        StatsEvent eventInfo = new StatsEvent();
        startTime = System.currentTimeMillis();
        eventInfo.enterTime = startTime;

        EventReporter.reportSubtypeEvent(this, eventInfo, 1);
        JSONObject sceneParams = buildSceneParams();
        HttpRequest initRequest = new HttpRequest();
        initRequest.url = "https://chat.service.example/v2/aigc/bot/init";
        // Both timeouts are in milliseconds, so the connect and read limits are 60 seconds each.
        initRequest.connectTimeout = 60000;
        initRequest.readTimeout = 60000;
        initRequest.params = sceneParams;
        // The callback keeps a reference to this activity so the init response can be handled on
        // it.
        initRequest.callback = new InitCallback(this);
        initRequest.execute();

        ImageView closeBtn = findViewById(R.id.chat_btn_close);
        closeBtn.setOnClickListener(new ChatCloseListener(this));
        inputView = findViewById(R.id.chat_input);
        inputView.setOnSendButtonListener(new SendButtonListener(this));
        recyclerView = findViewById(R.id.chat_rc_view);
        // The header has to be set before setAdapter: ExRecyclerView.setRefreshHeader throws once
        // an adapter observer is registered, and setAdapter copies the current header into the
        // wrapper.
        CollapsibleHeaderView refreshHeader = new CollapsibleHeaderView(getApplicationContext());
        recyclerView.setRefreshHeader(refreshHeader);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // ExRecyclerView posts this change, so it applies after onCreate returns; the list then
        // fills from the bottom as chats do.
        recyclerView.setStackFromEnd(true);
        chatAdapter = new ChatAdapter();
        chatAdapter.chatListener = new ChatAdapterListener(this);
        // ExRecyclerView.setAdapter casts its argument to HeaderFooterAdapter, so chatAdapter must
        // stay wrapped here or a ClassCastException follows.
        recyclerView.setAdapter(new HeaderFooterAdapter(chatAdapter));
        // ExRecyclerView casts this listener back to RecyclerEventBridge on every touch-down to
        // hide the keyboard, so it must stay that type.
        recyclerView.setOnRecyclerEventListener(new RecyclerEventBridge(this));
        // 添加欢迎语
        String welcomeText = getResources().getString(R.string.mobads_chat_welcome);
        JSONObject welcomeJson = new JSONObject();
        try {
            // Uses the same "chat_ans_text" key as the loading and initializing replies, so the
            // welcome shows up as an answer item.
            welcomeJson.put("chat_ans_text", welcomeText);
        } catch (JSONException e) {
            // Unlike buildSceneParams, a failure here is rethrown and ends onCreate with a crash.
            throw new RuntimeException(e);
        }
        ChatMessageFromJson chatMessageFromJson = new ChatMessageFromJson(welcomeJson);
        chatAdapter.addItem(chatMessageFromJson);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Creates a new event with the saved start time and the current time; subtype 2 is the
        // closing report.
        StatsEvent eventInfo = new StatsEvent();
        eventInfo.enterTime = startTime;
        eventInfo.quitTime = System.currentTimeMillis();
        EventReporter.reportSubtypeEvent(this, eventInfo, 2);
    }

    /**
     * Returns true only when the chat request was started; false for an empty session or a JSON
     * error. Either way the question is added to the list first.
     */
    public final boolean sendMessage(String question) {
        ChatMessage chatMessage = new ChatMessage(question, null, null);
        chatAdapter.addItem(chatMessage);

        try {
            StatsEvent questionEvent = new StatsEvent();
            questionEvent.question = question;
            JSONObject sceneParams = buildSceneParams();

            // TextUtils.isEmpty treats both null and "" as not yet initialized.
            if (TextUtils.isEmpty(sessionId)) {
                questionEvent.status = 0;
                JSONObject loadingJson = new JSONObject();
                loadingJson.put("chat_ans_text", "还在初始化中，请稍后再试");
                ChatMessage chatMessageFromJson = new ChatMessageFromJson(loadingJson);
                // State 0 is set before the message's listeners are notified and before it joins
                // the list.
                chatMessageFromJson.state = 0;

                CopyOnWriteArrayList<ChatMessageListener> listeners = chatMessageFromJson.listeners;

                for (ChatMessageListener listener : listeners) {
                    listener.onChatMessage(chatMessageFromJson);
                }

                for (ChatMessageListener listener : listeners) {
                    listener.onChatMessage(chatMessageFromJson);
                }
                // Added after the question, so the reply appears directly below it.
                chatAdapter.addItem(chatMessageFromJson);

                // Status 0 with subtype 3 records a question that was never sent.
                EventReporter.reportSubtypeEvent(this, questionEvent, 3);
                return false;
            }

            JSONObject loadingJson = new JSONObject();
            loadingJson.put("chat_ans_text", "回答加载中...");
            ChatMessageFromJson chatMessageFromJson = new ChatMessageFromJson(loadingJson);
            // The same loading message is later handed to SendResponseCallback, together with the
            // stats event.
            chatMessageFromJson.state = 0;

            CopyOnWriteArrayList<ChatMessageListener> listeners = chatMessageFromJson.listeners;

            for (ChatMessageListener listener : listeners) {
                listener.onChatMessage(chatMessageFromJson);
            }

            for (ChatMessageListener listener : listeners) {
                listener.onChatMessage(chatMessageFromJson);
            }
            chatAdapter.addItem(chatMessageFromJson);

            // The request body is the scene parameters plus the question, the session id and
            // query_type 0.
            sceneParams.put("chat_req_text", question);
            sceneParams.put("session_id", sessionId);
            sceneParams.put("query_type", 0);

            HttpRequest sendRequest = new HttpRequest();
            sendRequest.url = "https://chat.service.example/v2/aigc/bot/once_chat";
            sendRequest.connectTimeout = 60000;
            sendRequest.readTimeout = 60000;
            sendRequest.params = sceneParams;
            sendRequest.callback = new SendResponseCallback(this, chatMessageFromJson, questionEvent);
            sendRequest.execute();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }
}
