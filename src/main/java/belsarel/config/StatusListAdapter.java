/*
 * Renders a list of PermissionGroup as an expandable list. Each group is a header with an arrow,
 * and each PermissionItem is a row with its name and a green tick or red cross. Groups and items
 * are found by position in the shared list. Views are recycled through GroupViewHolder and
 * ChildViewHolder stored as view tags, and ids are the positions themselves.
 */
package belsarel.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mobads.tools.R;

import java.util.ArrayList;
import java.util.List;

final public class StatusListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * This is the caller's list instance with no copy taken, so changes to it are seen the next
     * time the list view queries the adapter.
     */
    public final List groups;

    public StatusListAdapter(FragmentActivity context, ArrayList groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return ((PermissionGroup) this.groups.get(groupPosition)).items.get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // The ids are positions, so with hasStableIds true they stay stable only while the groups
        // list keeps its order.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        // Only new rows inflate the layout and tag a holder; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.childrens_item, (ViewGroup) null);
            viewHolder = new ChildViewHolder();
            viewHolder.title = convertView.findViewById(R.id.tv_child);
            viewHolder.icon = convertView.findViewById(R.id.permission_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(((PermissionItem) ((PermissionGroup) this.groups.get(groupPosition)).items.get(childPosition)).name);


        // Icon and tint both follow granted: #00FF00 over permission_correct when true, #FF0000
        // over permission_wrong when false. SRC_ATOP tints only the icon's own pixels.
        if (((PermissionItem) ((PermissionGroup) this.groups.get(groupPosition)).items.get(childPosition)).granted) {
            viewHolder.icon.setImageResource(R.drawable.permission_correct);
            viewHolder.icon.setColorFilter(Color.parseColor("#00FF00"), PorterDuff.Mode.SRC_ATOP);
        } else {
            viewHolder.icon.setImageResource(R.drawable.permission_wrong);
            viewHolder.icon.setColorFilter(Color.parseColor("#FF0000"), PorterDuff.Mode.SRC_ATOP);
        }

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // The list view asks only for positions below getGroupCount, so the lookup stays in range.
        return ((PermissionGroup) this.groups.get(groupPosition)).items.size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return ((PermissionGroup) this.groups.get(groupPosition)).title;
    }

    @Override
    public final int getGroupCount() {
        // A null list counts as zero groups.
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.parent_item, (ViewGroup) null);
            viewHolder = new GroupViewHolder();
            viewHolder.title = convertView.findViewById(R.id.tv_parent);
            viewHolder.icon = convertView.findViewById(R.id.img_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(((PermissionGroup) this.groups.get(groupPosition)).title);
        // The arrow turns 90 degrees when the group is open and back to 0 when it is closed.
        if (isExpanded) {
            viewHolder.icon.setRotation(90.0F);
        } else {
            viewHolder.icon.setRotation(0.0F);
        }

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
