package com.dalsalor.common.factory.base;

import com.dalsalor.common.statistice.StatisticsInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dalsalor.common.factory.mvp.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import es.dmoral.toasty.Toasty;

/**
 * A screen with a presenter: sets the layout, binds its views (the X_ViewBinding classes), creates
 * the presenter, then runs initWidget(), initData() and the presenter's start(); destroys the
 * presenter and unbinds on destroy.
 */
public abstract class BasePresenterActivity<P extends BasePresenter<?, ?>> extends AppCompatActivity {
    protected P mPresenter;
    protected StatisticsInfo.StatisticsBean statistics = new StatisticsInfo.StatisticsBean();
    private Unbinder mUnbinder;

    protected abstract P initPresenter();

    protected abstract int getContentLayoutId();

    protected abstract void initData();

    protected void initWidget() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentLayoutId());
        mUnbinder = ButterKnife.bind(this);
        mPresenter = initPresenter();
        initWidget();
        initData();
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        mUnbinder.unbind();
    }

    public void showInfo(String info) {
        Toasty.warning(this, info).show();
    }

    public void showError(String error) {
        Toasty.error(this, error).show();
    }
}
