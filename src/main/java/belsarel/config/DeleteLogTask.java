/*
 * Runs after the user confirms deleting one log. It deletes the file named in the list row at the
 * listener's index, then on success removes that row from the adapter and refreshes it, with a
 * toast either way.
 */
package belsarel.config;

import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public final class DeleteLogTask implements Task {
    public final DeleteClickListener item;

    public DeleteLogTask(DeleteClickListener item) {
        this.item = item;
    }

    @Override
    public void execute() {
        // 删除本地log
        String path = item.path;
        int idx = item.position;
        // 触发 LogFragment 的静态初始化
        Handler handler = LogFragment.mainHandler;
        ArrayList<String> names = item.adapter.logNames;
        Boolean isDeleteSuccess = Boolean.FALSE;
        // The index is checked against the shown list, so an out-of-range index or a file that is
        // already gone becomes a failure toast rather than an exception.
        if (idx >= 0 && idx < names.size()) {
            isDeleteSuccess = new File(path, names.get(idx)).delete();
        }
        if (isDeleteSuccess) {
            names.remove(idx);
            this.item.adapter.notifyDataSetChanged();
            Toast.makeText(this.item.adapter.context, "删除成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.item.adapter.context, "日志不存在，删除失败", Toast.LENGTH_LONG).show();
        }
    }
}
