/*
 * An image view that can paint a shape background built from styled attributes and clip its
 * drawing to a rounded rectangle inside its padding. initAttrs reads a fixed corner radius and a
 * radius rate. onLayout turns them into a clip path once the view has a size, and draw applies
 * that path. onMeasure can also derive one side from the other through an aspect ratio.
 */
package com.baidu.mobads.tools.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.mobads.tools.R;

import app.core.ShapeAttributes;
import app.core.ShapeBuilder;

import java.util.Arrays;

public class BaseImageView extends AppCompatImageView {

    /**
     * When positive, onMeasure keeps one measured side and derives the other from it. With
     * fixWidth, a width of 300 and a ratio of 1.5 give a height of 200.
     */
    public final float aspectRatio;
    public final boolean fixWidth;
    /**
     * Eight values, an x and a y radius for each corner, in the order Path.addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left.
     */
    public final float[] radii = new float[8];
    /**
     * -2 lies outside [-1, 1], so onLayout treats the rate as unset unless the attribute supplies
     * one.
     */
    public float radiusRate = -2.0F;
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();
    public boolean clipEnabled = false;

    public BaseImageView(Context context) {
        super(context);
        aspectRatio = -1.0F;
        fixWidth = true;
        initAttrs(context, null, R.attr.mobadsBaseImageViewStyle);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        aspectRatio = -1.0F;
        fixWidth = true;
        initAttrs(context, attrs, R.attr.mobadsBaseImageViewStyle);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        aspectRatio = -1.0F;
        fixWidth = true;
        initAttrs(context, attrs, R.attr.mobadsBaseImageViewStyle);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseImageView, defStyleAttr, 0);
        ShapeAttributes viewBgInfo = new ShapeAttributes(ta);

        // 设置背景形状
        setViewBg(viewBgInfo);

        // 设置裁切
        if (ta.hasValue(R.styleable.BaseRelativeLayout_mobads_layout_radius)) {
            // The same pixel radius is written to all eight slots, so every corner is rounded
            // equally.
            Arrays.fill(radii, ta.getDimensionPixelSize(R.styleable.BaseRelativeLayout_mobads_layout_radius, 0));
        }
        // With base and pbase both 1, "50%" and "50%p" both give 0.5. If the attribute is absent,
        // the current value of -2 is kept.
        radiusRate = ta.getFraction(R.styleable.BaseRelativeLayout_mobads_layout_radius_rate, 1, 1, radiusRate);
        // The TypedArray must be recycled only after all reads, because later reads would fail.
        ta.recycle();
    }

    @Override
    public final void draw(Canvas canvas) {
        if (clipEnabled) {
            // The path is built in onLayout. Until a layout with a non-zero size happens,
            // clipEnabled stays false and drawing is unclipped.
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // This compares bit patterns rather than using ==. A radius of -0.0f has different bits
        // from 0.0f, so it counts as a radius here.
        int zeroEqualityNum = Float.floatToIntBits(0.0F);
        boolean hasRadius = false;
        for (float radius : radii) {
            // 只要有一个角有半径的，就进行裁切处理
            if (Float.floatToIntBits(radius) != zeroEqualityNum) {
                hasRadius = true;
                break;
            }
        }

        // 没有圆角且比例参数无效时，直接返回
        if (!hasRadius && !(radiusRate >= -1.0F && radiusRate <= 1.0F)) {
            return;
        }

        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        // 有效宽高
        float contentWidth = getWidth() - paddingLeft - getPaddingRight();
        float contentHeight = getHeight() - paddingTop - getPaddingBottom();
        // 计算圆角半径
        float radius = ShapeBuilder.computeRadiusRatio(contentWidth, contentHeight, radiusRate);
        if (radius > 0.0F) {
            Arrays.fill(radii, radius);
        }

        // 裁切
        rect.set(paddingLeft, paddingTop, paddingLeft + contentWidth, paddingTop + contentHeight);
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CCW);
        // Once set, this flag is not cleared in this class, so draw keeps clipping on every frame.
        clipEnabled = true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0.0F) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (fixWidth) {
                height = (int) (width / aspectRatio);
            } else {
                width = (int) (height * aspectRatio);
            }
            setMeasuredDimension(width, height);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            // Every non-null drawable is set fully opaque before display, whatever alpha it had.
            drawable.setAlpha(255);
        }
        super.setImageDrawable(drawable);
    }

    public void setViewBg(ShapeAttributes viewBg) {
        // 非空判断
        if (viewBg == null || viewBg.isEmpty()) {
            return;
        }
        // 设置背景
        Drawable drawable = ShapeBuilder.buildShape(viewBg);
        setBackground(drawable);
    }
}
