/*
 * Backs the log list. Each row shows a file name and wires delete, upload, copy-path and open
 * actions to listener objects that call back into this adapter. It also keeps a per-day upload
 * counter in the "ad_tools" shared preferences, used through the static helpers.
 */
package belsarel.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobads.tools.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class LogListAdapter extends BaseAdapter {
    /* 当前环境中的context，调试工具本身 */
    public final Context context;
    /* 宿主的Context */
    public final Context hostContext;
    /* 日志名称列表 */
    public ArrayList<String> logNames;
    /* 关联的偏好设置 */
    public SharedPreferences prefs;

    public LogListAdapter(Context context, Context hostContext, ArrayList<String> logNames) {
        this.context = context;
        this.logNames = logNames;
        this.hostContext = hostContext;
    }


    /**
     * Returns today's upload count. If the stored date differs from today, including the first run
     * where it defaults to "", the count is reset to 0, today's date is stored, and 0 is returned.
     * It reads adapter.prefs, which is set only in getView, so a row must have been bound first.
     */
    public static int checkUploadCount(LogListAdapter adapter) {
        // 获取当前日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDate = sdf.format(new Date());

        // 获取存储的最后日期
        String lastDate = adapter.prefs.getString("log_last_upload_date", "");

        // 如果日期变化，则重置计数
        if (!currentDate.equals(lastDate)) {
            adapter.prefs.edit()
                    .putInt("log_upload_count", 0)
                    .putString("log_last_upload_date", sdf.format(new Date()))
                    .apply();
            return 0;
        } else {
            return adapter.prefs.getInt("log_upload_count", 0);
        }
    }

    public static void incrementUploadCount(LogListAdapter adapter) {
        // This is a read-then-write increment. apply writes to disk later but updates the
        // in-memory value at once, so the next check sees it.
        int current = adapter.prefs.getInt("log_upload_count", 0);
        adapter.prefs.edit().putInt("log_upload_count", current + 1).apply();
    }

    @Override
    public int getCount() {
        return logNames.size();
    }

    @Override
    public Object getItem(int position) {
        return logNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 对列表视图进行处理
     *
     * @param position    位置
     * @param convertView 视图
     * @param parent      父级
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogViewHolder holder;

        if (convertView == null) {
            holder = new LogViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.log_list_item, null);
            holder.nameView = convertView.findViewById(R.id.item_log_name);
            holder.deleteButton = convertView.findViewById(R.id.item_delete_btn);
            holder.uploadButton = convertView.findViewById(R.id.item_upload_btn);
            holder.copyButton = convertView.findViewById(R.id.item_copy);
            convertView.setTag(holder);
        } else {
            holder = (LogViewHolder) convertView.getTag();
        }
        // Reassigned on every bind; this assignment is what makes the static counter helpers
        // usable.
        this.prefs = this.context.getSharedPreferences("ad_tools", Context.MODE_PRIVATE);
        // Delete gets the directory plus the row position and finds the file itself, while copy
        // and open get the full file path.
        String path = LogFragment.getLogDir(this.context).getPath() + "/bd_tools_log/";
        String fullPath = path + logNames.get(position);
        holder.nameView.setText(logNames.get(position));
        // New listeners are created on every bind, so a recycled row always acts on its current
        // position and name.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, path, position));
        holder.uploadButton.setOnClickListener(new UploadClickListener(this, holder));
        holder.copyButton.setOnClickListener(new CopyPathListener(this, fullPath));
        convertView.setOnClickListener(new OpenFileListener(this, fullPath));

        return convertView;
    }
}
