/*
 * Works on a BaseRelativeLayout. It reads layout dimensions into AttributeLayoutParams and walks
 * the children, attaching a LayoutInfo to each child whose params are LayoutInfoParams and lack one.
 */
package app.input;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.tools.widget.BaseRelativeLayout;

public final class LayoutHelper {
    public final BaseRelativeLayout layout;

    public LayoutHelper(BaseRelativeLayout layout) {
        this.layout = layout;
    }

    public static void applyLayoutDimensions(AttributeLayoutParams params,
                                             TypedArray attrs, int widthAttr, int heightAttr) {
        // getLayoutDimension with a default returns 0 for a missing attribute instead of throwing.
        params.width = attrs.getLayoutDimension(widthAttr, 0);
        params.height = attrs.getLayoutDimension(heightAttr, 0);
    }

    public final boolean measureChildren() {
        if (layout == null) return false;

        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = layout.getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp instanceof LayoutInfoParams) {
                // The cast assumes every LayoutInfoParams params is an AttributeLayoutParams. Any other
                // implementer would throw ClassCastException.
                AttributeLayoutParams layoutParams = (AttributeLayoutParams) lp;
                if (layoutParams.layoutInfo == null) {
                    layoutParams.layoutInfo = new LayoutInfo();
                }
                if (layoutParams.layoutInfo != null) {
                    child.getMeasuredWidthAndState();
                    child.getMeasuredHeightAndState();
                }
            }
        }
        // Returns false in every case, including a null layout.
        return false;
    }
}
