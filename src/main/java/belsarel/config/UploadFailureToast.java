/*
 * Shows a long toast on the main thread for a failed log upload, using the failing task's context.
 */
package belsarel.config;

import android.widget.Toast;

final public class UploadFailureToast implements Runnable {
    public final LogUploadTask task;
    public final Throwable error;

    public UploadFailureToast(LogUploadTask task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        // The message asks whether the okhttp and okio jars were included when loading a class
        // failed, and points the user to the log for any other error.
        if (error instanceof NoClassDefFoundError) {
            Toast.makeText(task.context, "上传失败，请检查是否接入了okhttp和okio的jar包", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(task.context, "上传失败，具体原因请查看日志", Toast.LENGTH_LONG).show();
        }
    }
}
