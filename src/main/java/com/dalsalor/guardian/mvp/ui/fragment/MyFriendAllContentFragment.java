/*
 * Shows a paged, pull-to-refresh list of forum entries for tab code "0", filled by the injected
 * FriendPresenter through the RewardView callbacks. initData starts the spinner and asks for page
 * "1" as a refresh, then sets up a one-column RecyclerView and its adapter. The presenter answers
 * through setData, which replaces the list on refresh and appends on load-more, or through
 * finishLoading, which stops both loading indicators. pageNum is the page counter: onRefresh
 * resets it and onLoadMoreRequested raises it before each request. Item buttons open the entry's
 * detail screen or toggle following, and send logged-out users to the login screen instead.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerMyFriendAllContentComponent;
import com.dalsalor.guardian.di.module.RewardFragmentModule;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.RecyclerViewUtils;
import com.dalsalor.guardian.mvp.contract.FriendContract;
import com.dalsalor.guardian.mvp.presenter.FriendPresenter;
import com.dalsalor.guardian.mvp.model.entity.MyFriendContentResult;
import com.dalsalor.guardian.mvp.ui.activity.FriendsDetailActivity;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.adapter.FriendContentAdapter;
import com.dalsalor.guardian.mvp.ui.widget.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.utils.Preconditions;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class MyFriendAllContentFragment extends BaseFragment<FriendPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        FriendContract.RewardView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Tab code sent with every request from this fragment. Being static, it is shared by all
     * instances of this class.
     */
    private static String tabType = "0";
    @BindView(R.id.rcv_game_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private FriendContentAdapter adapter;

    public static MyFriendAllContentFragment newInstance() {
        MyFriendAllContentFragment fragment = new MyFriendAllContentFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module given this fragment, and
        // injects this fragment's fields, which fills the mPresenter that initData uses.
        DaggerMyFriendAllContentComponent.builder()
                .appComponent(appComponent)
                .rewardFragmentModule(new RewardFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.public_refres_rcv, container, false);
    }

    /**
     * Number of the last page requested. It is 1 after the first load and after each refresh, and
     * grows by one per load-more.
     */
    private int pageNum = 1;

    @Override
    public void initData(Bundle savedInstanceState) {
        mSwipeLayout.setOnRefreshListener(this);
        // Shows the spinner for the first load. Either setData or finishLoading turns it off.
        mSwipeLayout.setRefreshing(true);
        // Page "1" with the refresh flag true, so the reply takes the replace branch of setData.
        mPresenter.loadFriendContent("1", tabType, true);
        // A grid with span count 1 lays items out as a single column.
        RecyclerViewUtils.configRecyclerView(mRecyclerView, new GridLayoutManager(getActivity(), 1));
        adapter = new FriendContentAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        // Binding comes before setEmptyView because the layout-id form of setEmptyView inflates
        // into the bound RecyclerView.
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setEmptyView(R.layout.rcv_empty_view);
        // Uses the adapter passed to the callback (it shadows the field) and casts its item at
        // position to a Forum entry.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_show_all:
                    case R.id.ll_comment:
                    case R.id.rcv_user_zan_content:
                        if (GuardianApplication.isLoggedIn()) {
                            Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
                            // The article type, forum id and user id are turned into strings by
                            // appending "", so the detail screen reads all three extras as
                            // strings.
                            intent.putExtra("arttype", ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getArticle_type() + "");
                            intent.putExtra("forumid", ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getForum_id() + "");
                            intent.putExtra("frienduid", ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getAppuserid() + "");
                            launchActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            launchActivity(intent);
                        }
                        break;
                    case R.id.img_concern:
                        // Follow toggling needs a logged-in user; otherwise the login screen opens
                        // and nothing changes.
                        if (GuardianApplication.isLoggedIn()) {
                            // a selected button means the user is already followed
                            if (view.isSelected()) {
                                mPresenter.unfollowUser(((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getAppuserid() + "");
                            } else {
                                mPresenter.followUser(((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getAppuserid() + "");
                            }
                            // The button and the entry's isfollow ("1" or "0") are flipped right
                            // after the request, without waiting for its result. This keeps the
                            // stored entry in step with the button when the row is bound again.
                            view.setSelected(!view.isSelected());
                            ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).setIsfollow(view.isSelected() ? "1" : "0");
                        } else {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            launchActivity(intent);
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        // Uses the application context, so the toast does not depend on the activity staying
        // alive.
        Toasty.info(getActivity().getApplicationContext(), message).show();
    }


    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        getActivity().startActivity(intent);
    }

    /**
     * Does nothing; the fragment is never closed from the presenter side.
     */
    @Override
    public void killMyself() {

    }

    /**
     * On refresh the list is replaced and load-more is enabled again, which undoes a loadMoreEnd
     * from finishLoading. Otherwise the page is appended and the load-more footer is reset for the
     * next request.
     */
    @Override
    public void setData(List<MyFriendContentResult.Result.Forum> forums, boolean isRefreshBtn) {
        // Skips all UI work when the bound swipe layout is null.
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
            if (isRefreshBtn) {
                adapter.setNewData(forums);
                adapter.setEnableLoadMore(true);
            } else {
                adapter.addData(forums);
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void finishLoading() {
        if (mSwipeLayout != null) {
            // Passing true hides the load-more footer instead of showing an end-of-data footer.
            adapter.loadMoreEnd(true);
            mSwipeLayout.setRefreshing(false);
        }

    }

    @Override
    public void onRefresh() {
        // Starts paging again from the first page, so the next load-more asks for page 2.
        pageNum = 1;
        mPresenter.loadFriendContent(pageNum + "", tabType, true);
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.d("", "onLoadMoreRequested===" + pageNum);
        // Incremented before the request. Example: after a first load of page 1, the first
        // load-more asks for "2", then "3".
        pageNum++;
        mPresenter.loadFriendContent(pageNum + "", tabType, false);
    }
}
