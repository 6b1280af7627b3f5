/*
 * Observes the inner adapter and replays each change on the ExRecyclerView's HeaderFooterAdapter,
 * shifting positions past the pull header and the header views. The shift is headerViews.size() +
 * 1: with two header views, an insert at inner position 0 becomes outer position 3.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.tools.recyclerview.ExRecyclerView;

public final class AdapterDataObserverProxy extends RecyclerView.AdapterDataObserver {
    public final ExRecyclerView recyclerView;

    @Override
    public final void onChanged() {
        // A full change is forwarded as a full refresh; it is skipped when no wrapping adapter is
        // set.
        RecyclerView.Adapter adapter = this.recyclerView.wrappedAdapter ;
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        HeaderFooterAdapter adapter = this.recyclerView.wrappedAdapter;
        // Item counts pass through unchanged; only the start position moves.
        adapter.notifyItemRangeChanged((adapter.headerViews.size() + positionStart + 1), itemCount);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        HeaderFooterAdapter adapter = this.recyclerView.wrappedAdapter;

        adapter.notifyItemRangeInserted((adapter.headerViews.size() + positionStart + 1), itemCount);
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        int offset = this.recyclerView.wrappedAdapter.headerViews.size();
        this.recyclerView.wrappedAdapter.notifyItemMoved(offset + fromPosition + 1, offset + toPosition + 1);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        HeaderFooterAdapter adapter = this.recyclerView.wrappedAdapter;
        adapter.notifyItemRangeRemoved((adapter.headerViews.size() + positionStart + 1), itemCount);
    }

    public AdapterDataObserverProxy(ExRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
