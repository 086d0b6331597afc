/*
 * Paged list of submitted rebate applications with pull-to-refresh, load-more, copying a record's
 * remark and deleting a record. pageIndex is the shared page counter: initData, onRefresh and a
 * successful delete request page 1 as a replacing load, load-more increments it, and showError
 * steps it back when a load-more was in progress. The presenter answers through showRecords,
 * showLoadMoreEnd and showError. The adapter is built lazily on the first answer that needs it, so
 * it is null until then.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.StatusBarCompat;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerRebateListComponent;
import com.dalsalor.guardian.di.module.RebateListModule;
import com.dalsalor.guardian.mvp.contract.RebateListContract;
import com.dalsalor.guardian.mvp.presenter.RebateListPresenter;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.RebateListResult;
import com.dalsalor.guardian.mvp.ui.adapter.WelfareRecordAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class RebateListActivity extends BaseActivity<RebateListPresenter> implements SwipeRefreshLayout.OnRefreshListener, RebateListContract.RebateListView {


    @BindView(R.id.top_back_btn)
    ImageView mBack;
    @BindView(R.id.top_title_tv)
    TextView mTitle;
    @BindView(R.id.rcv_message)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerRebateListComponent.builder()
                .appComponent(appComponent)
                .rebateListModule(new RebateListModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_message_center;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarCompat.compat(this);
        mTitle.setText("申请记录");
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // pageIndex is still 1 here, so the first load replaces the list.
        mPresenter.requestRebateList(pageIndex + "", true);
    }


    @Override
    public void showMessage(@NonNull String message) {
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toasty.success(getApplicationContext(), message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Null until initAdapter runs; every user of it other than the listeners checks for that.
     */
    WelfareRecordAdapter adapter;
    private List<RebateListResult.DataBeanX.DataBean> records;

    /**
     * Next page to request, sent as a string; it starts at 1.
     */
    private int pageIndex = 1;

    /**
     * Runs at most once, from showRecords or showLoadMoreEnd, since both call it only while
     * adapter is null.
     */
    private void initAdapter() {
        records = new ArrayList<>();
        adapter = new WelfareRecordAdapter(this, R.layout.rcv_welfare_record_item, records);
        mRecyclerView.setAdapter(adapter);
        // setEmptyView with a layout id inflates into the bound RecyclerView, so binding must
        // happen before it.
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more raises pageIndex before the response; a failed request lowers it
                // again, so a retry asks for the same page.
                adapter.setEnableLoadMore(true);
                pageIndex++;
                mPresenter.requestRebateList(pageIndex + "", false);
            }
        }, mRecyclerView);
        adapter.setEmptyView(R.layout.rcv_empty_view);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes adapter.getData(), the list the rows are drawn from.
                switch (view.getId()) {
                    case R.id.tv_record_copy:
                        // Both branches copy the same trimmed remark text.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cm.setText(RebateListActivity.this.adapter.getData().get(position).getResult_remark().toString().trim());

                        } else {
                            android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(null, RebateListActivity.this.adapter.getData().get(position).getResult_remark().toString().trim()));
                        }
                        Toast.makeText(getApplicationContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();
                        break;
                    case R.id.tv_record_remove:
                        try {
                            // Deletes the tapped record by id; on code 0 the list reloads from
                            // page 1 and shows the server's data text, any other code shows its
                            // msg.
                            RequestCenter.deleteRebate("" + RebateListActivity.this.adapter.getData().get(position).getId(), new DisposeDataListener() {
                                @Override
                                public void onSuccess(Object responseObj) {
                                    handleResult((BaseResult) responseObj);
                                }

                                public void handleResult(BaseResult result) {
                                    if (result.getCode() == 0) {
                                        pageIndex = 1;
                                        mPresenter.requestRebateList(pageIndex + "", true);
                                        Toasty.success(RebateListActivity.this, result.getData()).show();
                                    } else {
                                        Toasty.warning(RebateListActivity.this, result.getMsg()).show();
                                    }
                                }

                                @Override
                                public void onFailure(Object reasonObj) {
                                    Toasty.warning(RebateListActivity.this, "网络异常").show();
                                }
                            }, BaseResult.class);
                        } catch (Exception e) {
                            // The catch covers only exceptions thrown while sending the request;
                            // response failures go to onFailure.
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * replace true replaces the data (first page or refresh), false appends a page; an empty first page
     * empties a list already shown (the last application deleted), other empty or null lists change nothing.
     */
    @Override
    public void showRecords(List<RebateListResult.DataBeanX.DataBean> records, boolean replace) {
        // Drops a response that arrives while the bound views are null.
        if (mSwipeLayout == null)
            return;
        if (records != null && (records.size() > 0 || replace && adapter != null)) {
            // The refresh spinner is stopped only in this branch, so an ignored empty response
            // leaves it running.
            mSwipeLayout.setRefreshing(false);
            if (replace) {
                if (adapter == null) {
                    initAdapter();
                }
                adapter.setNewData(records);
                // Re-enabling load-more lets a list that loadMoreEnd had closed page again after a
                // refresh.
                adapter.setEnableLoadMore(true);
            } else {
                adapter.addData(records);
                // Ends the loading state so the next scroll to the bottom can trigger another
                // load-more.
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showLoadMoreEnd() {
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        }
        if (adapter == null) {
            // Building the adapter here lets its empty view show when even the first page has no
            // more data.
            initAdapter();
        }
        adapter.loadMoreEnd();
    }

    @Override
    public void showError(String message) {
        if (adapter != null && adapter.isLoading()) {
            // Only a failed load-more steps back: a failure while loading page 3 sets pageIndex to
            // 2.
            pageIndex--;
            adapter.loadMoreFail();
        }
        Toasty.error(getApplicationContext(), message).show();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        mPresenter.requestRebateList(pageIndex + "", true);
    }

    @OnClick({R.id.top_back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * super.onBackPressed already finishes this screen; if MainActivity is not found, it is
     * started first, so leaving here lands on the main screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (AppParamsUtils.isExistMainActivity(RebateListActivity.this, MainActivity.class)) {
            finish();
        } else {
            Intent intent = new Intent(RebateListActivity.this, MainActivity.class);
            launchActivity(intent);
            finish();
        }
    }
}
