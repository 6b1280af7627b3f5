/*
 * Robolectric tests of the AI chat screen against a local ChatServer. The mobads.server property
 * points every chat request and statistics report at that server through HttpRequest.serverUrl.
 * Each test first waits for the init answer to set a session id, then types questions into the
 * input view and waits for answers on the main thread. It checks the rows on screen and the
 * reports the server received, which are picked out by their subtype. The tests cover answers,
 * recommended problems, like and dislike with the feedback dialog, the stay report on close, local
 * answers before init, and the list, adapter and layout widgets underneath.
 */
package com.baidu.mobads.tools;

import static com.baidu.mobads.tools.ChatTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import app.chat.holder.BotResponseViewHolder;
import app.chat2.ChatMessage;
import app.feedback.FeedbackDialog;
import app.input.AttributeLayoutParams;
import app.recycler.HeaderFooterAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.tools.widget.BaseRelativeLayout;

import localserver.ChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AIChatActivityTest {
    private ChatServer server;
    private ActivityController<AIChatActivity> controller;
    private AIChatActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port. Its url goes into the property before the
        // activity is built, so even the init request reaches it.
        server = new ChatServer(0);
        System.setProperty("mobads.server", server.url());
        controller = Robolectric.buildActivity(AIChatActivity.class).setup();
        activity = controller.get();
        // Init answers asynchronously. A question sent before the session id arrives is answered
        // locally, as questionBeforeInitIsAnsweredLocally shows.
        await(() -> !activity.sessionId.isEmpty());
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so that later tests fall back to DEFAULT_SERVER.
        System.clearProperty("mobads.server");
    }

    /**
     * Types a question and taps send. The box must empty at once, and the loading answer lands at
     * item before + 1, right after the question. That answer's state turns 1 when
     * SendResponseCallback fills it. The holder is looked up one adapter position further on.
     */
    private BotResponseViewHolder ask(String question) throws InterruptedException {
        int before = activity.chatAdapter.getItemCount();
        activity.inputView.editText.setText(question);
        assertEquals(View.VISIBLE, activity.inputView.sendButton.getVisibility());
        activity.inputView.sendButton.performClick();
        assertEquals("", activity.inputView.editText.getText().toString());
        ChatMessage answer = (ChatMessage) activity.chatAdapter.items.get(before + 1);
        await(() -> answer.state == 1);
        // position 0 of the list is the pull header
        return (BotResponseViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(before + 2);
    }

    /**
     * Waits until a report of that subtype arrives and returns the latest one, because reduce
     * keeps the last match. Each report is its form fields as a map.
     */
    private Map<String, String> report(String subtype) throws InterruptedException {
        await(() -> server.reports.stream().anyMatch(r -> subtype.equals(r.get("subtype"))));
        return server.reports.stream().filter(r -> subtype.equals(r.get("subtype"))).reduce((a, b) -> b).get();
    }

    @Test
    public void twoQuestionsGetTheirOwnAnswersOnScreen() throws Exception {
        assertEquals(activity.getString(R.string.mobads_chat_welcome),
                ((ChatMessage) activity.chatAdapter.items.get(0)).answer);

        ask("开屏广告");
        BotResponseViewHolder second = ask("激励视频");
        // The first answer is item 2, so it sits at adapter position 3.
        BotResponseViewHolder first = (BotResponseViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(3);

        // The welcome item plus two question-and-answer pairs make five items.
        assertEquals(5, activity.chatAdapter.getItemCount());
        // Each row must show the answer to its own question, not to the later one.
        assertTrue(first.answerText.getText().toString().contains("开屏广告"));
        assertTrue(second.answerText.getText().toString().contains("激励视频"));
        assertEquals(View.VISIBLE, second.problemView.getVisibility());
        assertEquals("激励视频的原因是什么？", second.problemView.firstItemText.getText().toString());
        assertEquals(2, server.questions.size());
        // Subtype 3 is the question report. Status 1 is what finish(1) sets for an answered
        // question.
        assertEquals("1", report("3").get("status"));
    }

    @Test
    public void emptyInputHidesTheSendButton() {
        activity.inputView.editText.setText("x");
        activity.inputView.editText.setText("");
        // Clearing the text hides send again. No item is added beyond the welcome item, and no
        // question reaches the server.
        assertEquals(View.GONE, activity.inputView.sendButton.getVisibility());
        assertEquals(1, activity.chatAdapter.getItemCount());
        assertTrue(server.questions.isEmpty());
    }

    @Test
    public void recommendedProblemIsAsked() throws Exception {
        BotResponseViewHolder answer = ask("信息流");
        ((View) answer.problemView.secondItemText.getParent()).performClick();
        await(() -> server.questions.size() == 2);
        assertEquals("如何解决信息流？", server.questions.get(1));
    }

    @Test
    public void likeTogglesIconsAndReports() throws Exception {
        BotResponseViewHolder answer = ask("插屏");
        // The like is checked only after a later question has redrawn the list, and the icons must
        // stay like-on and dislike-off. Subtype 4 is the feedback report: feedback 1 marks a like,
        // and ques carries the question Base64-encoded.
        answer.likeButton.performClick();
        ask("激励视频");
        answer = (BotResponseViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(3);
        assertEquals(R.drawable.ic_chat_like_on, shadowOf(answer.likeButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_chat_dislike_off, shadowOf(answer.dislikeButton.getDrawable()).getCreatedFromResId());
        Map<String, String> like = report("4");
        assertEquals("1", like.get("feedback"));
        assertEquals("插屏\n", new String(android.util.Base64.decode(like.get("ques"), 0)) + "\n");

        // the row, bound to the later answer as on reuse, reports a like for that answer
        activity.recyclerView.getAdapter().onBindViewHolder(answer, 5);
        // After the holder is rebound to adapter position 5, its like must be reported for the
        // question now bound there, not for the one it first showed.
        answer.likeButton.performClick();
        await(() -> server.reports.stream().filter(r -> "4".equals(r.get("subtype"))).count() == 2);
        assertEquals("激励视频", new String(android.util.Base64.decode(report("4").get("ques"), 0)));
    }

    @Test
    public void listFollowsAMovedRow() throws Exception {
        ask("开屏");

        // Moves the welcome item from index 0 to index 2. After the move notice and a layout pass,
        // adapter position 3 must show the welcome text.
        activity.chatAdapter.items.add(2, activity.chatAdapter.items.remove(0));
        activity.chatAdapter.notifyItemMoved(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        BotResponseViewHolder moved = (BotResponseViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(3);
        assertEquals(activity.getString(R.string.mobads_chat_welcome), moved.answerText.getText().toString());
    }

    @Test
    public void listScrollsWithAnyLayoutManager() {
        // A bare layout manager with no scrolling of its own must still let onScrolled add dy 30
        // to verticalScrollOffset, taking it from 0 to 30.
        activity.recyclerView.setLayoutManager(new RecyclerView.LayoutManager() {
        });
        activity.recyclerView.onScrolled(0, 30);
        assertEquals(30, activity.recyclerView.verticalScrollOffset);
    }

    @Test
    public void headerViewsHaveNoItemIds() {
        // With one header added and stable ids on, position 1 is a header and reports -1, while
        // position 2 reports the id of inner item 0.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(activity.chatAdapter);
        adapter.headerViews.add(new View(activity));
        adapter.headerViewTypes.add(10002);
        adapter.setHasStableIds(true);
        assertEquals(-1, adapter.getItemId(1));
        assertEquals(activity.chatAdapter.getItemId(0), adapter.getItemId(2));
    }

    @Test
    public void bubbleLayoutKeepsAZeroChildSide() {
        // A child whose AttributeLayoutParams give height 0 must keep height 0 after an exact 500
        // by 500 measure.
        BaseRelativeLayout layout = new BaseRelativeLayout(activity);
        View child = new View(activity);
        layout.addView(child, new AttributeLayoutParams(300, 0));
        int spec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY);
        layout.measure(spec, spec);
        assertEquals(0, child.getLayoutParams().height);
    }

    @Test
    public void closeFinishesAndReportsTheStay() throws Exception {
        // Close only finishes the activity. The stay report, subtype 2, arrives once the lifecycle
        // runs to destroy, with a nonzero enter time and a duration equal to quit minus enter.
        activity.findViewById(R.id.chat_btn_close).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        Map<String, String> stay = report("2");
        assertFalse(stay.get("enter").equals("0"));
        assertEquals(Long.parseLong(stay.get("quit")) - Long.parseLong(stay.get("enter")),
                Long.parseLong(stay.get("duration")));
    }

    @Test
    public void questionBeforeInitIsAnsweredLocally() {
        // An empty session id stands for an init with no answer yet. sendMessage returns false,
        // item 2 holds the local reply after the question at item 1, and no request goes out.
        activity.sessionId = "";
        assertFalse(activity.sendMessage("太早了"));
        ChatMessage reply = (ChatMessage) activity.chatAdapter.items.get(2);
        assertEquals("还在初始化中，请稍后再试", reply.answer);
        assertTrue(server.questions.isEmpty());
    }

    /**
     * Asks two questions and dislikes the first answer at adapter position 3. The dislike icon
     * turns on and the feedback dialog opens with six options and a plain-text comment box.
     */
    private FeedbackDialog dislike() throws Exception {
        ask("横幅");
        ask("开屏");
        BotResponseViewHolder answer = (BotResponseViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(3);
        answer.dislikeButton.performClick();
        assertEquals(R.drawable.ic_chat_dislike_on, shadowOf(answer.dislikeButton.getDrawable()).getCreatedFromResId());
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(6, dialog.selectionMap.size());
        assertEquals(InputType.TYPE_CLASS_TEXT, dialog.inputEditText.getInputType() & InputType.TYPE_MASK_CLASS);
        return dialog;
    }

    private TextView option(FeedbackDialog dialog, String label) {
        for (Object view : dialog.selectionMap.keySet()) {
            if (((TextView) view).getText().toString().equals(label)) {
                return (TextView) view;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void dislikeFeedbackWithTwoOptionsAndCommentReachesTheServer() throws Exception {
        FeedbackDialog dialog = dislike();
        option(dialog, "答非所问").performClick();
        option(dialog, "回答片面").performClick();
        // Tapping an option twice deselects it, so only the first two options go out, in display
        // order.
        option(dialog, "回答速度太慢了").performClick();
        option(dialog, "回答速度太慢了").performClick();
        dialog.inputEditText.setText("希望更具体");
        dialog.submitButton.performClick();

        assertFalse(dialog.isShowing());
        JSONObject reason = new JSONObject(report("4").get("reason"));
        assertEquals("[\"答非所问\",\"回答片面\"]", reason.getJSONArray("options").toString());
        assertEquals("希望更具体", reason.getString("content"));
        assertEquals("0", report("4").get("feedback"));
        assertEquals("1", report("4").get("mode"));
        // The reason is JSON with options and content, sent with feedback 0 and mode 1. Exactly
        // one subtype 4 report arrives, the one sent on submit.
        assertEquals(1, server.reports.stream().filter(r -> "4".equals(r.get("subtype"))).count());
    }

    @Test
    public void feedbackWithNothingChosenOrClosedSendsNothing() throws Exception {
        FeedbackDialog dialog = dislike();
        // Submit has no listener until an option is selected. Deselecting the option and clearing
        // the comment removes the listener again, so a tap leaves the dialog open.
        assertFalse(dialog.submitButton.hasOnClickListeners());
        option(dialog, "回答片面").performClick();
        assertTrue(dialog.submitButton.hasOnClickListeners());
        option(dialog, "回答片面").performClick();
        dialog.inputEditText.setText("x");
        dialog.inputEditText.setText("");
        assertFalse(dialog.submitButton.hasOnClickListeners());
        dialog.submitButton.performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
        // Asking another question first gives any pending report time to arrive before the test
        // checks that the dislike and the closed dialog sent no subtype 4 report.
        ask("再问一次");
        assertTrue(server.reports.stream().noneMatch(r -> "4".equals(r.get("subtype"))));
    }
}
