/*
 * Callback notified with a ChatMessage.
 */
package app.chat2;

public interface  ChatMessageListener{
   void  onChatMessage(ChatMessage content);
}
