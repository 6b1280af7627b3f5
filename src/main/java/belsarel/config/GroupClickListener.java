/*
 * Reports stage event 12 with detail "click" and the group position when a collapsed group in the
 * status list is tapped.
 */
package belsarel.config;

import android.view.View;
import android.widget.ExpandableListView;

import app.core.EventReporter;
import app.core.StageEvent;

final public class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    @Override
    final public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Only collapsed groups are reported, so taps that close a group are not counted.
        if (!parent.isGroupExpanded(groupPosition)) {
            StageEvent request = new StageEvent();
            request.clickId = groupPosition;
            request.reason = "click";
            EventReporter.reportStageEvent(this.panel.appContext, request, 12);
            // Returning false in both branches leaves the usual expand and collapse to the list
            // view.
            return false;
        } else {
            return false;
        }
    }

    public final StatusFragment panel;

    public GroupClickListener(StatusFragment panel) {
        this.panel = panel;
    }
}
