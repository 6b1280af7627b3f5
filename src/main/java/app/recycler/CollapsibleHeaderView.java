/*
 * Pull-to-reveal header whose visible height is its layout params height, starting at 0.
 * dragHeader grows or shrinks that height by the drag distance. It switches state between 0 and 1
 * around the natural height measured at construction. setState(2) animates the height back to that
 * natural height. getType and getHeaderView let an adapter treat the view as a header item.
 */
package app.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public final class CollapsibleHeaderView extends FrameLayout {
    public final int headerHeight;
    public int state;

    public CollapsibleHeaderView(Context context) {
        super(context);
        this.state = 0;
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.setMargins(0, 0, 0, 0);
        setLayoutParams(layoutParams);
        setPadding(0, 0, 0, 0);

    }

    /**
     * Grows only while the header sits at top 0 and shrinks only while some of it is visible. With
     * visible height 50, distance 30 and headerHeight 60, the height becomes 80 and the state
     * becomes 1.
     */
    public final void dragHeader(float distanceY) {
        int currentTop = getTop();
        if (distanceY > 0 && currentTop == 0) {
            setVisibleHeight(getVisibleHeight()+(int)distanceY);
        }else if (distanceY < 0 && getVisibleHeight() > 0) {
            setVisibleHeight(getVisibleHeight()+(int)distanceY);
        }
        // States above 1, such as 2, are left unchanged by dragging.
        if (this.state <= 1) {
            if (getVisibleHeight() > headerHeight) {
                this.setState(1);
            } else {
                this.setState(0);
            }
        }

    }

    public int getVisibleHeight() {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        int visibleHeight = 0;
        if (layoutParams != null) {
            visibleHeight = layoutParams.height;
        }
        return visibleHeight;
    }

    public  void setState(int state) {
        if (state == this.state) {
            return;
        }

        if (state == 2) {
            ValueAnimator animator = ValueAnimator.ofInt(this.getVisibleHeight(), headerHeight);
            animator.setDuration(300L).start();
            animator.addUpdateListener(new HeaderHeightAnimatorListener(this));
            animator.start();
        }

        this.state = state;
    }

    /**
     * Negative heights clamp to 0, so 20 + (-35) gives 0; without layout params nothing changes.
     */
    public void setVisibleHeight(int height) {
        int visibleHeight = Math.max(0, height);
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp != null) {
            lp.height = visibleHeight;
            this.setLayoutParams(lp);
        }

    }

    public int getType() {
        return 0;
    }

    public  View getHeaderView() {
        return this;
    }
}
