/*
 * Stand-in for AndroidX StaggeredGridLayoutManager: a span count and its position queries,
 * plus the LayoutParams with the full-span flag that HeaderFooterAdapter sets.
 */
package androidx.recyclerview.widget;

import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    private final int spanCount;

    public StaggeredGridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int[] findLastVisibleItemPositions(int[] into) {
        return into;
    }

    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        return into;
    }

    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return into;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public boolean fullSpan;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public void setFullSpan(boolean fullSpan) {
            this.fullSpan = fullSpan;
        }
    }
}
