/*
 * Shows the user's withdrawal records as a paged list under a summary header. Setup in initData requests
 * page 1 through mPresenter.loadWithdrawals. showWithdrawals receives each page and fills the header, then
 * either replaces the list (refresh) or appends to it (load more). pageNum is the shared cursor:
 * pull-to-refresh resets it to 1, and reaching the end of the list increments it before the next
 * request. hideLoading and showLoadMoreComplete stop the refresh spinner and turn off further
 * load-more while a load is pending.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerWithdrawalsRecordComponent;
import com.dalsalor.guardian.di.module.WithdrawalsRecordModule;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.mvp.contract.WithdrawalsContract;
import com.dalsalor.guardian.mvp.presenter.WithdrawalsPresenter;
import com.dalsalor.guardian.mvp.model.entity.WithdrawalItem;
import com.dalsalor.guardian.mvp.ui.adapter.WithdrawalRecordAdapter;
import com.dalsalor.guardian.mvp.ui.widget.CustomNoMoreWhiteView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class WithdrawalsRecordActivity extends BaseActivity<WithdrawalsPresenter> implements SwipeRefreshLayout.OnRefreshListener,View.OnTouchListener, WithdrawalsContract.View2{
    @BindView(R.id.top_title_tv)
    TextView mTitleTv;
    @BindView(R.id.top_back_btn)
    ImageView mBackImg;

    @BindView(R.id.withdrawals_rev)
    RecyclerView mRecyclerView;
    @BindView(R.id.withdrawals_refresh)
    SwipeRefreshLayout mRefreshLayout;

    TextView   countTv,successTv,totalTv,getTv,giveTv;

    private WithdrawalRecordAdapter adapter;
    /**
     * Read once in initData from GuardianApplication.getUserData(); every page request reuses it.
     */
    private String   userId;

    private View headerView;
    /**
     * One-based page number, sent as a string. Example: after setup and two load-more requests it
     * is 3, and a refresh sets it back to 1.
     */
    private int pageNum = 1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerWithdrawalsRecordComponent.builder()
                .appComponent(appComponent)
                .withdrawalsRecordModule(new WithdrawalsRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_withdrawals_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.compat(this);
        userId = GuardianApplication.getUserData().getId();
        mTitleTv.setText(R.string.string_withdrawls_record_title);
        mPresenter.loadWithdrawals(userId, pageNum + "", true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRefreshLayout.setOnRefreshListener(this);

        adapter = new WithdrawalRecordAdapter(this);
        // The header is inflated once and its text views are cached. It must be added to the
        // adapter before the adapter is attached to the RecyclerView.
        headerView = LayoutInflater.from(this).inflate(R.layout.rcv_withdrawals_header, null);
        countTv = (TextView) headerView.findViewById(R.id.tv_w_count);
        successTv = (TextView) headerView.findViewById(R.id.tv_w_suc);
        totalTv = (TextView) headerView.findViewById(R.id.tv_w_total);
        getTv = headerView.findViewById(R.id.tv_get);
        giveTv = headerView.findViewById(R.id.tv_give);
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(new CustomNoMoreWhiteView());
        adapter.bindToRecyclerView(mRecyclerView);
        // pageNum is incremented before the request, so it counts pages asked for, whether or not
        // the request succeeds.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageNum ++ ;
                mPresenter.loadWithdrawals(userId, pageNum + "", false);
            }
        },mRecyclerView);

        // The adapter shows this layout when it holds no items.
        adapter.setEmptyView(R.layout.rcv_empty_view);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        Toasty.info(getApplicationContext(),message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick(R.id.top_back_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
        }
    }

    /**
     * Returns early when mRefreshLayout is null, so no view is touched. A null or empty list
     * changes nothing: the header is not updated and neither the spinner nor the load-more state
     * is reset. A null or empty string is shown as blank.
     */
    @Override
    public void showWithdrawals(List<WithdrawalItem> list, boolean isRefresh, String count, String total, String success,String getValue,String give) {
        if(mRefreshLayout == null){
            return;
        }
        if(list != null && list.size() > 0){
            totalTv.setText(TextUtils.isEmpty(total)?"":total);
            successTv.setText(TextUtils.isEmpty(success)?"":success);
            countTv.setText(TextUtils.isEmpty(count)?"":count);
            getTv.setText(TextUtils.isEmpty(getValue) ? "" :getValue);
            giveTv.setText(TextUtils.isEmpty(give) ? "" :give);
                // A refresh replaces the data and re-enables load-more, which hideLoading or
                // showLoadMoreComplete may have turned off, then stops the spinner. A next page is
                // appended instead, and loadMoreComplete lets the adapter request another page.
                if(isRefresh){
                adapter.setNewData(list);
                adapter.setEnableLoadMore(true);
                mRefreshLayout.setRefreshing(false);
            }else{
                adapter.addData(list);
                adapter.loadMoreComplete();
            }
        }

    }

    /**
     * Stops the spinner and turns off load-more if a load was in progress. loadMoreEnd then marks
     * the list as having no further pages.
     */
    @Override
    public void hideLoading() {
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        if(adapter.isLoading()){
            adapter.setEnableLoadMore(false);
        }
        adapter.loadMoreEnd();
    }

    /**
     * Stops the spinner and turns off load-more if a load was pending, then passes a network-error
     * text to showMessage.
     */
    @Override
    public void showLoadMoreComplete() {
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        if(adapter.isLoading()){
            adapter.setEnableLoadMore(false);
        }
        showMessage("网络异常");
    }

    @Override
    public void showText(String message) {

    }

    /**
     * Resets the cursor to 1 and requests with isRefresh true, so the reply replaces the list
     * instead of being appended.
     */
    @Override
    public void onRefresh() {
        pageNum = 1;
        mPresenter.loadWithdrawals(userId, pageNum + "", true);
    }

    /**
     * Returns true, consuming every touch event on any view this listener is attached to.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }



}
