package com.dalsalor.guardian.mvp.ui.widget;

import com.dalsalor.guardian.R;

/** The load-more row in white, for lists on a dark background. */
public class CustomNoMoreWhiteView extends CustomLoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_white;
    }
}
