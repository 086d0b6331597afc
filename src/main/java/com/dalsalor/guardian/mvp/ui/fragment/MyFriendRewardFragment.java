/*
 * Shows a pull-to-refresh, load-more list of forum posts for one fixed forum type, and lets the
 * user follow authors or open a post. initData starts the first request and wires the adapter. The
 * injected FriendPresenter answers through showForumList, or through showNoMoreData to close
 * paging. The page field is the state shared by onRefresh, which resets it, and
 * onLoadMoreRequested, which advances it. Follow taps and detail taps both check login first and
 * open LoginActivity otherwise.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerRewardFragmentComponent;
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

import es.dmoral.toasty.Toasty;

import java.util.List;

import static com.jess.arms.utils.Preconditions.checkNotNull;

public class MyFriendRewardFragment extends BaseFragment<FriendPresenter> implements SwipeRefreshLayout.OnRefreshListener, FriendContract.RewardView, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rcv_game_list)
    RecyclerView mRecyclerView;

    private int page = 1;
    private FriendContentAdapter adapter;
    /**
     * Forum type sent with every list request from this fragment; because it is static, all
     * instances share one value.
     */
    private static String forumType = "3";

    public static MyFriendRewardFragment newInstance() {
        MyFriendRewardFragment fragment = new MyFriendRewardFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerRewardFragmentComponent.builder()
                .appComponent(appComponent)
                .rewardFragmentModule(new RewardFragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.public_refres_rcv, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        mSwipeLayout.setOnRefreshListener(this);
        // Shows the spinner at once for the first load; showForumList or showNoMoreData turns it
        // off.
        mSwipeLayout.setRefreshing(true);
        // The first request asks for page "1" with refresh true, matching page's initial value, so
        // the first answer replaces the list rather than appending to it.
        mPresenter.getForumList("1", forumType, true);
        RecyclerViewUtils.configRecyclerView(mRecyclerView, new GridLayoutManager(getActivity(), 1));
        adapter = new FriendContentAdapter(getActivity());
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Registers this fragment so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setEmptyView(R.layout.rcv_empty_view);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_concern:
                        //关注和取消关注
                        if (GuardianApplication.isLoggedIn()) {
                            // A selected follow icon means the author is followed now, so a tap
                            // unfollows; otherwise it follows. The author id becomes a string by
                            // concatenation with an empty string.
                            if (view.isSelected()) {
                                mPresenter.cancelFollow("" + ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getAppuserid());
                            } else {
                                mPresenter.follow("" + ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getAppuserid());
                            }
                            // The icon and the row's isfollow flag flip right away, without
                            // waiting for the request, so a rebound row keeps the new state: a
                            // follow stores "1" and an unfollow stores "0".
                            view.setSelected(!view.isSelected());
                            ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).setIsfollow(view.isSelected() ? "1" : "0");
                        } else {
                            launchActivity(new Intent(getActivity(), LoginActivity.class));
                        }
                        break;
                    case R.id.btn_show_all:
                    case R.id.rcv_user_zan_content:
                    case R.id.ll_comment:
                        //跳转到详情页
                        if (GuardianApplication.isLoggedIn()) {
                            Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
                            // Article type, forum id and author id are all passed as String extras
                            // under "arttype", "forumid" and "frienduid".
                            intent.putExtra("arttype", "" + ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getArticle_type());
                            intent.putExtra("forumid", "" + ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getForum_id());
                            intent.putExtra("frienduid", "" + ((MyFriendContentResult.Result.Forum) adapter.getData().get(position)).getAppuserid());
                            launchActivity(intent);
                        } else {
                            launchActivity(new Intent(getActivity(), LoginActivity.class));
                        }

                        break;
                }
            }
        });
    }

    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        Toasty.info(getActivity().getApplicationContext(), message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        checkNotNull(intent);
        getActivity().startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void showForumList(List<MyFriendContentResult.Result.Forum> forums, boolean refresh) {
        // When mSwipeLayout is null the bound views are gone, so a late response changes nothing.
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
            if (refresh) {
                // A refresh replaces the rows and turns load-more back on, since showNoMoreData
                // may have ended it for the previous list.
                adapter.setNewData(forums);
                adapter.setEnableLoadMore(true);
            } else {
                // A further page is appended, and loadMoreComplete lets the adapter ask for the
                // next page when the end is reached again.
                adapter.addData(forums);
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void showNoMoreData() {
        if (mSwipeLayout != null) {
            // Ends paging; passing true hides the footer instead of showing an end-of-list view.
            adapter.loadMoreEnd(true);
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Restarts paging: if two load-mores moved page to 3, a refresh sets it to 1 and the next
        // load-more asks for "2".
        page = 1;
        mPresenter.getForumList("" + page, forumType, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances before requesting, so from page 1 this asks for "2" with refresh false, which
        // makes showForumList append.
        page = page + 1;
        mPresenter.getForumList("" + page, forumType, false);
    }

}
