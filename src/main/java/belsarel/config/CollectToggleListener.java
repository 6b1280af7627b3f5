/*
 * Toggles log collection through the bridge. The current state is read from query 103's "logout"
 * flag, and the opposite value is written under code 201. Start and stop times go into the
 * fragment's entryInfo, which is reported with stage code 13 after either switch.
 */
package belsarel.config;

import android.view.View;
import android.widget.Button;

import app.config.MobadsBridge;
import app.core.EventReporter;

import com.baidu.mobads.tools.R;

import java.io.File;
import java.util.ArrayList;

public final class CollectToggleListener implements View.OnClickListener {
    public final LogFragment fragment;

    public final Button toggleButton;
    public final LogListAdapter adapter;
    public final String dirPath;

    public CollectToggleListener(LogFragment fragment, Button toggleButton, LogListAdapter adapter, String dirPath) {
        this.fragment = fragment;
        this.toggleButton = toggleButton;
        this.adapter = adapter;
        this.dirPath = dirPath;
    }

    @Override
    public void onClick(View v) {
        // 当前已经是正在采集日志，所以要关闭日志采集下
        if (MobadsBridge.getInstance().queryIntegrationInfo(103).getBoolean("logout")) {
            // 记录日志关闭时间
            this.fragment.entryInfo.endTime = System.currentTimeMillis();
            this.fragment.entryInfo.reason = "stop";
            // After collection stops, the list is rebuilt from the directory so new files appear;
            // a missing directory gives an empty list.
            MobadsBridge.getInstance().reportIntegrationFlag(201, "logout", false);
            // 提示下
            toggleButton.setText(R.string.mobads_log_collect_begin);
            // 底部的listView刷新
            File[] files = new File(dirPath).listFiles();
            ArrayList<String> logNames = new ArrayList<>();
            if (files != null) {
                for (File file : files) {
                    logNames.add(file.getName());
                }
            }
            // The adapter's list is replaced rather than edited, so later delete tasks that reach
            // it through the adapter see the new list.
            this.adapter.logNames = logNames;
            this.adapter.notifyDataSetChanged();
        } else {
            // 开启日志采集
            MobadsBridge.getInstance().reportIntegrationFlag(201, "logout", true);
            toggleButton.setText(R.string.mobads_log_collect_end);
            // 日志采集开始时间
            this.fragment.entryInfo.startTime = System.currentTimeMillis();
            // Only startTime is set here; stopTime keeps the value from the last stop until the
            // next one.
            this.fragment.entryInfo.reason = "start";
        }
        EventReporter.reportStageEvent(this.fragment.appContext, this.fragment.entryInfo, 13);
    }

}
