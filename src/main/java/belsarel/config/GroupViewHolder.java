/*
 * Caches the title and arrow icon of one group header so recycled views skip findViewById.
 */
package belsarel.config;

import android.widget.ImageView;
import android.widget.TextView;

final public class GroupViewHolder {
    public TextView title;
    public ImageView icon;
}
