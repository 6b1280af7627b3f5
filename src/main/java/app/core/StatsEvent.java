/*
 * Fields of one statistics report; EventReporter reads those that the report's subtype needs.
 */
package app.core;

public class StatsEvent {
    public long enterTime;
    public long quitTime;
    public long startTime;
    public long endTime;
    public String question;
    public int status;
    // 1: liked, 0: disliked
    public int feedback;
    // 0: icon tap, 1: sent from the feedback dialog
    public int mode;
    public String feedbackReason;
    public int clickId;
    public String reason;
    public String name;
    public int success;
    public String prod;
    public String template;
    public String component;
    public String act;
    public String material;
    public String orientation;
}
