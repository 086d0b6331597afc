package com.dalsalor.guardian.app.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** The grid of a list that sits inside a scrolling page. */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
