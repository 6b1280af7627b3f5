/*
 * RelativeLayout params that also implement LayoutInfoParams and hold a LayoutInfo, which LayoutHelper
 * attaches lazily. Width and height are read through LayoutHelper.applyLayoutDimensions.
 */
package app.input;

import android.content.res.TypedArray;
import android.widget.RelativeLayout;

public final class AttributeLayoutParams extends RelativeLayout.LayoutParams implements LayoutInfoParams {
    public LayoutInfo layoutInfo;

    public AttributeLayoutParams(int width, int height) {
        super(width, height);
    }

    @Override
    public final void setBaseAttributes(TypedArray attrs, int widthAttr, int heightAttr) {
        LayoutHelper.applyLayoutDimensions(this, attrs, widthAttr, heightAttr);
    }
}
