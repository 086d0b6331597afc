package com.dalsalor.pay.charge.submit;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a screen's content above the soft keyboard where the window does not resize for it: the
 * view's height follows the visible part of the window.
 */
public class AndroidBug54971Workaround {
    private final View mContent;
    private int mUsableHeight;

    public static void assistActivity(View content) {
        new AndroidBug54971Workaround(content);
    }

    private AndroidBug54971Workaround(View content) {
        mContent = content;
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        mContent.getWindowVisibleDisplayFrame(visible);
        if (visible.bottom != mUsableHeight) {
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            params.height = visible.bottom;
            mContent.requestLayout();
            mUsableHeight = visible.bottom;
        }
    }
}
