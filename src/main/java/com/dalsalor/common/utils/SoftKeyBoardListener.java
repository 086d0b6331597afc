/*
 * On each layout pass of the decor view, the visible frame height is compared with a stored base
 * height. A drop of over 200px reports the keyboard showing and a rise of over 200px reports it
 * hiding, each with the difference.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells when the soft keyboard shows or hides, from the change in the window's visible height. */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void initListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Zero until the first layout pass, which only records the height.
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // From a base of 1800, a frame of 1000 reports keyBoardShow(800) and stores 1000
                // as the new base.
                if (visibleHeight != 0 && visibleHeight - height > 200) {
                    listener.keyBoardShow(visibleHeight - height);
                } else if (visibleHeight != 0 && height - visibleHeight > 200) {
                    listener.keyBoardHide(height - visibleHeight);
                } else if (visibleHeight != 0) {
                    // Changes of 200px or less leave the base unchanged, so later passes still
                    // compare with the height at the last report, or with the first height
                    // recorded.
                    return;
                }
                visibleHeight = height;
            }
        });
    }
}
