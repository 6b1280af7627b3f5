/*
 * A text view that paints its text itself, following the layout's line breaks, and never calls the
 * superclass onDraw. Every line except the last, and except lines ending in a newline, is
 * justified by spreading the leftover width evenly after each character. Each baseline starts at
 * the text size and moves down by the font height scaled by the layout's line spacing.
 */
package com.baidu.mobads.tools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BaseTextView extends AppCompatTextView {


    /**
     * Reset on every draw. The first baseline sits at the text size in pixels, not at the font
     * ascent.
     */
    public int baselineY;

    /**
     * The justification target, refreshed each draw from the measured width with no padding
     * subtracted.
     */
    public int measuredWidth;


    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        // Whole-line drawText calls use this paint, so it takes the current state's text colour.
        // The per-character calls use the same object through getPaint.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();
        String text = getText().toString();
        baselineY = 0;
        baselineY += getTextSize();
        Layout layout = getLayout();
        if (layout != null) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // For example, ascent -20 and descent 6 give 26. With a multiplier of 1.5 and an add
            // of 0, lines are 39 pixels apart.
            int textHeight = (int) (Math.ceil(fontMetrics.descent - fontMetrics.ascent));
            textHeight = (int)(textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
            for (int i = 0; i < layout.getLineCount(); i++) {
                // 每一行起始的字符索引
                int start = layout.getLineStart(i);
                // 每一行终止的字符索引
                int end = layout.getLineEnd(i);
                float left = 0.0F;
                // 每一行文字的宽度
                float lineWidth = Layout.getDesiredWidth(text, start, end, getPaint());

                // 获取每一行的文字显示内容
                String line = text.substring(start, end);

                if (i < layout.getLineCount() - 1) {
                    // A line ending in a newline closes a paragraph, so it is drawn unstretched at
                    // x 0.
                    if (line == null || line.isEmpty() || line.charAt(line.length()-1) == '\n') {
                        // 对于换行，则直接绘制，不再处理首字符缩进。
                        canvas.drawText(line, 0, baselineY, textPaint);
                    } else {
                        // A line longer than 3 characters that starts with two spaces gets one
                        // space drawn and advances by its width. The two spaces are then removed
                        // from the line.
                        if (line.length() > 3) {
                            // 行首为两个空格时，先绘制一个空格
                            if (line.charAt(0) == ' ' && line.charAt(1) == ' ') {
                                canvas.drawText(" ", 0, baselineY, getPaint());
                                String spaceStr = " ";
                                left += Layout.getDesiredWidth(spaceStr, getPaint());

                                // 去掉前两个空格
                                line = line.substring(2);
                            }
                        }
                        // The number of gaps between characters, which divides the leftover width.
                        int length = line.length() - 1;

                        // 行中间时，进行拉伸处理
                        int startIndex = 0;
                        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
                            // 前两个全角空格直接绘制
                            String tempStr = line.substring(0, 2);
                            float firstWidth = Layout.getDesiredWidth(tempStr, getPaint());
                            canvas.drawText(tempStr, left, baselineY, getPaint());
                            // 调整绘制位置以及起始下标
                            left += firstWidth;
                            startIndex = 2;
                        }

                        // 左右对齐处理
                        float textRate = (measuredWidth - lineWidth) / length;

                        //逐个文字绘制
                        for (int j = startIndex; j < line.length(); j++) {
                            //当前文字的内容
                            String tempStr = String.valueOf(line.charAt(j));
                            float tempWidth = Layout.getDesiredWidth(tempStr, getPaint());
                            canvas.drawText(tempStr, left, baselineY, getPaint());
                            //叠加绘制好的文字的宽度
                            left += tempWidth + textRate;
                        }
                    }
                } else {
                    // The last line is drawn as is, left-aligned at x 0 and without stretching.
                    canvas.drawText(line, 0, baselineY, textPaint);
                }
                // 更新Y坐标
                baselineY += textHeight;
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
