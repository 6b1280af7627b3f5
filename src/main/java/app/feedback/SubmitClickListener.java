/*
 * Sends the feedback: the selected options in display order and the comment go to the dialog's
 * callback as one JSON reason ({"options": [...], "content": "..."}), then the dialog closes.
 */
package app.feedback;

import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubmitClickListener implements View.OnClickListener {
    public final FeedbackDialog dialog;

    public SubmitClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        JSONArray options = new JSONArray();
        for (String option : dialog.problems) {
            for (Object entry : dialog.selectionMap.keySet()) {
                TextView optionView = (TextView) entry;
                if ("1".equals(dialog.selectionMap.get(entry)) && option.equals(optionView.getText().toString())) {
                    options.put(option);
                }
            }
        }
        JSONObject reason = new JSONObject();
        try {
            reason.put("options", options);
            reason.put("content", dialog.inputEditText.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dialog.callback != null) {
            dialog.callback.onSubmit(reason.toString());
        }
        dialog.hideKeyboard(dialog.inputEditText);
        dialog.dismiss();
    }
}
