/*
 * Shows a short upload-success toast with the upload task's context. Toast needs a thread with a
 * Looper, such as the main thread, to run this.
 */
package belsarel.config;

import android.widget.Toast;

public final class UploadSuccessRunnable implements Runnable {
    public final LogUploadTask task;

    public UploadSuccessRunnable(LogUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.context, "上传成功", Toast.LENGTH_SHORT).show();
    }
}
