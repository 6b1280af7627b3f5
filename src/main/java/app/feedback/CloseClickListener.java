/*
 * Closes the feedback dialog without sending anything.
 */
package app.feedback;

import android.view.View;

/**
 * Dismisses without calling the dialog's callback, so closing sends no feedback report.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final FeedbackDialog dialog;

    public CloseClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard is hidden first, while the comment box is still shown.
        dialog.hideKeyboard(dialog.inputEditText);
        dialog.dismiss();
    }
}
