/*
 * Click handler that copies a log file's full path to the clipboard as plain text and tells the
 * user it can be pulled with adb.
 */
package belsarel.config;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 拷贝路径按钮
 */
public final class CopyPathListener implements View.OnClickListener {
    public final LogListAdapter adapter;

    public final String path;

    public CopyPathListener(LogListAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "label" is only the clip's description; the copied text is the path.
        ClipData clip = ClipData.newPlainText("label", path);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(adapter.context, "文件路径已复制，可使用adb pull导出", Toast.LENGTH_SHORT).show();
    }
}
