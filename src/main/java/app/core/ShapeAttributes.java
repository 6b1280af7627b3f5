/*
 * Reads the mobads_bg_* styleable attributes from a TypedArray into fields that ShapeBuilder
 * consumes. A null, or 0 for the int fields, means the attribute was absent, and isEmpty reports
 * whether nothing at all was set. The attributes are read in a fixed order, because the per-corner
 * radii overwrite the uniform radius. Any exception during reading is printed, and fields read
 * before it keep their values.
 */
package app.core;

import android.content.res.TypedArray;
import android.text.TextUtils;

import com.baidu.mobads.tools.R;

import java.util.Arrays;

public final class ShapeAttributes {
    /**
     * Assigned after the try block, so it is set even when reading throws part-way.
     */
    public final String shape;
    /**
     * Boxed colours keep "not set" (null) separate from an explicit colour value of 0.
     */
    public Integer backgroundColor;
    /**
     * 0 means unset. ShapeBuilder treats only 1 to 4 as gradient directions.
     */
    public int orientation;
    public Integer startColor;
    public Integer midColor;
    public Integer endColor;
    /**
     * Holds eight values, one x,y pair per corner. Pairs 0-1, 2-3, 4-5 and 6-7 are filled from the
     * lt, rt, rb and lb attributes respectively.
     */
    public float[] cornerRadii;
    public Float radiusRate;
    public int borderWidth;
    public Integer borderColor;

    public ShapeAttributes(TypedArray typedArray) {
        this.backgroundColor = null;
        this.orientation = 0;
        this.startColor = null;
        this.midColor = null;
        this.endColor = null;
        this.cornerRadii = null;
        this.radiusRate = null;
        this.borderWidth = 0;
        this.borderColor = null;
        String shapeValue = null;
        try {
            // An empty array skips every read, which leaves all defaults and makes isEmpty true.
            if (typedArray.length() > 0) {
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_color)) {
                    this.backgroundColor = typedArray.getColor(R.styleable.BaseRelativeLayout_mobads_bg_color, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_shape)) {
                    shapeValue = typedArray.getString(R.styleable.BaseRelativeLayout_mobads_bg_shape);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_orientation)) {
                    this.orientation = typedArray.getInt(R.styleable.BaseRelativeLayout_mobads_bg_orientation, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_start_color)) {
                    this.startColor = typedArray.getColor(R.styleable.BaseRelativeLayout_mobads_bg_start_color, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_mid_color)) {
                    this.midColor = typedArray.getColor(R.styleable.BaseRelativeLayout_mobads_bg_mid_color, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_end_color)) {
                    this.endColor = typedArray.getColor(R.styleable.BaseRelativeLayout_mobads_bg_end_color, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_radius)) {
                    this.cornerRadii = new float[8];
                    // The uniform radius fills all eight slots first, so a per-corner attribute
                    // read later overrides just its pair. For example, radius 8 with lt 2 gives
                    // [2,2,8,8,8,8,8,8].
                    Arrays.fill(this.cornerRadii, typedArray.getDimensionPixelSize(R.styleable.BaseRelativeLayout_mobads_bg_radius, 0));
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_radius_lt)) {
                    float[] radii = this.cornerRadii;
                    if (radii == null) {
                        // With no uniform radius set, a single corner attribute creates the array
                        // and leaves the other corners at 0.
                        radii = new float[8];
                    }
                    this.cornerRadii = radii;
                    // The chained assignment gives the corner the same x and y radius.
                    this.cornerRadii[1] = this.cornerRadii[0] = typedArray.getDimensionPixelSize(R.styleable.BaseRelativeLayout_mobads_bg_radius_lt, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_radius_rt)) {
                    float[] radii = this.cornerRadii;
                    if (radii == null) {
                        radii = new float[8];
                    }
                    this.cornerRadii = radii;
                    this.cornerRadii[3] = this.cornerRadii[2] = typedArray.getDimensionPixelSize(R.styleable.BaseRelativeLayout_mobads_bg_radius_rt, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_radius_rb)) {
                    float[] radii = this.cornerRadii;
                    if (radii == null) {
                        radii = new float[8];
                    }
                    this.cornerRadii = radii;
                    this.cornerRadii[5] = this.cornerRadii[4] = typedArray.getDimensionPixelSize(R.styleable.BaseRelativeLayout_mobads_bg_radius_rb, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_radius_lb)) {
                    float[] radii = this.cornerRadii;
                    if (radii == null) {
                        radii = new float[8];
                    }
                    this.cornerRadii = radii;
                    this.cornerRadii[7] = this.cornerRadii[6] = typedArray.getDimensionPixelSize(R.styleable.BaseRelativeLayout_mobads_bg_radius_lb, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_radius_rate)) {
                    // With base and pbase both 1, "50%" and "50%p" both read as 0.5. A negative
                    // value such as "-50%" makes ShapeBuilder scale by width instead of height.
                    this.radiusRate = typedArray.getFraction(R.styleable.BaseRelativeLayout_mobads_bg_radius_rate, 1, 1, (float) 0.0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_border_width)) {
                    this.borderWidth = typedArray.getDimensionPixelSize(R.styleable.BaseRelativeLayout_mobads_bg_border_width, 0);
                }
                if (typedArray.hasValue(R.styleable.BaseRelativeLayout_mobads_bg_border_color)) {
                    this.borderColor = typedArray.getColor(R.styleable.BaseRelativeLayout_mobads_bg_border_color, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.shape = shapeValue;
    }

    /**
     * Returns true only when every field still holds its constructor default. An empty shape
     * string counts as absent.
     */
    public final boolean isEmpty() {
        return TextUtils.isEmpty(this.shape)
                && this.backgroundColor == null
                && this.orientation == 0
                && this.startColor == null
                && this.midColor == null
                && this.endColor == null
                && this.cornerRadii == null
                && this.radiusRate == null
                && this.borderWidth == 0
                && this.borderColor == null;
    }
}
