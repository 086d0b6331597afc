/*
 * Gives a fragment screen a presenter that lasts as long as the fragment, and a view that is
 * inflated, bound and set up each time the fragment builds it. initPresenter() supplies the
 * presenter in onCreate, and onDestroy destroys it. The ButterKnife binding made in onCreateView
 * is undone in onDestroyView, so a fragment kept on the back stack can lose and rebuild its view
 * while keeping one presenter. initArgs and initData run on every such rebuild, after binding.
 */
package com.dalsalor.common.factory.base;

import com.dalsalor.common.statistice.StatisticsInfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsalor.common.factory.mvp.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import es.dmoral.toasty.Toasty;

/**
 * A fragment with a presenter (M names its model): creates the presenter, inflates the layout, binds its views
 * (the X_ViewBinding classes), then runs initArgs(getArguments()) and initData(); destroys the
 * presenter and unbinds with the view.
 */
public abstract class BasePresenterFragment<P extends BasePresenter<?, ?>, M> extends Fragment {
    protected P mPresenter;
    protected StatisticsInfo.StatisticsBean statistics = new StatisticsInfo.StatisticsBean();
    private Unbinder mUnbinder;

    protected abstract P initPresenter();

    protected abstract int getContentLayoutId();

    protected void initArgs(Bundle bundle) {
    }

    protected void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getContentLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, root);
        initArgs(getArguments());
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // initPresenter() must return a non-null presenter, because destroy() is called here
        // without a check.
        mPresenter.destroy();
    }

    public void showInfo(String info) {
        Toasty.warning(getActivity(), info).show();
    }

    public void showError(String error) {
        Toasty.error(getActivity(), error).show();
    }
}
