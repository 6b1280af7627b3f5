/*
 * Bare ViewHolder for header, footer and pull-header views, which need no binding.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class WrappedViewHolder extends RecyclerView.ViewHolder {

    public WrappedViewHolder( View itemView) {
        super(itemView);
    }
}
