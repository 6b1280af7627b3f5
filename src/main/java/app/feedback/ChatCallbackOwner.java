/*
 * What a RecommendProblemView holds as its problem click target; the click listeners cast it back
 * to ChatProblemCallback to reach the bot-answer row.
 */
package app.feedback;

public interface ChatCallbackOwner {
}
