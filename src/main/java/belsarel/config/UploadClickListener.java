/*
 * Click handler for a row's upload button. It asks for confirmation and passes this listener, with
 * the row's holder, to an UploadConfirmTask, which reads the file name when confirmed.
 */
package belsarel.config;

import android.view.View;

/**
 * 上传按钮，点击事件监听
 */
public final class UploadClickListener implements View.OnClickListener {
    public final LogListAdapter adapter;
    public final LogViewHolder holder;

    public UploadClickListener(LogListAdapter adapter, LogViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        UploadDialog dialog = new UploadDialog(adapter.hostContext);
        dialog.title = "提示";
        dialog.content = "你确定要上传这条日志吗？";
        dialog.callback = new UploadConfirmTask(this);
        dialog.show();
    }
}
