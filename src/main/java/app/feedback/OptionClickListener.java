/*
 * Toggles a feedback option between selected ("1", theme-coloured text) and not selected ("0"),
 * then lets the dialog update its submit button.
 */
package app.feedback;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public final class OptionClickListener implements View.OnClickListener {
    public final FeedbackDialog dialog;

    public OptionClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean selected = !"1".equals(dialog.selectionMap.get(view));
        dialog.selectionMap.put(view, selected ? "1" : "0");
        view.setSelected(selected);
        ((TextView) view).setTextColor(selected ? dialog.themeColor : Color.BLACK);
        FeedbackDialog.updateSubmitState(dialog);
    }
}
