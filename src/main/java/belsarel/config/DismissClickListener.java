/*
 * Closes the given UploadDialog on click without calling its callback; UploadDialog attaches it to
 * the cancel button.
 */
package belsarel.config;

import android.view.View;

final public class DismissClickListener implements View.OnClickListener {
    @Override
    final public void onClick(View v) {
        this.dialog.dismiss();
    }

    public final UploadDialog dialog;

    public DismissClickListener(UploadDialog dialog) {
        this.dialog = dialog;
    }
}
