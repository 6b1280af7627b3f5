/*
 * Saves the ad configuration chosen on the six spinners of an AdConfigFragment when clicked. Each
 * spinner's displayed text is mapped through panel.valueMap to a code, and the codes are collected
 * in a JSONObject. The object is stored twice in the "ad_tools" preferences: first as
 * ad_config_spinner_array, then, after feeds_native is renamed to feed, as ad_config_info. Before
 * building it, the code forces the switch on and sets config mode true through MobadsBridge.
 * Afterwards it reports stage event 16 with the same six codes.
 */
package belsarel.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.baidu.mobads.tools.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.MobadsBridge;
import app.core.EventReporter;
import app.core.StageEvent;

final public class SaveConfigClickListener implements View.OnClickListener {
    @Override
    final public void onClick(View v) {
        // Checking the switch fires any change listener attached to it, and a save leaves the
        // switch on.
        if (!panel.switchOn) {
            configSwitch.setChecked(true);
        }


        MobadsBridge.saveAdConfigMode(panel.appContext, true);
        JSONObject config = new JSONObject();

        try {
            // valueMap.get returns null for a label that has no mapping, and JSONObject.put with a
            // null value removes the key, so that field is left out.
            config.put("prod_type", panel.valueMap.get(String.valueOf(panel.prodTypeSpinner.getSelectedItem())));
            config.put("prod_template", panel.valueMap.get(String.valueOf(panel.templateSpinner.getSelectedItem())));
            config.put("prod_style", panel.valueMap.get(String.valueOf(panel.styleSpinner.getSelectedItem())));
            config.put("interact_type", panel.valueMap.get(String.valueOf(panel.interactTypeSpinner.getSelectedItem())));
            config.put("material_type", panel.valueMap.get(String.valueOf(panel.materialTypeSpinner.getSelectedItem())));
            config.put("orientation_type", panel.valueMap.get(String.valueOf(panel.orientationSpinner.getSelectedItem())));
            // The template is also stored as its displayed label, not its code.
            config.put("chinese_prod_template", String.valueOf(panel.templateSpinner.getSelectedItem()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This only warns: a float_layer style with video material is still saved.
        if ("float_layer".equals(panel.valueMap.get(String.valueOf(panel.styleSpinner.getSelectedItem())))) {
            if ("video".equals(panel.valueMap.get(String.valueOf(panel.materialTypeSpinner.getSelectedItem())))) {
                Toast.makeText(panel.appContext, R.string.float_layer_for_image, Toast.LENGTH_LONG).show();
            }
        }

        // apply writes in the background.
        SharedPreferences.Editor spinnerEditor = panel.appContext.getSharedPreferences("ad_tools", Context.MODE_PRIVATE).edit();
        spinnerEditor.putString("ad_config_spinner_array", String.valueOf(config));
        spinnerEditor.apply();

        // The rename happens after the spinner copy was saved, so ad_config_spinner_array keeps
        // feeds_native while ad_config_info gets feed.
        if ("feeds_native".equals(config.optString("prod_type"))) {
            try {
                config.put("prod_type", "feed");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        SharedPreferences.Editor infoEditor = panel.appContext.getSharedPreferences("ad_tools", Context.MODE_PRIVATE).edit();
        infoEditor.putString("ad_config_info", String.valueOf(config));
        infoEditor.apply();
        Toast.makeText(panel.appContext, R.string.ad_config_finish, Toast.LENGTH_LONG).show();

        // 上报本阶段的事件-----------------------------------------
        StageEvent entryInfo = new StageEvent();
        // The report fields repeat the valueMap lookups, so they match the saved codes but keep
        // feeds_native without the rename.
        entryInfo.startTime = System.currentTimeMillis();
        entryInfo.prod = panel.valueMap.get(String.valueOf(panel.prodTypeSpinner.getSelectedItem()));
        entryInfo.template = panel.valueMap.get(String.valueOf(panel.templateSpinner.getSelectedItem()));
        entryInfo.component = panel.valueMap.get(String.valueOf(panel.styleSpinner.getSelectedItem()));
        entryInfo.act = panel.valueMap.get(String.valueOf(panel.interactTypeSpinner.getSelectedItem()));
        entryInfo.material = panel.valueMap.get(String.valueOf(panel.materialTypeSpinner.getSelectedItem()));
        entryInfo.orientation = panel.valueMap.get(String.valueOf(panel.orientationSpinner.getSelectedItem()));
        EventReporter.reportStageEvent(panel.appContext, entryInfo, 16);
    }

    public final AdConfigFragment panel;
    public final Switch configSwitch;

    public SaveConfigClickListener(AdConfigFragment panel, Switch configSwitch) {
        this.panel = panel;
        this.configSwitch = configSwitch;
    }
}
