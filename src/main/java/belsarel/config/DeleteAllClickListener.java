/*
 * Click handler for the delete-all button. It shows a confirmation dialog and runs a DeleteAllTask
 * only if the user confirms.
 */
package belsarel.config;

import android.view.View;

import com.baidu.mobads.tools.R;

public final class DeleteAllClickListener implements View.OnClickListener {
    public final LogFragment fragment;
    public final String dirPath;
    public final LogListAdapter adapter;


    public DeleteAllClickListener(LogFragment fragment, String dirPath, LogListAdapter adapter) {
        this.fragment = fragment;
        this.dirPath = dirPath;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The fragment must be attached: its current context hosts the dialog, and its appContext
        // must be non-null for the message lookup.
        UploadDialog dialog = new UploadDialog(fragment.getContext());
        dialog.title = "提示";
        dialog.content = fragment.appContext.getResources().getString(R.string.mobads_log_dialog_all_message);
        dialog.callback = new DeleteAllTask(this);
        dialog.show();
    }
}
