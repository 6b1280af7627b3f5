/*
 * Drives CollapsibleHeaderView's height from a ValueAnimator: on each frame, a numeric animated
 * value is truncated to int and set as the visible height, and other values are ignored.
 */
package app.recycler;

import android.animation.ValueAnimator;

public final class HeaderHeightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
   public final CollapsibleHeaderView header;

    public HeaderHeightAnimatorListener(CollapsibleHeaderView header) {
        this.header = header;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)  {
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue instanceof Number) {
            int intValue = ((Number)animatedValue).intValue();
            this.header.setVisibleHeight(intValue);
        }
    }
}
