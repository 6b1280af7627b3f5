/*
 * Confirm-button handler that runs the dialog's callback when one is set, then dismisses the
 * dialog.
 */
package belsarel.config;

import android.view.View;

final public class ConfirmClickListener implements View.OnClickListener {
    @Override
    final public void onClick(View v) {
        // With no callback set, confirm only closes the dialog, like cancel.
        if (this.dialog.callback != null) {
            this.dialog.callback.execute();
        }

        this.dialog.dismiss();
    }

    public final UploadDialog dialog;

    public ConfirmClickListener(UploadDialog dialog) {
        this.dialog = dialog;
    }
}
