/*
 * Plain holder for one chat exchange: question, answer and user text, a state starting at 0, and
 * the creation time in milliseconds.
 */
package app.chat2;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatMessage  {
    public int state=0;
    /**
     * Copy-on-write, so listeners can be iterated while others are added or removed.
     */
    public final CopyOnWriteArrayList<ChatMessageListener> listeners=new CopyOnWriteArrayList<>();
    public String question ="";
    public  String answer ="";
    public   String userText="";
    public final long timestamp;
    public final ArrayList items= new ArrayList();

    public ChatMessage(String question, String answer, String userText) {
        this.question = question;
        this.answer = answer;
        this.userText = userText;
        this.timestamp = System.currentTimeMillis();
    }
}
