/*
 * Forwards each change of the debug-mode switch to the bridge as the "debug_mode" flag under code
 * 200.
 */
package belsarel.config;

import android.widget.CompoundButton;

import app.config.MobadsBridge;

public final class DebugModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        MobadsBridge.getInstance().reportIntegrationFlag(200, "debug_mode", isChecked);
    }
}
