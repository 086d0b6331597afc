/*
 * Makes one TextView per title and positions them with the shared place walk: onMeasure runs it
 * only to total the height, and onLayout runs it again to position the children using the sizes
 * just measured. Labels sit GAP pixels apart, both within a line and between lines.
 */
package com.dalsalor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Labels laid out left to right, wrapping to a new line; a tap on one tells its title and position.
 */
public class LabelsView extends ViewGroup {
    private static final int GAP = 20;
    private OnLabelClickListener listener;

    public interface OnLabelClickListener {
        void onLabelClick(View label, String title, int position);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces any labels already shown; position is the index in this list.
     */
    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final String title = labels.get(i);
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(title);
            label.setPadding(GAP, GAP / 2, GAP, GAP / 2);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLabelClick(v, title, position);
                    }
                }
            });
            addView(label);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children are capped at the view's width and free in height, so a long label wraps its
        // text instead of running past the edge.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The full width given is always taken; the height is the laid-out total, clamped by
        // resolveSize to what the parent allows.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Walks the labels in lines of at most width; lays them out when layout is set; returns the height. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A label moves down only when it is not first on its line, so one wider than the row
            // still gets a line of its own. With width 300, no padding and labels 120, 120 and 100
            // wide, the first two sit at x 0 and 140; the third would end at 380 > 300, so it
            // starts a new line at x 0.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + GAP;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + GAP;
            lineHeight = Math.max(lineHeight, h);
        }
        // The result is the last line's top plus its tallest label plus the bottom padding; with
        // no labels it is the two paddings alone.
        return y + lineHeight + getPaddingBottom();
    }
}
