/*
 * When a template is picked, passes the product type's mapped code and the template's displayed
 * label to applyConfig.
 */
package belsarel.config;

import android.view.View;
import android.widget.AdapterView;

final public class TemplateSelectListener implements AdapterView.OnItemSelectedListener {
    @Override
    final public void onItemSelected(AdapterView parent, View view, int position, long id) {
        AdConfigFragment fragment = this.panel;
        String prodType = fragment.valueMap.get(String.valueOf(fragment.prodTypeSpinner.getSelectedItem()));
        // The template goes in as its label, not mapped through valueMap, which is the same form
        // saved as chinese_prod_template.
        String template = String.valueOf(this.panel.templateSpinner.getSelectedItem());
        this.panel.applyConfig(prodType, template);
    }

    @Override
    final public void onNothingSelected(AdapterView parent) {
    }

    public final AdConfigFragment panel;

    public TemplateSelectListener(AdConfigFragment panel) {
        this.panel = panel;
    }
}
