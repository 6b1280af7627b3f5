/*
 * Zero-sized margin params with two alignment flags, used by LayoutInfo to hold copied margins.
 */
package app.input;

import android.view.ViewGroup;

public final class ExtraMarginParams extends ViewGroup.MarginLayoutParams {
    public boolean startAligned;
    public boolean endAligned;

    public ExtraMarginParams() {
        super(0, 0);
    }
}
