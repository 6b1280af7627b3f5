/*
 * Re-checks the feedback dialog's submit button after every edit of its comment box.
 */
package app.feedback;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputWatcher implements TextWatcher {
    public final FeedbackDialog dialog;

    public InputWatcher(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        FeedbackDialog.updateSubmitState(dialog);
    }

    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
