/*
 * Gradient drawable whose corner radius is recomputed from its current bounds and cornerRatio each
 * time an outline is requested, so the outline follows size changes.
 */
package app.input;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import app.core.ShapeBuilder;

public final class RoundRectDrawable extends GradientDrawable {
    // set while the corner radius is updated from getOutline so no invalidation is triggered
    public boolean suppressInvalidate = false;
    public final float cornerRatio;

    public RoundRectDrawable(GradientDrawable.Orientation orientation, int[] colors, float ratio) {
        super(orientation, colors);
        this.cornerRatio = ratio;
    }

    @Override
    public final void getOutline(Outline outline) {
        // Ratios outside -1..1 skip the recomputation and keep the radius already set.
        if (cornerRatio >= -1.0f && cornerRatio <= 1.0f) {
            Rect bounds = getBounds();
            float radius = ShapeBuilder.computeRadiusRatio(
                bounds.width(), bounds.height(), cornerRatio);
            // A negative result leaves the previous radius in place.
            if (radius >= 0.0f) {
                suppressInvalidate = true;
                setCornerRadius(radius);
                suppressInvalidate = false;
            }
        }
        // super builds the outline from the radius just set, so the update must come first.
        super.getOutline(outline);
    }

    @Override
    public final void invalidateSelf() {
        if (!suppressInvalidate) {
            super.invalidateSelf();
        }
    }
}
