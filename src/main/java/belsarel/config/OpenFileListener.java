/*
 * Opens a log file in whatever app the system offers for viewing it, shared as a FileProvider
 * content URI rather than a raw file path.
 */
package belsarel.config;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 打开日志文件
 */
public final class OpenFileListener implements View.OnClickListener {
    public final LogListAdapter adapter;
    public final String path;

    public OpenFileListener(LogListAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // The authority must match a FileProvider declared in the manifest; otherwise this
            // throws and the catch below swallows it.
            Uri result = FileProvider.getUriForFile(adapter.context,
                    "com.baidu.mobads.tools.fileprovider",
                    file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The wildcard type lets any viewer respond, and the read grant lets the receiving app
            // open the content URI.
            intent.setDataAndType(result, "*/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            adapter.hostContext.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
