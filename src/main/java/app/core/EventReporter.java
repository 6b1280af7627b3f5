/*
 * Builds type-505 statistics reports from a StatsEvent and sends each one on its own thread. Both
 * methods follow the same path: create a StatsParams from the context, add the subtype, add the
 * fields that subtype needs, then start a new Thread running a ReportTask. The two methods share
 * no state. They differ only in which subtypes they recognise.
 */
package app.core;

import android.content.Context;
import android.util.Base64;

public abstract class EventReporter {
    /**
     * Recognises subtypes 1 to 4. Any other subtype still sends a report, but that report carries
     * only the subtype.
     */
    public static void reportSubtypeEvent(Context appContext, StatsEvent event, int subtype) {
        StatsParams reportBuilder = new StatsParams(appContext);
        reportBuilder.type = 505;
        // The subtype is added before the switch, so even the default branch reports it.
        reportBuilder = reportBuilder.addLongParam("subtype", subtype);
        switch (subtype) {
            case 1:
                reportBuilder.addLongParam("enter", event.enterTime);
                break;
            case 2:
                reportBuilder.addLongParam("enter", event.enterTime);
                reportBuilder.addLongParam("quit", event.quitTime);
                // The duration is not clamped here, unlike in reportStageEvent. For example, enter
                // 1000 and quit 4000 give 3000, while quit 900 gives -100.
                reportBuilder.addLongParam("duration", (event.quitTime - event.enterTime));
                break;
            case 3:
                // With no question, subtypes 3 and 4 return before the thread starts, so nothing
                // is reported.
                if (event.question == null) {
                    return;
                }
                // getBytes uses the platform default charset. Base64.DEFAULT wraps lines and ends
                // the output with a newline, so the "ques" value carries that trailing line break.
                String question = new String(Base64.encode(event.question.getBytes(), Base64.DEFAULT));
                reportBuilder.addLongParam("status", event.status);
                reportBuilder.extraParams.put("ques", question);
                break;
            case 4:
                if (event.question == null) {
                    return;
                }
                String ques = new String(Base64.encode(event.question.getBytes(), Base64.DEFAULT));
                String reason = event.feedbackReason;
                reportBuilder.extraParams.put("ques", ques);
                reportBuilder.addLongParam("feedback", event.feedback);
                reportBuilder.addLongParam("mode", event.mode);
                reportBuilder.extraParams.put("reason", reason);
                break;
            default:
                break;
        }
        // Sending happens on a new, unpooled thread, one per call, so the caller never waits on
        // the report.
        new Thread(new ReportTask(reportBuilder)).start();
    }

    /**
     * Recognises subtypes 11 to 16. Any other subtype reports only the subtype.
     */
    public static void reportStageEvent(Context appContext, StatsEvent event, int subtype) {
        StatsParams reportTask = new StatsParams(appContext);
        reportTask.type = 505;
        reportTask = reportTask.addLongParam("subtype", subtype);
        switch (subtype) {
            case 11:
                reportTask.addLongParam("enter", event.enterTime);
                break;
            case 12:
                reportTask.addLongParam("enter", event.enterTime);
                reportTask.addLongParam("clickId", event.clickId);
                String reason = event.reason;
                reportTask.extraParams.put("reason", reason);
                break;
            case 13:
            // Subtypes 13 and 15 send the same set of fields.
            case 15:
                reportTask.addLongParam("starttime", event.startTime);
                reportTask.addLongParam("endtime", event.endTime);

                long duration = (event.endTime - event.startTime);
                // Negative spans are clamped. For example, start 5000 and end 4000 give -1000,
                // which is reported as 0.
                if (duration <= 0) {
                    duration = 0;
                }
                reportTask.addLongParam("duration", duration);
                reportTask.extraParams.put("reason", event.reason);
                break;
            case 14:
                reportTask.addLongParam("starttime", event.startTime);
                reportTask.extraParams.put("name", event.name);
                reportTask.addLongParam("success", event.success);
                reportTask.extraParams.put("reason", event.reason);
                break;
            case 16:
                // Subtype 16 sends the start time plus six string fields copied unchanged from the
                // event.
                reportTask.addLongParam("starttime", event.startTime);
                String prod = event.prod;
                String genre = event.template;
                String component = event.component;
                String act = event.act;
                String material = event.material;
                String orientation = event.orientation;

                reportTask.extraParams.put("prod", prod);
                reportTask.extraParams.put("template", genre);
                reportTask.extraParams.put("component", component);
                reportTask.extraParams.put("act", act);
                reportTask.extraParams.put("material", material);
                reportTask.extraParams.put("orientation", orientation);
                break;
            default:
                break;
        }
        new Thread(new ReportTask(reportTask)).start();
    }
}
