/*
 * When a product type is picked, looks up its code in valueMap and calls applyConfig with an empty
 * template.
 */
package belsarel.config;

import android.view.View;
import android.widget.AdapterView;

final public class ProdTypeSelectListener implements AdapterView.OnItemSelectedListener {
    @Override
    final public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Reads the spinner's current selection, not the position argument.
        this.panel.applyConfig(this.panel.valueMap.get(String.valueOf(this.panel.prodTypeSpinner.getSelectedItem())), "");
    }

    @Override
    final public void onNothingSelected(AdapterView parent) {
    }

    public final AdConfigFragment panel;

    public ProdTypeSelectListener(AdConfigFragment panel) {
        this.panel = panel;
    }
}
