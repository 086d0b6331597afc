/*
 * Shows registration counts for the logged-in user (total, today, yesterday) above a paged list of
 * users. The injected MyUserPresenter fetches both for the app id and user id. initData asks for
 * the counts and the first page of the list, and the presenter answers through showEarnings,
 * showUserList and showLoadFinished. The page field is shared by the load-more listener, which
 * advances it, and by onRefresh, which resets it and reloads both the counts and the list.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerMyUserComponent;
import com.dalsalor.guardian.di.module.MyUserModule;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.MyUserContract;
import com.dalsalor.guardian.mvp.presenter.MyUserPresenter;
import com.dalsalor.guardian.mvp.model.entity.ShareEarningsResult;
import com.dalsalor.guardian.mvp.model.entity.ShareUserListResult;
import com.dalsalor.guardian.mvp.ui.activity.WithdrawalsActivity;
import com.dalsalor.guardian.mvp.ui.adapter.UserListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import static com.jess.arms.utils.Preconditions.checkNotNull;

public class MyUserFragment extends BaseFragment<MyUserPresenter> implements SwipeRefreshLayout.OnRefreshListener, MyUserContract.MyUserView {
    @BindView(R.id.earnings_recyclearview)
    RecyclerView mRecylerView;

    @BindView(R.id.earnings_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_my_earnings_left)
    TextView mLeftTitle;
    @BindView(R.id.tv_my_earnings_left_values)
    TextView mLeftValues;
    @BindView(R.id.tv_my_earnings_content)
    TextView mContentTitle;
    @BindView(R.id.tv_my_earnings_content_values)
    TextView mContentValues;
    @BindView(R.id.tv_my_earnings_right)
    TextView mRightTitle;
    @BindView(R.id.tv_my_earnings_right_values)
    TextView mRightValues;
    @BindView(R.id.tv_recharge_comment)
    TextView mRechargeTv;
    private UserListAdapter userAdapter;
    private String userId;
    /**
     * Holds only the most recent non-empty page: showUserList clears and refills it, and
     * showLoadFinished reads its size to choose between ending paging and showing the empty view.
     */
    private List<ShareUserListResult.DataBeanX.DataBean> dataList = new ArrayList<>();

    int page = 1;


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMyUserComponent
                .builder()
                .appComponent(appComponent)
                .myUserModule(new MyUserModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_earnings, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Sets the three header titles to total, today's and yesterday's registrations, matching
        // the values placed by showEarnings.
        mContentTitle.setText("总注册");
        mLeftTitle.setText("今日注册");
        mRightTitle.setText("昨日注册");
        // The recharge link is hidden in this fragment, so its click handler below cannot be
        // reached while it stays hidden.
        mRechargeTv.setVisibility(View.GONE);
        // Without a login, userId stays null and is passed on as null to both requests.
        if (GuardianApplication.isLoggedIn()) {
            userId = GuardianApplication.getUserData().getId();
        }
        // The app id is turned into a string by concatenation before it is sent.
        mPresenter.getEarnings("" + AppEnvironment.getAppId(), userId);
        mRefreshLayout.setOnRefreshListener(this);
        loadData(true);
        //初始化RecycleView数据
        userAdapter = new UserListAdapter(getActivity(), R.layout.rcv_my_user_item, dataList);
        mRecylerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecylerView.setAdapter(userAdapter);
        userAdapter.bindToRecyclerView(mRecylerView);
        userAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before loading, so after page 1 this requests "2" with refresh false,
                // which makes showUserList append.
                page = page + 1;
                loadData(false);
                LogUtils.getInstance().i("", "page==" + page);
            }
        }, mRecylerView);
        userAdapter.setEmptyView(R.layout.rcv_empty_view);
    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        checkNotNull(intent);
        getActivity().startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @OnClick({R.id.tv_recharge_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge_comment:
                launchActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                break;
        }
    }

    @Override
    public void showEarnings(ShareEarningsResult result) {
        mContentValues.setText(result.getData().getAll());
        mLeftValues.setText(result.getData().getToday());
        mRightValues.setText(result.getData().getYesterday());
    }

    @Override
    public void showUserList(List<ShareUserListResult.DataBeanX.DataBean> data, boolean refresh) {
        // Only a non-empty list updates anything here; an empty result leaves the rows as they
        // are.
        if (mRefreshLayout != null && data.size() > 0 && data != null) {
            dataList.clear();
            dataList.addAll(data);
            mRefreshLayout.setRefreshing(false);
            if (refresh) {
                // A refresh replaces the rows and re-enables load-more; otherwise the rows are
                // appended and loadMoreComplete allows the next page request.
                userAdapter.setNewData(data);
                userAdapter.setEnableLoadMore(true);
            } else {
                userAdapter.addData(data);
                userAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showLoadFinished() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            // If rows were received, the footer switches to its end state; with none, the adapter
            // is reset to the empty list so its empty view can show.
            if (dataList.size() > 0) {
                userAdapter.loadMoreEnd();
                userAdapter.notifyDataSetChanged();
            } else {
                userAdapter.setNewData(dataList);
                mRecylerView.removeAllViews();
                userAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showNetworkError() {
        // Routes a fixed network-error text through showMessage.
        showMessage("网络异常");
    }

    @Override
    public void showNotice(String message) {
        showMessage(message);
    }

    private void loadData(boolean refresh) {
        // Sends the app id, user id and current page as strings, with refresh telling whether this
        // is a reload or a further page.
        mPresenter.getUserList("" + AppEnvironment.getAppId(), userId, page + "", refresh);

    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and reloads both the list and the three counts; for example, after
        // scrolling to page 4, a pull requests page "1" again.
        page = 1;
        loadData(true);
        mPresenter.getEarnings("" + AppEnvironment.getAppId(), userId);

    }
}
