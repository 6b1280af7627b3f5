/*
 * Runnable that sets stackFromEnd on the recycler's layout manager when it runs, so items fill
 * from the bottom when true; layout managers that are not linear are left as they are.
 */
package app.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.tools.recyclerview.ExRecyclerView;

public final class StackFromEndRunnable implements Runnable {
    public final ExRecyclerView recyclerView;
    public final boolean stackFromEnd;

    public StackFromEndRunnable(ExRecyclerView recyclerView, boolean stackFromEnd) {
        this.recyclerView = recyclerView;
        this.stackFromEnd = stackFromEnd;
    }

    @Override
    public final void run() {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager)layoutManager).setStackFromEnd(this.stackFromEnd);
        }

    }
}
