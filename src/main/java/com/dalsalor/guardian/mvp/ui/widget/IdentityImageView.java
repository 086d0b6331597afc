/*
 * Builds its two children in code: a picture filling the frame over an oval background, and a
 * badge of fixed size pinned to the bottom end corner. Callers load both through the getters;
 * setBorderColor fills the oval, which shows in the picture's 2 dp padding.
 */
package com.dalsalor.guardian.mvp.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A user's round picture in a coloured ring, with a small badge (the VIP level) at its lower right. */
public class IdentityImageView extends FrameLayout {
    private final ImageView bigImage;
    private final ImageView smallImage;
    private final GradientDrawable ring = new GradientDrawable();

    public IdentityImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rounded to whole pixels; at density 3 this is 6 px.
        int border = Math.round(2 * getResources().getDisplayMetrics().density);
        ring.setShape(GradientDrawable.OVAL);
        bigImage = new ImageView(context);
        bigImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bigImage.setPadding(border, border, border, border);
        bigImage.setBackground(ring);
        addView(bigImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        smallImage = new ImageView(context);
        // At density 2 the badge is 28 px square.
        int badge = Math.round(14 * getResources().getDisplayMetrics().density);
        addView(smallImage, new LayoutParams(badge, badge, Gravity.END | Gravity.BOTTOM));
    }

    public ImageView getBigCircleImageView() {
        return bigImage;
    }

    public ImageView getSmallCircleImageView() {
        return smallImage;
    }

    public void setBorderColor(int color) {
        ring.setColor(color);
    }
}
