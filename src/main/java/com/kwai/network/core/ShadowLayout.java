package com.kwai.network.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

/**
 * Draws a node's shadow under its content. The shadow is read from an Insets: left and top are
 * the x and y offsets, bottom is the blur radius, all in pixels, and style.color is the colour.
 */
public class ShadowLayout extends android.view.View {

    @NonNull
    public final Insets shadow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ShadowLayout(@NonNull Context context, @NonNull Insets shadow) {
        super(context);
        this.shadow = shadow;
        // Shadow layers on shapes are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Room the shadow needs on each side: the blur radius plus the vertical offset. */
    public static int getShadowSize(@NonNull Insets shadow) {
        // Example: blur 6 with y offset -4 gives 10 px. A negative blur counts as 0, and the x
        // offset is not added.
        return Math.max(0, shadow.bottom) + Math.abs(shadow.top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getShadowSize(shadow);
        int color = shadow.style.color;
        paint.setColor(color);
        // The blur is at least 1, because a radius of 0 removes the shadow layer.
        paint.setShadowLayer(Math.max(1, shadow.bottom), shadow.left, shadow.top, color);
        // The rect is inset by the shadow size on each side, so the blur and offset have room
        // inside the view.
        canvas.drawRect(size, size, getWidth() - size, getHeight() - size, paint);
    }
}
