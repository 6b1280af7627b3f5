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
        StatsParams params = new StatsParams(appContext);
        params.type = 505;
        // The subtype is added before the switch, so even the default branch reports it.
        params.addLongParam("subtype", subtype);
        switch (subtype) {
            case 1:
                params.addLongParam("enter", event.enterTime);
                break;
            case 2:
                params.addLongParam("enter", event.enterTime);
                params.addLongParam("quit", event.quitTime);
                // The duration is not clamped here, unlike in reportStageEvent. For example, enter
                // 1000 and quit 4000 give 3000, while quit 900 gives -100.
                params.addLongParam("duration", event.quitTime - event.enterTime);
                break;
            case 3:
                // With no question, subtypes 3 and 4 return before the thread starts, so nothing
                // is reported.
                if (event.question == null) {
                    return;
                }
                // getBytes uses the platform default charset. Base64.DEFAULT wraps lines and ends
                // the output with a newline, so the "ques" value carries that trailing line break.
                params.addLongParam("status", event.status);
                params.extraParams.put("ques", new String(Base64.encode(event.question.getBytes(), Base64.DEFAULT)));
                break;
            case 4:
                if (event.question == null) {
                    return;
                }
                params.extraParams.put("ques", new String(Base64.encode(event.question.getBytes(), Base64.DEFAULT)));
                params.addLongParam("feedback", event.feedback);
                params.addLongParam("mode", event.mode);
                params.extraParams.put("reason", event.feedbackReason);
                break;
            default:
                break;
        }
        // Sending happens on a new, unpooled thread, one per call, so the caller never waits on
        // the report.
        new Thread(new ReportTask(params)).start();
    }

    /**
     * Recognises subtypes 11 to 16. Any other subtype reports only the subtype.
     */
    public static void reportStageEvent(Context appContext, StatsEvent event, int subtype) {
        StatsParams params = new StatsParams(appContext);
        params.type = 505;
        params.addLongParam("subtype", subtype);
        switch (subtype) {
            case 11:
                params.addLongParam("enter", event.enterTime);
                break;
            case 12:
                params.addLongParam("enter", event.enterTime);
                params.addLongParam("clickId", event.clickId);
                params.extraParams.put("reason", event.reason);
                break;
            case 13:
            // Subtypes 13 and 15 send the same set of fields.
            case 15:
                params.addLongParam("starttime", event.startTime);
                params.addLongParam("endtime", event.endTime);

                long duration = event.endTime - event.startTime;
                // Negative spans are clamped. For example, start 5000 and end 4000 give -1000,
                // which is reported as 0.
                if (duration <= 0) {
                    duration = 0;
                }
                params.addLongParam("duration", duration);
                params.extraParams.put("reason", event.reason);
                break;
            case 14:
                params.addLongParam("starttime", event.startTime);
                params.extraParams.put("name", event.name);
                params.addLongParam("success", event.success);
                params.extraParams.put("reason", event.reason);
                break;
            case 16:
                // Subtype 16 sends the start time plus six string fields copied unchanged from the
                // event.
                params.addLongParam("starttime", event.startTime);
                params.extraParams.put("prod", event.prod);
                params.extraParams.put("template", event.template);
                params.extraParams.put("component", event.component);
                params.extraParams.put("act", event.act);
                params.extraParams.put("material", event.material);
                params.extraParams.put("orientation", event.orientation);
                break;
            default:
                break;
        }
        new Thread(new ReportTask(params)).start();
    }
}
