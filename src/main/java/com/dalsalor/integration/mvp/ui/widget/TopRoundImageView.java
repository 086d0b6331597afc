/*
 * Each draw rebuilds one path from the view's current size and clips the image to it before
 * ImageView draws.
 */
package com.dalsalor.integration.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose top corners are rounded (the top of a goods card); the bottom stays square.
 */
public class TopRoundImageView extends ImageView {
    private final Path path = new Path();
    private final float radius;

    public TopRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels; at density 2 this is 16 px.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The eight radii are x,y pairs clockwise from top-left: top-left and top-right get
        // radius, bottom-right and bottom-left get 0.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
