/*
 * Stand-in for AndroidX RecyclerView (not served by Maven Central): a vertical list that asks its
 * adapter for holders, stacks them top to bottom, binds only inserted and changed rows (every row
 * on a full change), moves a moved row's holder and recycles removed holders by view type. Only
 * the members this project calls are here.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private Adapter adapter;
    private LayoutManager layoutManager;
    /**
     * Recycled holders are pooled per view type with no cap, whereas AndroidX keeps at most five
     * of each type by default.
     */
    private final SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
    private final ArrayList<ViewHolder> attached = new ArrayList<>();
    private boolean fullRebuild = true;
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            fullRebuild = true;
            scheduleRebuild();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            for (int i = positionStart; i < positionStart + itemCount && i < attached.size(); i++) {
                if (attached.get(i) != null) {
                    attached.get(i).stale = true;
                }
            }
            scheduleRebuild();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount && positionStart <= attached.size(); i++) {
                attached.add(positionStart, null);
            }
            scheduleRebuild();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            for (int i = 0; i < itemCount && positionStart < attached.size(); i++) {
                recycle(attached.remove(positionStart));
            }
            scheduleRebuild();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (fromPosition < attached.size() && toPosition < attached.size()) {
                ViewHolder holder = attached.remove(fromPosition);
                attached.add(toPosition, holder);
                if (holder != null) {
                    removeView(holder.itemView);
                    addView(holder.itemView, toPosition);
                }
            }
            scheduleRebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
            adapter.onDetachedFromRecyclerView(this);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
            adapter.onAttachedToRecyclerView(this);
        }
        fullRebuild = true;
        scheduleRebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Holders now on screen, in adapter order. */
    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < attached.size(); i++) {
            if (attached.get(i).itemView == child) {
                return i;
            }
        }
        return -1;
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < attached.size() ? attached.get(position) : null;
    }

    private boolean rebuildPending;

    /** Like the real list, items are laid out on the next pass of the main loop, not at once. */
    void scheduleRebuild() {
        if (!rebuildPending) {
            rebuildPending = true;
            post(() -> {
                rebuildPending = false;
                rebuild();
            });
        }
    }

    /**
     * Rows already on screen keep their holder; only inserted rows, changed rows and rows whose
     * view type changed are bound. A full change (or counts that disagree) binds every row.
     */
    void rebuild() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (fullRebuild || attached.size() != count) {
            fullRebuild = false;
            for (ViewHolder holder : attached) {
                recycle(holder);
            }
            attached.clear();
            for (int i = 0; i < count; i++) {
                attached.add(null);
            }
        }
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ViewHolder holder = attached.get(i);
            if (holder != null && holder.itemViewType != type) {
                recycle(holder);
                holder = null;
            }
            if (holder == null) {
                ArrayList<ViewHolder> list = pool.get(type);
                holder = list != null && !list.isEmpty() ? list.remove(list.size() - 1) : adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
                attached.set(i, holder);
                addView(holder.itemView, i);
                adapter.onViewAttachedToWindow(holder);
                holder.stale = true;
            }
            holder.position = i;
            if (holder.stale) {
                holder.stale = false;
                adapter.onBindViewHolder(holder, i, new ArrayList<>());
            }
        }
        requestLayout();
    }

    private void recycle(ViewHolder holder) {
        if (holder == null) {
            return;
        }
        removeView(holder.itemView);
        if (adapter != null) {
            adapter.onViewDetachedFromWindow(holder);
            adapter.onViewRecycled(holder);
        }
        ArrayList<ViewHolder> list = pool.get(holder.itemViewType);
        if (list == null) {
            pool.put(holder.itemViewType, list = new ArrayList<>());
        }
        list.add(holder);
    }

    /**
     * The position is ignored and only a layout is requested, whereas AndroidX scrolls to the row.
     */
    public void scrollToPosition(int position) {
        requestLayout();
    }

    /**
     * Every row is measured at the full width and the heights are summed; the layout manager takes
     * no part, unlike AndroidX, which measures through it.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int total = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childHeight = lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeight);
            total += child.getMeasuredHeight();
        }
        setMeasuredDimension(width, resolveSize(total, heightSpec));
    }

    /**
     * Every row is stacked from the top, even when no layout manager is set; AndroidX skips layout
     * without one and lays out only visible rows.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, y, r - l, y + child.getMeasuredHeight());
            y += child.getMeasuredHeight();
        }
    }

    public void onScrolled(int dx, int dy) {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        int position = -1;
        /** Set when the row must be bound again on the next pass. */
        boolean stale;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        /**
         * In this stub each range callback defaults to onChanged(), whereas AndroidX's defaults do
         * nothing, so a subclass that overrides only onChanged also hears range updates here.
         */
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();
        private boolean stableIds;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1L;
        }

        public final boolean hasStableIds() {
            return stableIds;
        }

        /**
         * No check is made here, whereas AndroidX throws IllegalStateException if observers are
         * already registered.
         */
        public void setHasStableIds(boolean hasStableIds) {
            stableIds = hasStableIds;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onViewRecycled(VH holder) {
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : new ArrayList<>(observers)) o.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public abstract static class LayoutManager {
    }
}
