/*
 * Holds a margin snapshot in an ExtraMarginParams. copyMargins copies the left, top, right,
 * bottom, start and end margins from the given params.
 */
package app.input;

import android.view.View;
import android.view.ViewGroup;

import app.core.ScreenUtils;

import java.util.Locale;

public final class LayoutInfo {
    public final ExtraMarginParams params = new ExtraMarginParams();

    public final void copyMargins(View view, ViewGroup.MarginLayoutParams src) {
        params.leftMargin = src.leftMargin;
        params.topMargin = src.topMargin;
        params.rightMargin = src.rightMargin;
        params.bottomMargin = src.bottomMargin;
        params.setMarginStart(src.getMarginStart());
        params.setMarginEnd(src.getMarginEnd());
        ScreenUtils.getScreenRect(view.getContext()).width();
        ScreenUtils.getScreenRect(view.getContext()).height();
    }

    @Override
    public final String toString() {
        // Formats fixed values: -1 for the two sizes and six margins, and 0 for aspect. It uses
        // the default locale, so decimal separators follow it.
        return String.format(Locale.getDefault(),
                "JsonLayoutInfo size:[w: %f, h %f], margins:[%f, %f,  %f, %f, %f, %f], aspect:[%f]",
                -1.0f, -1.0f, -1.0f, -1.0f,
                -1.0f, -1.0f, -1.0f, -1.0f, 0.0f);
    }
}
