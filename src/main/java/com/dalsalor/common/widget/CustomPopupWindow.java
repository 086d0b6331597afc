/*
 * Builds a PopupWindow from options gathered on a Builder. The constructor reads every option
 * once, so changing the builder after build() does not affect a popup already made. show() casts
 * the content view's context to Activity to find the window it attaches to.
 */
package com.dalsalor.common.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup built from a content view: builder().contentView(v)...build(), then show() puts it in the
 * middle of the window of the activity the content view was inflated for.
 */
public class CustomPopupWindow extends PopupWindow {

    /**
     * Called once from the constructor, after the popup's options are applied, so the caller can
     * find and wire up views inside the content.
     */
    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    private CustomPopupWindow(Builder b) {
        // Width and height are each MATCH_PARENT unless their wrap flag is set, and both flags
        // default to false.
        super(b.contentView, b.isWidthWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                b.isHeightWrap ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes input focus, which an EditText inside it needs before it can be
        // typed into.
        setFocusable(b.isFocus);
        setOutsideTouchable(b.isOutsideTouch);
        setBackgroundDrawable(b.backgroundDrawable);
        // Zero, the builder's default, keeps PopupWindow's own animation.
        if (b.animationStyle != 0) {
            setAnimationStyle(b.animationStyle);
        }
        if (b.listener != null) {
            b.listener.initPopupView(b.contentView);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public void show() {
        // Gravity.CENTER with no offset puts the popup in the middle of the decor view's window; a
        // content context that is not an Activity makes the cast throw ClassCastException.
        showAtLocation(((Activity) getContentView().getContext()).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public static class Builder {
        private View contentView;
        private CustomPopupWindowListener listener;
        /**
         * Any option left unset keeps Java's default: false, null or 0.
         */
        private boolean isHeightWrap;
        private boolean isWidthWrap;
        private boolean isFocus;
        private boolean isOutsideTouch;
        private Drawable backgroundDrawable;
        private int animationStyle;

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder isHeightWrap(boolean isHeightWrap) {
            this.isHeightWrap = isHeightWrap;
            return this;
        }

        public Builder isWidthWrap(boolean isWidthWrap) {
            this.isWidthWrap = isWidthWrap;
            return this;
        }

        public Builder isFocus(boolean isFocus) {
            this.isFocus = isFocus;
            return this;
        }

        public Builder isOutsideTouch(boolean isOutsideTouch) {
            this.isOutsideTouch = isOutsideTouch;
            return this;
        }

        public Builder backgroundDrawable(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public Builder animationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        /**
         * Each call makes a new popup from the builder's current values.
         */
        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
