/*
 * Inflates its layout into itself and starts collapsed to three lines; each arrow tap flips one
 * flag and reapplies both the line limit and the arrow icon from it, so the two stay in step.
 */
package com.dalsalor.guardian.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalor.guardian.R;

/** A text shown in a few lines, with an arrow that opens it whole and closes it again. */
public class CollapsibleView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 3;
    private final TextView textView;
    private final ImageView toggle;
    private boolean open;

    public CollapsibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_collapsible, this);
        textView = findViewById(R.id.tv_collapsible_text);
        toggle = findViewById(R.id.iv_collapsible_toggle);
        toggle.setOnClickListener(this);
        // Run once here so the limit and icon are set before the first tap, not only after it.
        show();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void onClick(View v) {
        open = !open;
        show();
    }

    private void show() {
        // Open means Integer.MAX_VALUE lines, in effect no limit.
        textView.setMaxLines(open ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggle.setImageResource(open ? R.drawable.ic_collapsible_close : R.drawable.ic_collapsible_open);
    }
}
