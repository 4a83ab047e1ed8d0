/*
 * Draws a drawable as an inline text span without letting it change the line's height: getSize
 * reports the drawable's right bound as the span width and copies the paint's own font metrics
 * into the line metrics. draw moves the canvas so the image sits relative to the line bottom. With
 * alignment 2 it sits flush with the bottom; otherwise it is shifted by half the difference
 * between the drawable's intrinsic height and the font's ascent-to-descent height.
 */
package com.kwai.network.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class AlignedImageSpan extends ImageSpan {

    /**
     * Only the value 2 is tested in draw; every other value takes the shifted placement.
     */
    public final int alignment;

    /**
     * @param alignment 对齐方式, 为 2 时与行底部对齐
     */
    public AlignedImageSpan(Drawable d, int alignment) {
        super(d);
        this.alignment = alignment;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return 0;
        }
        Rect rect = drawable.getBounds();
        // fm is null when only the width is wanted; when present, the paint's metrics are copied
        // in so the image never enlarges the line.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The width is bounds.right, which equals the drawable's width only when its bounds start
        // at x = 0.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // save and restore keep the translate below from moving anything drawn after this span.
        canvas.save();
        int transY;
        int imageHeight = drawable.getIntrinsicHeight();
        int lineHeight = paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent;
        // Example: bottom 100, bounds.bottom 40, intrinsic height 40, font height 30 gives 100 -
        // 40 + 5 = 65; with alignment 2 it becomes 60.
        transY = bottom - drawable.getBounds().bottom + (imageHeight - lineHeight) / 2;
        if (alignment == 2) {
            transY = bottom - drawable.getBounds().bottom;
        }
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
