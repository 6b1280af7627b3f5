/*
 * Click handler for a row's delete button. It opens a confirmation dialog whose callback is a
 * DeleteLogTask, so nothing is deleted until the user confirms.
 */
package belsarel.config;

import android.view.View;

import com.baidu.mobads.tools.R;

public final class DeleteClickListener implements View.OnClickListener {
    public final LogListAdapter adapter;
    public final String path;
    public final int position;

    public DeleteClickListener(LogListAdapter adapter, String path, int position) {
        this.adapter = adapter;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the host context, while the message text comes from the tool's
        // own resources.
        UploadDialog dialog = new UploadDialog(adapter.hostContext);
        dialog.title = "提示";
        dialog.content = adapter.context.getResources().getString(R.string.mobads_log_dialog_message);
        dialog.callback = new DeleteLogTask(this);
        dialog.show();
    }
}
