package com.dalsalor.common.mvp;

import com.dalsalor.common.statistice.StatisticsInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Creates the presenter named by the second type argument, attaches this activity to it and detaches
 * it on destroy. The subclass sets its own layout after super.onCreate. {@link #from} is the
 * "dot_from_tag" extra: where the screen was opened from.
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends AppCompatActivity implements BaseView {
    public T mPresenter;
    protected String from;
    protected StatisticsInfo.StatisticsBean statistics = new StatisticsInfo.StatisticsBean();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("dot_from_tag");
        statistics.setHasFrom("", "", from);
        mPresenter = MVPBaseFragment.newPresenter(getClass(), MVPBaseActivity.class);
        mPresenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
