/*
 * Caches the title and status icon of one permission row so recycled views skip findViewById.
 */
package belsarel.config;

import android.widget.ImageView;
import android.widget.TextView;

final public class ChildViewHolder {
    public TextView title;
    public ImageView icon;
}
