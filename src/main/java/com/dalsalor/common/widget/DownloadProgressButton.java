package com.dalsalor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A download button: its text says what a tap does, and while its state is 1 (downloading) or 7
 * (paused) the part of it done (progress, 0 to 100) is filled in.
 */
public class DownloadProgressButton extends TextView {
    private final Paint paint = new Paint();
    private int state;
    private float progress;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x5533A1F2);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == 1 || state == 7) {
            canvas.drawRect(0, 0, getWidth() * progress / 100, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
