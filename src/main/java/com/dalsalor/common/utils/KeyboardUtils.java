/*
 * Hides and shows the soft keyboard through InputMethodManager; hiding needs a view's window
 * token, and showing needs a view that has focus.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused the decor view supplies the token, since it belongs to the same
        // window.
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        // The keyboard opens only for a focused view, so focus is asked for first.
        view.requestFocus();
        imm(view.getContext()).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Gives the field the focus and opens the keyboard on it. */
    public static void focusEdit(EditText edit, Context context) {
        // Both flags are set so requestFocus can succeed even on a field that was made
        // non-focusable earlier.
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        imm(context).showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }
}
