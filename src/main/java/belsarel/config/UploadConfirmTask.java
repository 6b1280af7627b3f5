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
    public final UploadClickListener holder;


    public UploadConfirmTask(UploadClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void execute() {
        StageEvent feedbackRequest = new StageEvent();
        // 开始时间
        feedbackRequest.startTime = System.currentTimeMillis();
        // 上传名称
        feedbackRequest.name = String.valueOf(this.holder.holder.nameView.getText());
        // 获取上传频次信息
        int uploadIdx = LogListAdapter.checkUploadCount(holder.adapter);
        // Ten uploads are allowed per day: a count of 9 passes and becomes 10, and the next check
        // returns 10 and is refused. The count rises when the upload starts, whether or not it
        // later succeeds.
        if (uploadIdx < 10) {
            LogListAdapter.incrementUploadCount(holder.adapter);

            // 触发 LogFragment 的静态初始化
            Handler handler = LogFragment.mainHandler;
            new Thread(new LogUploadTask(holder.adapter.context, String.valueOf(holder.holder.nameView.getText()), feedbackRequest)).start();
        } else {
            Toast.makeText(holder.adapter.context, "今日上传次数已用完", Toast.LENGTH_LONG).show();
            // 今日上传次数已用完
            feedbackRequest.success = 0;
            feedbackRequest.reason = "今日上传次数已用完";
            // Stage code 14 records the refusal with result code 0 and the status text.
            EventReporter.reportStageEvent(holder.adapter.context, feedbackRequest, 14);
        }

    }
}
