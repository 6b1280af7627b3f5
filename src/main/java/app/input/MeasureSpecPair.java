/*
 * The width and height measure specs that BaseRelativeLayout hands on to RelativeLayout.onMeasure.
 */
package app.input;

public final class MeasureSpecPair {
    public int width;
    public int height;
}
