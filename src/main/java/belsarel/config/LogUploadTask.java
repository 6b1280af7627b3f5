/*
 * Uploads one log file from the tools log folder to a BOS bucket, then reports the outcome as
 * stage event 14. It builds an HTTPS client, forms an object key from the app id, the oaid and the
 * current time, and puts the file. On success it posts UploadSuccessRunnable to
 * LogFragment.mainHandler and reports result 1. Any Throwable instead yields result 0 with the
 * error message, plus a posted UploadFailureToast. The network call runs on whatever thread calls
 * run, and UI work goes through the main handler.
 */
package belsarel.config;

import android.content.Context;
import android.os.Bundle;

import com.baidubce.Protocol;
import com.baidubce.auth.DefaultBceCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;

import app.config.MobadsBridge;
import app.core.AesUtils;
import app.core.EventReporter;
import app.core.StageEvent;

import java.io.File;

final public class LogUploadTask implements Runnable {
    public final Context context;
    public final String fileName;
    public final StageEvent report;

    public LogUploadTask(Context context, String fileName, StageEvent report) {
        this.context = context;
        this.fileName = fileName;
        this.report = report;
    }

    @Override
    public final void run() {
        try {
            // 配置 BOS 配置
            BosClientConfiguration config = new BosClientConfiguration();

            config.setEndpoint("https://bj.bcebos.com");
            // The key pair is produced at run time by AesUtils.decryptAes, and a failure there
            // lands in the same catch block as an upload error.
            DefaultBceCredentials credentials =
                    new DefaultBceCredentials(AesUtils.decryptAes("WXF0Dt4cl9NEp5Gm1BvvVj0j2a1OKtT+QI6F1hwn3bX="),
                            AesUtils.decryptAes("8FEYqkb8Wuu7N9Kyxq1eGf0zpuwPYcKLeefKD5XF8ed+ywagf8UOHlCETsKs/a5y"));
            config.setCredentials(credentials);
            config.setProtocol(Protocol.HTTPS);

            // 初始化客户端
            BosClient bosClient = new BosClient(config);


            // 定义 存储桶名称和对象Key
            String bucketName = "mobads-pre-config";
            // This is the same folder LogFragment lists: getLogDir, then /bd_tools_log/, then the
            // file name.
            File file =
                    new File(LogFragment.getLogDir(this.context) + "/bd_tools_log/" + fileName);

            StringBuilder objectKey = new StringBuilder();
            objectKey.append("/tools/log/");
            Bundle info = MobadsBridge.getInstance().queryIntegrationInfo(100);
            String appid = info.getString("appid");
            // For example, appid 123 and oaid abc at time 1000 give /tools/log/123&abc&1000.txt,
            // and a missing bundle key shows up as the text null.
            objectKey.append(appid + "&" +
                    info.getString("oaid") + "&" + System.currentTimeMillis());
            objectKey.append(".txt");
            // 上传文件
            bosClient.putObject(bucketName, objectKey.toString(), file);

            LogFragment.mainHandler.post(new UploadSuccessRunnable(this));
            report.success = 1;
            EventReporter.reportStageEvent(context, this.report, 14);
            return;
        } catch (Throwable error) {
            // report is the caller's object and is changed in place; getMessage may be null.
            report.reason = error.getMessage();
            report.success = 0;
            EventReporter.reportStageEvent(context, this.report, 14);
            LogFragment.mainHandler.post(new UploadFailureToast(this, error));
            error.printStackTrace();
            return;
        }
    }
}
