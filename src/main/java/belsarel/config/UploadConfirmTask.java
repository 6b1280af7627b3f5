/*
 * Runs when the user confirms an upload. It enforces the daily limit through the adapter's counter
 * and then either starts a background LogUploadTask or reports that the limit was reached.
 */
package belsarel.config;

import android.os.Handler;
import android.widget.Toast;

import app.core.EventReporter;
import app.core.StageEvent;

/**
 * 确认上传日志
 */
public final class UploadConfirmTask implements Task {
    public final UploadClickListener listener;


    public UploadConfirmTask(UploadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        StageEvent event = new StageEvent();
        // 开始时间
        event.startTime = System.currentTimeMillis();
        // 上传名称
        event.name = String.valueOf(this.listener.holder.nameView.getText());
        // 获取上传频次信息
        int uploadCount = LogListAdapter.checkUploadCount(listener.adapter);
        // Ten uploads are allowed per day: a count of 9 passes and becomes 10, and the next check
        // returns 10 and is refused. The count rises when the upload starts, whether or not it
        // later succeeds.
        if (uploadCount < 10) {
            LogListAdapter.incrementUploadCount(listener.adapter);

            // 触发 LogFragment 的静态初始化
            Handler handler = LogFragment.mainHandler;
            new Thread(new LogUploadTask(listener.adapter.context, String.valueOf(listener.holder.nameView.getText()), event)).start();
        } else {
            Toast.makeText(listener.adapter.context, "今日上传次数已用完", Toast.LENGTH_LONG).show();
            // 今日上传次数已用完
            event.success = 0;
            event.reason = "今日上传次数已用完";
            // Stage code 14 records the refusal with result code 0 and the status text.
            EventReporter.reportStageEvent(listener.adapter.context, event, 14);
        }

    }
}
