/*
 * Handles the config switch of an AdConfigFragment by copying the new state into the fragment's
 * switchOn flag and reporting stage event 15. Turning the switch on stamps the static
 * AdConfigFragment.lastUpdateTime and reports "open". Turning it off saves config mode false
 * through MobadsBridge and reports "close", with the stamped time as start and now as end.
 */
package belsarel.config;

import android.widget.CompoundButton;

import app.config.MobadsBridge;
import app.core.EventReporter;
import app.core.StageEvent;

final public class DebugSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final AdConfigFragment panel;

    public DebugSwitchListener(AdConfigFragment panel) {
        this.panel = panel;
    }

    @Override
    final public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AdConfigFragment fragment = this.panel;
        // SaveConfigClickListener reads switchOn to decide whether to check its switch before
        // saving.
        fragment.switchOn = isChecked;
        if (!isChecked) {
            MobadsBridge.saveAdConfigMode(fragment.appContext, false);
            StageEvent request = new StageEvent();
            long now = System.currentTimeMillis();
            request.endTime = now;
            // The start time is the stamp written on the last "on" branch, so the reported
            // interval spans the time the switch stayed on.
            request.startTime = AdConfigFragment.lastUpdateTime;
            request.reason = "close";
            EventReporter.reportStageEvent(this.panel.appContext, request, 15);
        } else {
            StageEvent request = new StageEvent();
            long now = System.currentTimeMillis();
            AdConfigFragment.lastUpdateTime = now;
            request.startTime = now;
            request.reason = "open";
            EventReporter.reportStageEvent(this.panel.appContext, request, 15);
        }
    }
}
