/*
 * Marker for layout params that carry a LayoutInfo; BaseRelativeLayout and LayoutHelper only touch
 * children whose params implement it.
 */
package app.input;

public interface LayoutInfoParams {
}
