/*
 * Screen measures and window tweaks in pixels: dp to px, display width and height, window dimming,
 * hiding the keyboard through KeyboardUtils, and measuring text off screen.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class ScreenTools {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Dims (alpha below 1) or restores the activity's window behind a popup. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // The changed attributes take effect only once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    public static void hideIputKeyboard(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    /** The width text takes at textSizeSp, wrapping at maxWidth. */
    public static int measureTextViewWidth(Context context, String text, int textSizeSp, int maxWidth) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        // AT_MOST lets the text come out narrower than maxWidth and wrap beyond it, and the
        // unspecified height lets it take as many lines as it needs; the view is never attached to
        // a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }
}
