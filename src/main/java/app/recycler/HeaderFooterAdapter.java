/*
 * Wraps another adapter, surrounding its items with a collapsible pull header, extra header views
 * and footer views. It translates positions and view types between the outer list and the inner
 * adapter. Header and footer slots get their own holders and are never bound; everything else is
 * offset and delegated, together with the attach and detach callbacks. AdapterDataObserverProxy
 * applies the same offset when the inner adapter reports changes.
 */
package app.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

// Position 0 is the pull header (type 10000), then the header views (types from 10002),
// then the wrapped adapter's items, then the footer (type 10001).
public  final class HeaderFooterAdapter extends  RecyclerView.Adapter {
    public final RecyclerView.Adapter wrappedAdapter;
    /**
     * View type for the entry of headerViews at the same index; onCreateViewHolder finds a header
     * view by viewType - 10002, so the type at index i must be 10002 + i.
     */
    public final ArrayList headerViewTypes;
    public final ArrayList headerViews;
    /**
     * Every footer slot reports type 10001, and its holder is always created from the first entry.
     */
    public final ArrayList footerViews;
    /**
     * Supplies the view for position 0 and must be set before that holder is created.
     */
    public CollapsibleHeaderView header;

    public HeaderFooterAdapter(RecyclerView.Adapter mWrappedAdapter) {
        this.wrappedAdapter = mWrappedAdapter;
        this.headerViewTypes = new ArrayList();
        this.headerViews = new ArrayList();
        this.footerViews = new ArrayList();
    }
    
    /**
     * Header views occupy positions 1 through headerViews.size(); with two of them, positions 1
     * and 2.
     */
    public final boolean isHeaderPosition(int position) {
        return position >= 1 && position < headerViews.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView( RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Forwarded so the inner adapter sees the same lifecycle as if it were attached directly.
        this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The pull header and header views have nothing to bind. Footers land past the wrapped
        // count after the offset and are skipped.
        if (this.isHeaderPosition(position) || position == 0)return;
        position -= this.headerViews.size()+1;
        if (this.wrappedAdapter != null && position < this.wrappedAdapter.getItemCount()) {
            this.wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(  ViewGroup parent, int viewType) {
        if (viewType == 10000) {
            CollapsibleHeaderView header = this.header;

            return new WrappedViewHolder(header.getHeaderView());
        }else if (this.headerViews.size() > 0 && this.headerViewTypes.contains(viewType)) {
            View view;
            if (this.headerViews.size() > 0 && this.headerViewTypes.contains(viewType)) {
                view =(View) this.headerViews.get((viewType - 10002));
            }else {
                view =null;
            }

            return new WrappedViewHolder( view);
        }else if (viewType == 10001 ) {
           return new WrappedViewHolder((View) this.footerViews.get(0));
        }else {
            return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // With 2 header views, 5 items and 1 footer the count is 9: position 0 is the pull header,
        // 1 and 2 are headers, 3 to 7 map to inner 0 to 4, and 8 is the footer.
        int wrappedPosition = position - (1+this.headerViews.size());
        if(position == 0) {
            return 10000;
        }else if (isHeaderPosition(position)) {
            return (Integer) this.headerViewTypes.get((position - 1));
        }else {
            int footerStart = this.getItemCount() - this.footerViews.size();
            if (this.footerViews.size() > 0 && position >= footerStart) {
                return 10001;
            }else {
                return (this.wrappedAdapter != null && wrappedPosition < this.wrappedAdapter.getItemCount()) ? this.wrappedAdapter.getItemViewType(wrappedPosition) : 0;
            }

        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams  = holder.itemView.getLayoutParams();
        // In a staggered grid, the pull header, header views and footers span every column, while
        // inner items keep their own span.
        if (layoutParams != null  && layoutParams  instanceof StaggeredGridLayoutManager.LayoutParams) {
            int position = holder.getLayoutPosition();
            if (!this.isHeaderPosition(position) && position != 0) {
                int layoutPosition = holder.getLayoutPosition();
                int footerStart = this.getItemCount() - this.footerViews.size();
                if (this.footerViews.size() > 0 && layoutPosition >= footerStart) {
                    ((StaggeredGridLayoutManager.LayoutParams)layoutParams).setFullSpan(true);
                }
            }else {
                ((StaggeredGridLayoutManager.LayoutParams)layoutParams).setFullSpan(true);
            }
        }

       this.wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        this.wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only the inner adapter's own holders go on; the header and footer wrappers have no
        // inner state.
        if (!(holder instanceof WrappedViewHolder)) {
            this.wrappedAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns -1 for the pull header and the header views (up to headerViews.size()).
        // Otherwise it subtracts the header count, and one more only when this adapter has stable
        // ids, before asking the inner adapter.
        if (this.wrappedAdapter == null || position <= this.headerViews.size()) {
            return -1L;
        }else {
            position -= this.headerViews.size();
            if (this.hasStableIds()) {
                --position;
            }

            return position < this.wrappedAdapter.getItemCount() ? this.wrappedAdapter.getItemId(position) : -1L;
        }
    }

    @Override
    public  int getItemCount() {
        // One slot for the pull header, plus headers, footers and inner items; without an inner
        // adapter only the fixed slots count.
        return ((this.wrappedAdapter != null) ? (this.headerViews.size() + this.footerViews.size() + this.wrappedAdapter.getItemCount()+1) : (this.headerViews.size() + this.footerViews.size() + 1));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Empty payloads mean a full bind. Non-empty ones go to the inner adapter with the same
        // offset, skipping the pull header and the headers.
        if (payloads.isEmpty()) {
            this.onBindViewHolder(holder, position);
        }else if (!this.isHeaderPosition(position) && position != 0) {
            position -= this.headerViews.size()+1;
            if (this.wrappedAdapter != null && position < this.wrappedAdapter.getItemCount()) {
                this.wrappedAdapter.onBindViewHolder(holder, position, payloads);
            }
        }
    }
}
