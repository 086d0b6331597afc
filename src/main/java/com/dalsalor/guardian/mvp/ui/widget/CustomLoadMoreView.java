/*
 * Gives the adapter library the row layout and, inside it, the child shown for each of the
 * loading, failed and finished states.
 */
package com.dalsalor.guardian.mvp.ui.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.dalsalor.guardian.R;

/** The lists' load-more row: loading, failed (tap to retry) or the end. */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        // A subclass may swap just this layout if it keeps all three ids below.
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
