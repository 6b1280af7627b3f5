/*
 * Runs after the user confirms clearing all logs. It deletes every entry in the log directory and,
 * only if all deletions succeed, empties the adapter's list and refreshes it.
 */
package belsarel.config;

import android.os.Handler;
import android.widget.Toast;

import java.io.File;

public final class DeleteAllTask implements Task {
    public final DeleteAllClickListener listener;

    public DeleteAllTask(DeleteAllClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        String dirPath = this.listener.dirPath;
        // 触发 LogFragment 的静态初始化
        Handler handler = LogFragment.mainHandler;
        File[] files = new File(dirPath).listFiles();
        Boolean isDeleteSuccess;
        // A missing directory gives a null listing and counts as failure. An empty directory
        // counts as success and still clears the list.
        if (files != null) {
            isDeleteSuccess = Boolean.TRUE;
            for (File file : files) {
                if (file != null && !file.delete()) {
                    // Stops at the first file that cannot be deleted. Files removed before it stay
                    // removed, but the list is left unchanged.
                    isDeleteSuccess = Boolean.FALSE;
                    break;
                }
            }
        } else {
            isDeleteSuccess = Boolean.FALSE;
        }
        if (isDeleteSuccess) {
            Toast.makeText(this.listener.fragment.appContext, "删除成功", Toast.LENGTH_LONG).show();
            this.listener.adapter.logNames.clear();
            this.listener.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this.listener.fragment.appContext, "删除失败", Toast.LENGTH_LONG).show();
        }
    }
}
