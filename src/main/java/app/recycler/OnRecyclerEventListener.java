/*
 * Listener type that ExRecyclerView keeps for touch events on the list.
 */
package app.recycler;

public interface OnRecyclerEventListener {
}
