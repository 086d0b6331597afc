/*
 * Shows a paged list of rebate records for one status, with swipe-to-refresh and load-more on
 * scroll. The status comes from the fragment arguments. onResume and swipe refresh reset to page
 * one, load-more moves to the next page, and each then asks the presenter for records. The
 * presenter answers through showRecords, which replaces the list for a first page or appends later
 * pages. It also answers through showServerInfo, which caches the customer-service data that the
 * record's service button needs. Tapping a row opens the application detail screen, and the
 * continue button opens the apply screen prefilled from that record.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerFragmentComponent;
import com.dalsalor.guardian.di.module.RebateRecordModule;
import com.dalsalor.guardian.mvp.contract.RebateRecordContract;
import com.dalsalor.guardian.mvp.presenter.RebateRecordPresenter;
import com.dalsalor.guardian.mvp.model.entity.RebateRecordResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.ui.activity.CommitRebateActivity;
import com.dalsalor.guardian.mvp.ui.activity.WelfareApplyDetailActivity;
import com.dalsalor.guardian.mvp.ui.adapter.RebateRecordAdapter;
import com.dalsalor.guardian.mvp.ui.helper.CustomerServiceHelper;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.UiUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class RebateRecordFragment extends BaseFragment<RebateRecordPresenter> implements SwipeRefreshLayout
        .OnRefreshListener, RebateRecordContract.RebateRecordView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rcv_game_list)
    RecyclerView mRecyclerView;
    RebateRecordAdapter adapter;
    /**
     * Empty list handed to the adapter when it is built; later pages go through the adapter's own
     * data, which setNewData replaces.
     */
    List<RebateRecordResult.DataListBean> records;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Page to request next: onResume and onRefresh set it to 1, and onLoadMoreRequested increments
     * it before asking, so the first load-more requests page 2.
     */
    private int pageNumber = 1;
    /**
     * Read from the arguments in initData and sent as a string with every request, e.g. status 2
     * is sent as "2".
     */
    private int status = 0;
    /**
     * Stays null until showServerInfo delivers it; the service button checks it before use.
     */
    private UserServiceResult.DataBean serverInfo;

    /**
     * initData reads the "status" argument written here, so the fragment is meant to be created
     * through this method.
     */
    public static RebateRecordFragment newInstance(int status) {
        RebateRecordFragment fragment = new RebateRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The injection builds the presenter, with this fragment as its view, and supplies the
        // mPresenter that initData and the request methods call.
        DaggerFragmentComponent.builder()
                .appComponent(appComponent)
                .rebateRecordModule(new RebateRecordModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.public_refres_rcv, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        records = new ArrayList<>();
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner is shown at once and cleared later by showRecords or hideLoading.
        mSwipeLayout.setRefreshing(true);
        status = getArguments().getInt("status");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RebateRecordAdapter(getActivity(), R.layout.rcv_rebate_record_item, records);
        mRecyclerView.setAdapter(adapter);
        // Binding the adapter to the RecyclerView lets setEmptyView below take a layout id and
        // inflate it into that RecyclerView.
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnLoadMoreListener(this, mRecyclerView);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.tv_record_continue:
                        Intent intent = new Intent(getActivity(), CommitRebateActivity.class);
                        // Every extra is read from the record at the clicked position in the
                        // adapter's current data, so it reflects the latest refresh or appended
                        // page.
                        intent.putExtra("title", RebateRecordFragment.this.adapter.getData().get(position)
                                .getTitle());
                        intent.putExtra("classifygameId", RebateRecordFragment.this.adapter.getData().get(position)
                                .getClassifyGameId());
                        intent.putExtra("welfareId", RebateRecordFragment.this.adapter.getData().get(position)
                                .getWelfareId());
                        intent.putExtra("gameIcon", RebateRecordFragment.this.adapter.getData().get(position)
                                .getGameIcon());
                        intent.putExtra("activityType", RebateRecordFragment.this.adapter.getData().get(position)
                                .getActivityType());
                        intent.putExtra("activityTime", RebateRecordFragment.this.adapter.getData().get(position)
                                .getActivityTime());
                        intent.putExtra("activityEndTime", RebateRecordFragment.this.adapter.getData().get(position)
                                .getActivityEndTime());
                        intent.putExtra("account", RebateRecordFragment.this.adapter.getData().get(position)
                                .getAccount());
                        intent.putExtra("isApplyAgain", 1);
                        intent.putExtra("remark", RebateRecordFragment.this.adapter.getData().get(position)
                                .getPlayerRemark());
                        intent.putExtra("activityTimeType", RebateRecordFragment.this.adapter.getData().get(position)
                                .getActivityTimeType());
                        intent.putExtra("game_name", RebateRecordFragment.this.adapter.getData().get(position)
                                .getGameName());
                        startActivity(intent);
                        break;
                    case R.id.tv_record_server:
                        // If the service info has not arrived, it is requested again and a failure
                        // toast is shown; the user has to tap again once the info arrives.
                        if (serverInfo != null) {
                            CustomerServiceHelper.getInstance().show(getActivity(), serverInfo);
                        } else {
                            // Service info not loaded yet: request it again
                            mPresenter.requestServerInfo("" + AppEnvironment.getUserId());
                            Toast.makeText(getActivity().getApplicationContext(), "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:

                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WelfareApplyDetailActivity.class);
                // The detail screen gets only the application result id and the classify game id
                // of the tapped record.
                intent.putExtra("applyResultId", RebateRecordFragment.this.adapter.getData().get(position)
                        .getApplyResultId());
                intent.putExtra("classifygameId", RebateRecordFragment.this.adapter.getData().get(position)
                        .getClassifyGameId());
                startActivity(intent);
            }
        });
        adapter.setEmptyView(R.layout.rcv_empty_view);

        // Service info is requested once during setup, and the reply is stored by showServerInfo.
        mPresenter.requestServerInfo("" + AppEnvironment.getUserId());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Records are first loaded here, not in initData, so each return to this screen reloads
        // page one; the null check skips the request when no presenter has been injected.
        if (mPresenter != null) {
            pageNumber = 1;
            mPresenter.requestRecords(status + "", pageNumber);
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // The message is only checked for null; nothing is shown to the user.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        UiUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void hideLoading() {
        // Ends load-more and stops the refresh spinner, so neither indicator stays on after a
        // request completes.
        adapter.loadMoreEnd(true);
        if (mSwipeLayout != null) mSwipeLayout.setRefreshing(false);

    }

    @Override
    public void showRecords(List<RebateRecordResult.DataListBean> dataList, boolean isLoadMore) {
        // If the swipe layout is gone, the view is no longer available and the results are
        // dropped.
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
            if (isLoadMore) {
                // A later page is appended, and loadMoreComplete lets the next scroll to the end
                // fire another load-more.
                adapter.addData(dataList);
                adapter.loadMoreComplete();
            } else {
                // A first page replaces the whole list, and load-more is re-enabled so that
                // scrolling to the end requests page 2.
                adapter.setNewData(dataList);
                adapter.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void showError(String message) {
        // getActivity() must be non-null here, so the fragment must still be attached when errors
        // arrive.
        Toasty.error(getActivity().getApplicationContext(), message).show();
    }

    @Override
    public void showServerInfo(UserServiceResult.DataBean serverInfo) {
        this.serverInfo = serverInfo;
    }

    @Override
    public void onRefresh() {
        //刷新
        pageNumber = 1;
        // Asks for page 1 again; the swipe gesture itself has already turned on the spinner.
        mPresenter.requestRecords(status + "", pageNumber);
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.getInstance().e("XX", "onLoadMoreRequested");
        // Load-more is kept enabled, and the page number rises by one, e.g. from 3 to 4, before
        // the request is sent.
        adapter.setEnableLoadMore(true);
        pageNumber++;
        mPresenter.requestRecords(status + "", pageNumber);
    }
}
