/*
 * A RelativeLayout with the same shape background and rounded clip as the image view, with the
 * clip applied in onDraw. onMeasure first makes sure its own params and each child's params carry
 * a LayoutInfo. It saves each child's width and height into ExtraMarginParams, adjusts them, and
 * hands margins over. It then measures, passing the specs through applyAspectRatio when a ratio is
 * set, and measures a second time when the helper's measureChildren returns true.
 * generateDefaultLayoutParams gives children added without params the AttributeLayoutParams type,
 * so the per-child pass can recognise them.
 */
package com.baidu.mobads.tools.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.tools.R;

import app.core.ShapeAttributes;
import app.core.ShapeBuilder;

import app.input.AttributeLayoutParams;
import app.input.ExtraMarginParams;
import app.input.LayoutHelper;
import app.input.LayoutInfo;
import app.input.MeasureSpecPair;
import app.input.LayoutInfoParams;

import java.util.Arrays;

/**
 * 主要功能：
 * 支持自定义背景
 * 支持圆角裁切
 * 支持指定宽高比
 */
public class BaseRelativeLayout extends RelativeLayout {

    /**
     * Scratch output of applyAspectRatio, read straight after by onMeasure. It is only meaningful
     * within one onMeasure call.
     */
    public final MeasureSpecPair measureSpec = new MeasureSpecPair();
    public final float aspectRatio;
    /**
     * Built with this layout. onMeasure reads its layout field for the child pass and asks
     * measureChildren whether a second pass is needed.
     */
    public final LayoutHelper layoutHelper = new LayoutHelper(this);
    public final float[] radii = new float[8];
    public float radiusRate = -2.0F;
    public final Path clipPath = new Path();
    public final RectF rect = new RectF();
    public boolean clipEnabled = false;
    /**
     * Holds only non-empty attributes passed to setViewBg, and is null otherwise. getViewBgInfo
     * returns it.
     */
    public ShapeAttributes viewBg;

    public BaseRelativeLayout(Context context) {
        super(context);
        aspectRatio = -1.0F;
        initAttrs(context, null, R.attr.mobadsBaseRelativeLayoutStyle);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        aspectRatio = -1.0F;
        initAttrs(context, attrs, R.attr.mobadsBaseRelativeLayoutStyle);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        aspectRatio = -1.0F;
        initAttrs(context, attrs, R.attr.mobadsBaseRelativeLayoutStyle);
    }

    public final void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseRelativeLayout, defStyleAttr, 0);
        // 设置背景
        ShapeAttributes viewBgInfo = new ShapeAttributes(ta);

        // 设置背景形状
        setViewBg(viewBgInfo);

        // 设置裁切
        if (ta.hasValue(R.styleable.BaseRelativeLayout_mobads_layout_radius)) {
            Arrays.fill(radii, ta.getDimensionPixelSize(R.styleable.BaseRelativeLayout_mobads_layout_radius, 0));
        }
        radiusRate = ta.getFraction(R.styleable.BaseRelativeLayout_mobads_layout_radius_rate, 1, 1, radiusRate);
        ta.recycle();
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get zero width and height in this params type.
        return new AttributeLayoutParams(0, 0);
    }

    public ShapeAttributes getViewBgInfo() {
        return this.viewBg;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The path comes from onLayout. Before the first sized layout, clipEnabled is false and
        // nothing is clipped.
        if (clipEnabled) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        // Bit-pattern comparison, so -0.0f counts as a non-zero radius.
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
        clipEnabled = true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 确保布局参数带有LayoutInfo
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only this layout's own AttributeLayoutParams gain an empty LayoutInfo here. Other params
        // types are left as they are.
        if (layoutParams instanceof AttributeLayoutParams) {
            AttributeLayoutParams ownParams = (AttributeLayoutParams) layoutParams;
            if (ownParams.layoutInfo == null) {
                ownParams.layoutInfo = new LayoutInfo();
            }
        }

        // 辅助调整宽高属性值
        LayoutHelper helper = this.layoutHelper;
        if (helper.layout != null) {
            int count = helper.layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View childView = helper.layout.getChildAt(i);
                ViewGroup.LayoutParams childParams = childView.getLayoutParams();
                // Children whose params are not LayoutInfoParams keep their params untouched. The cast
                // on the next step requires LayoutInfoParams params to also be AttributeLayoutParams.
                if (!(childParams instanceof LayoutInfoParams)) {
                    continue;
                }

                AttributeLayoutParams attributeParams = (AttributeLayoutParams) childParams;
                if (attributeParams.layoutInfo == null) {
                    attributeParams.layoutInfo = new LayoutInfo();
                }
                LayoutInfo layoutInfo = attributeParams.layoutInfo;
                if (layoutInfo != null) {
                    ExtraMarginParams extraMarginParams = layoutInfo.params;
                    // The params' current width and height are saved before the adjustments below
                    // overwrite them.
                    extraMarginParams.width = childParams.width;
                    extraMarginParams.height = childParams.height;

                    // A zero side is derived from the other through the child's aspect. LayoutInfo
                    // carries none (0), so such a side is kept as given.
                    float childAspect = 0.0F;
                    boolean resizeHorizontal = childAspect > 0.0F
                        && (extraMarginParams.endAligned || extraMarginParams.width == 0);
                    boolean resizeVertical = childAspect > 0.0F
                        && (extraMarginParams.startAligned || extraMarginParams.height == 0);
                    if (resizeHorizontal) {
                        childParams.width = Math.round(childParams.height * childAspect);
                        // Setting the flag makes later measure passes take the same branch, even
                        // after the width has been rewritten.
                        layoutInfo.params.endAligned = true;
                    }

                    if (resizeVertical) {
                        childParams.height = Math.round(childParams.width / childAspect);
                        layoutInfo.params.startAligned = true;
                    }

                    // 把margin值赋值到对应的字段中进行后续的处理
                    if (childParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) childParams;
                        // Margins are handed over only for margin-capable params. Other params
                        // skip this step.
                        layoutInfo.copyMargins(childView, marginParams);
                    }
                }
            }
        }

        // 测量
        if (aspectRatio == -1.0F) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 调整宽高
            applyAspectRatio(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(measureSpec.width, measureSpec.height);
        }

        // 需要时再次测量
        if (helper.measureChildren()) {
            if (aspectRatio == -1.0F) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // 调整宽高
                applyAspectRatio(widthMeasureSpec, heightMeasureSpec);
                super.onMeasure(measureSpec.width, measureSpec.height);
            }
        }
    }

    public void setViewBg(ShapeAttributes viewBg) {
        // 非空判断
        if (viewBg == null || viewBg.isEmpty()) {
            return;
        }

        // 记录属性
        this.viewBg = viewBg;

        // 设置背景
        Drawable drawable = ShapeBuilder.buildShape(viewBg);
        setBackground(drawable);
    }

    /**
     * Copies the incoming specs into measureSpec first, so every early return leaves them
     * unchanged. If the height param is 0 or WRAP_CONTENT, the height comes from the width: a
     * width of 310, horizontal padding 10, ratio 1.5 and vertical padding 20 give 300 / 1.5 + 20 =
     * 220. Otherwise, if the width param is 0 or WRAP_CONTENT, the width comes from the height: a
     * height of 200, vertical padding 20, ratio 1.5 and horizontal padding 10 give 180 × 1.5 + 10
     * = 280. MATCH_PARENT counts as a fixed size here, and if both sides are fixed the specs stay
     * unchanged.
     */
    public final void applyAspectRatio(int widthMeasureSpec, int heightMeasureSpec) {
        measureSpec.width = widthMeasureSpec;
        measureSpec.height = heightMeasureSpec;

        float aspectRatio = this.aspectRatio;

        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
        int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();
        // With no ratio or no layout params yet, the incoming specs pass through unchanged.
        if (aspectRatio <= 0.0F || layoutParams == null) {
            return;
        }

        int size;
        // size first holds the height param, then the width param, then the derived height.
        size = layoutParams.height;
        if (size != 0 && size != ViewGroup.LayoutParams.WRAP_CONTENT) {
            size = layoutParams.width;
            if (size != 0 && size != ViewGroup.LayoutParams.WRAP_CONTENT) {
                return;
            }

            int desiredWidth = (int) ((MeasureSpec.getSize(measureSpec.height) - verticalPadding) * aspectRatio + horizontalPadding);
            // resolveSize caps the computed size by an AT_MOST limit, or replaces it with an
            // EXACTLY size. The result is forced to EXACTLY so RelativeLayout uses it as given.
            this.measureSpec.width = MeasureSpec.makeMeasureSpec(resolveSize(desiredWidth, measureSpec.width),
                    MeasureSpec.EXACTLY);
        } else {
            size = (int) ((MeasureSpec.getSize(measureSpec.width) - horizontalPadding) / aspectRatio + verticalPadding);
            this.measureSpec.height = MeasureSpec.makeMeasureSpec(resolveSize(size, this.measureSpec.height),
                    MeasureSpec.EXACTLY);
        }
    }
}
