// Stands in for AndroidTagView (co.lujun.androidtagview): shows each tag as a bordered TextView,
// wrapping to a new line when the row is full, up to maxLines rows (0: no limit).
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class TagContainerLayout extends ViewGroup {

    private final float density = getResources().getDisplayMetrics().density;
    private final int spacing = (int) (5 * density);
    private int maxLines;

    public TagContainerLayout(Context context) {
        super(context);
    }

    /**
     * In this stub attrs go only to the ViewGroup superclass. AndroidTagView reads its tag
     * colours, sizes and spacing from them; here every tag gets the fixed 11sp orange text and
     * border set in setTags.
     */
    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            view.setTextColor(0xFFFF7F24);
            view.setSingleLine();
            view.setPadding((int) (6 * density), (int) (2 * density), (int) (6 * density), (int) (2 * density));
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(3 * density);
            border.setStroke(Math.max(1, (int) density), 0xFFFF7F24);
            view.setBackground(border);
            addView(view);
        }
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = flow(width - getPaddingLeft() - getPaddingRight(), false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places the tags row by row within the width; the ones past maxLines get no room. Returns the rows' height. */
    private int flow(int width, boolean layout) {
        int x = 0, top = 0, rowHeight = 0, row = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > width) {
                if (row == maxLines) {
                    for (int j = i; layout && j < getChildCount(); j++) {
                        getChildAt(j).layout(0, 0, 0, 0);
                    }
                    break;
                }
                row++;
                top += rowHeight + spacing;
                x = rowHeight = 0;
            }
            if (layout) {
                child.layout(getPaddingLeft() + x, getPaddingTop() + top, getPaddingLeft() + x + w, getPaddingTop() + top + h);
            }
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
        return top + rowHeight;
    }
}
