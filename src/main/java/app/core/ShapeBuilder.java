/*
 * Turns ShapeAttributes into a RoundRectDrawable. buildShape resolves the shape name, the colours
 * and the corner settings, then hands them to createShape, which configures the drawable. A
 * background colour alone gives a solid fill, while orientations 1 to 4 switch to a two- or
 * three-stop gradient. computeRadiusRatio separately converts a radius rate into a pixel radius.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import app.input.RoundRectDrawable;

public abstract class ShapeBuilder {
    public static RoundRectDrawable buildShape(ShapeAttributes attributes) {
        // A null or empty shape defaults to "round_rect". Any other name that is neither
        // round_rect nor oval makes the method return null.
        String shapeType = !TextUtils.isEmpty(attributes.shape) ? attributes.shape : "round_rect";

        // A missing background becomes 0, which is fully transparent as an ARGB int.
        int[] colors = new int[]{ attributes.backgroundColor != null ? attributes.backgroundColor : 0 };

        GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
        switch (attributes.orientation) {
            case 1:
                gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 2:
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 3:
                gradientOrientation = GradientDrawable.Orientation.TL_BR;
                break;
            case 4:
                gradientOrientation = GradientDrawable.Orientation.TR_BL;
                break;
            default:
                break;
        }

        // Outside 1 to 4, the single background colour and the TOP_BOTTOM default are kept. Inside
        // that range the gradient stops replace the background entirely, with a missing start or
        // end treated as 0.
        if (attributes.orientation >= 1 && attributes.orientation <= 4) {
            int startColor = attributes.startColor != null ? attributes.startColor : 0;
            int endColor = attributes.endColor != null ? attributes.endColor : 0;
            if (attributes.midColor != null) {
                colors = new int[]{ startColor, attributes.midColor, endColor };
            } else {
                colors = new int[]{ startColor, endColor };
            }
        }

        if ("round_rect".equals(shapeType)) {
            int borderColor = attributes.borderColor != null ? attributes.borderColor : 0;
            float[] cornerRadii = attributes.cornerRadii != null ? attributes.cornerRadii : new float[8];
            // The -2.0 default lies outside the [-1, 1] range that computeRadiusRatio accepts, so
            // it leads to -1 there.
            float radiusRate = attributes.radiusRate != null ? attributes.radiusRate : (float) -2.0;
            // Arrays shorter than 8 are replaced with all zeros, since createShape only applies
            // radii when it has 8 values.
            if (cornerRadii.length < 8) {
                cornerRadii = new float[8];
            }
            return createShape(GradientDrawable.RECTANGLE, gradientOrientation, colors, borderColor, attributes.borderWidth, cornerRadii, radiusRate);
        } else if ("oval".equals(shapeType)) {
            int borderColor = attributes.borderColor != null ? attributes.borderColor : 0;
            // An oval gets no corner radii and always uses the -2.0 rate.
            return createShape(GradientDrawable.OVAL, gradientOrientation, colors, borderColor, attributes.borderWidth, null, (float) -2.0);
        }
        return null;
    }

    /**
     * buildShape passes shapeType RECTANGLE for round_rect and OVAL for oval. Radii are applied
     * only for RECTANGLE.
     */
    public static RoundRectDrawable createShape(int shapeType, GradientDrawable.Orientation orientation, int[] colors, int borderColor, int borderWidth, float[] cornerRadii, float radiusRate) {
        RoundRectDrawable roundRect = new RoundRectDrawable(orientation, colors, radiusRate);
        roundRect.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // One colour is set as a solid fill. Two or three colours stay as the gradient given to
        // the constructor.
        if (colors.length == 1) {
            roundRect.setColor(colors[0]);
        }
        // A stroke is drawn only when the width is positive. A zero width ignores borderColor.
        if (borderWidth > 0) {
            roundRect.setStroke(borderWidth, borderColor);
        }
        roundRect.setShape(shapeType);
        if (shapeType == GradientDrawable.RECTANGLE && cornerRadii != null && cornerRadii.length >= 8) {
            roundRect.setCornerRadii(cornerRadii);
        }
        return roundRect;
    }

    /**
     * The rate must lie in [-1, 1]. A negative rate with a positive width scales the width.
     * Otherwise a positive height is scaled. For example, width 200, height 80 and rate -0.5 give
     * 100, while rate 0.5 gives 40. Rate -2, or a zero height with a positive rate, gives -1.
     */
    public static float computeRadiusRatio(float widthParam, float heightParam, float radiusRate) {
        if (radiusRate >= -1.0f && radiusRate <= 1.0f) {
            if (radiusRate < 0.0f && widthParam > 0.0f) {
                return widthParam * Math.abs(radiusRate);
            }
            if (heightParam > 0.0f) {
                return heightParam * Math.abs(radiusRate);
            }
        }
        return -1.0f;
    }
}
