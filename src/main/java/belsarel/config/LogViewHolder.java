/*
 * Caches the views of one log row so a recycled row skips its findViewById lookups.
 */
package belsarel.config;

import android.widget.Button;
import android.widget.TextView;

public final class LogViewHolder {
    /* 文件名称 */
    public TextView nameView;
    /* 删除按钮 */
    public Button deleteButton;
    /* 上传按钮 */
    public Button uploadButton;
    /* 拷贝路径按钮 */
    public Button copyButton;
}
