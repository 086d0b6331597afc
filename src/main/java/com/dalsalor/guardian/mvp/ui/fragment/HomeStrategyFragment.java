/*
 * Shows a pull-to-refresh, paged list of posts of article type "3". Tapping a type "3" post opens
 * a web page for it, while other posts open the detail screen; the user can also like posts and
 * follow authors. initData sets up the adapter and listeners, creates the backing list and
 * requests page 1. Results come back through showFriendsList, showNoMore and showNetworkError.
 * Refresh and load-more share requestData, which chooses the user id and game-name filter by login
 * state, and likes and follows update the local item at once.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerHomeStrategyComponent;
import com.dalsalor.guardian.di.module.FragmentModule;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.RecyclerViewUtils;
import com.dalsalor.guardian.mvp.contract.FriendsContract.FriendsView;
import com.dalsalor.guardian.mvp.presenter.FriendsPresenter;
import com.dalsalor.guardian.mvp.model.entity.FriendsItem;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;
import com.dalsalor.guardian.mvp.ui.activity.FriendsDetailActivity;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.activity.WebActivity;
import com.dalsalor.guardian.mvp.ui.adapter.FriendsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class HomeStrategyFragment extends BaseFragment<FriendsPresenter> implements
    SwipeRefreshLayout.OnRefreshListener,
    FriendsView {

  /**
   * Page number for requests. onRefresh sets it back to 1 and each load-more increments it first,
   * so the third fetch of a session without refresh asks for "3".
   */
  private int page = 1;
  private FriendsAdapter adapter;
  /**
   * Wrapped posts shown by the adapter. The like handler reads it by the adapter's click position,
   * so it must stay in the same order as the adapter's data.
   */
  private List<FriendsItem> friendsList;
  /**
   * Sent with each request and stored in each FriendsItem. requestData sets it to "0" when logged
   * out and to the user's id when logged in.
   */
  private String userId = "0";
  /**
   * Empty for a logged-in user. Otherwise requestData loads the saved "gameName" preference into
   * it.
   */
  private String gameName = "";
  /**
   * Set to 1 or 0 in onResume and copied into every FriendsItem built afterwards.
   */
  private int loginState = 0;
  /**
   * Sent as the article type on every list request. The question fragment sends "1" through the
   * same call.
   */
  private String articleType = "3";

  @BindView(R.id.rcv_friends)
  RecyclerView mRecyclerView;
  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout refreshLayout;

  public static HomeStrategyFragment newInstance() {
    HomeStrategyFragment fragment = new HomeStrategyFragment();
    return fragment;
  }

  /**
   * Creates the Dagger component from the app component and a FragmentModule for this fragment,
   * and injects this fragment.
   */
  @Override
  public void setupFragmentComponent(AppComponent appComponent) {
    DaggerHomeStrategyComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .fragmentModule(new FragmentModule(this))
        .build()
        .inject(this);
  }

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reuses the question fragment's layout, so the same view ids bind here.
    return inflater.inflate(R.layout.fragment_home_friends, container, false);
  }

  /**
   * Views and listeners are set up first, then the list is created, and only then is page 1
   * requested. This way a result always finds friendsList ready.
   */
  @Override
  public void initData(Bundle savedInstanceState) {
    setupViews();
    initFriendsList();
    requestData(true);
  }

  //在onResume中判断用户的登录状态。
  @Override
  public void onResume() {
    super.onResume();
    // Checked on every resume, so items built after a login or logout get the new state. Items
    // already shown are not rebuilt.
    if (GuardianApplication.isLoggedIn()) {
      loginState = 1;
    } else {
      loginState = 0;
    }
  }

  private void initFriendsList() {
    friendsList = new ArrayList<>();
  }

  private void setupViews() {
    RecyclerViewUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(getActivity()));
    adapter = new FriendsAdapter(getActivity(), R.layout.rcv_friends_item);
    mRecyclerView.setAdapter(adapter);
    adapter.bindToRecyclerView(mRecyclerView);
    // Each load-more bumps page and requests with isRefresh false, so the new posts are appended
    // after the current ones.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        adapter.setEnableLoadMore(true);
        page++;
        requestData(false);
      }
    }, mRecyclerView);
    // Layout the adapter displays while its data is empty.
    adapter.setEmptyView(R.layout.rcv_empty_view);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type "3" posts open WebActivity on a strategy page whose gamestrategyid query value is
        // the post id. Other types open the detail screen with the type, the post id and the
        // author id as string extras.
        if (HomeStrategyFragment.this.adapter.getData().get(position).getResultList()
                                                                                     .getArticle_type()
                                                                                     .equals("3")) {
          int gamestrategyid
              = HomeStrategyFragment.this.adapter.getData().get(position).getResultList().getId();
          Intent intent = new Intent(getActivity(), WebActivity.class);
          intent.putExtra("url", "https://app.gamehub.example/Index/index/gameStrategyInfo?gamestrategyid=" + gamestrategyid);
          // This starts the activity directly rather than through launchActivity, so that method's
          // call to Preconditions.checkNotNull is not made.
          getActivity().startActivity(intent);
        } else {
          Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
          intent.putExtra("arttype",
                          HomeStrategyFragment.this.adapter.getData().get(position).getResultList()
                                                                                                  .getArticle_type());
          intent.putExtra("forumid",
                          HomeStrategyFragment.this.adapter.getData().get(position).getResultList()
                                                                                                  .getId() + "");
          intent.putExtra("frienduid",
                          HomeStrategyFragment.this.adapter.getData().get(position).getResultList()
                                                                                                  .getAppuserid() + "");
          launchActivity(intent);
        }
      }
    });

    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        switch (view.getId()) {
          case R.id.ll_thumbs:
            //判断用户是否登录
            UserDataBean userDataBean = GuardianApplication.getUserData();
            // Login here is decided by the stored user data and its userid being non-empty, rather
            // than by isLoggedIn. A missing user is sent to LoginActivity.
            if (userDataBean == null || TextUtils.isEmpty(userDataBean.getUserid())) {
              Intent intent = new Intent(getActivity(), LoginActivity.class);
              launchActivity(intent);
            } else {
              // These views are searched only inside the clicked thumbs container.
              ImageView imgThumbsIcon = (ImageView) view.findViewById(R.id.img_thumbs_icon);
              final TextView tvThumbsNumber = (TextView) view.findViewById(R.id.tv_thumbs_number);
              LinearLayout llUserZan = (LinearLayout) view.findViewById(R.id.ll_user_zan);
              // A like is rejected as a repeat only when the data is not "0" and the icon is
              // selected together. Otherwise it is sent again.
              if (!"0".equals(friendsList.get(position).getResultList().getIsThumds()) && imgThumbsIcon.isSelected()) {
                Toasty.info(getActivity().getApplicationContext(), "不能重复点赞").show();
              } else {
                // The like request goes out and the item is changed locally right away. Current
                // liker icons are copied and the user's icon appended, so a post with 4 likes and
                // two icons shows 5 likes and three icons, marked isThumds "1".
                mPresenter.thumbsUp(friendsList.get(position).getResultList().getId() + "");
                FriendsResult.DataBeanX.DataBean dataBean = friendsList.get(position).getResultList();
                List<FriendsResult.DataBeanX.DataBean.UserIcon> listIcon
                    = new ArrayList<FriendsResult.DataBeanX.DataBean.UserIcon>();
                FriendsResult.DataBeanX.DataBean.UserIcon userIcon
                    = new FriendsResult.DataBeanX.DataBean.UserIcon();
                userIcon.setIcon(userDataBean.getIcon());
                for (FriendsResult.DataBeanX.DataBean.UserIcon userIcon1 : friendsList.get(position)
                                                                                      .getResultList()
                                                                                      .getThumbsDataUsericon()) {
                  listIcon.add(userIcon1);
                }
                listIcon.add(userIcon);
                dataBean.setThumbsDataUsericon(listIcon);
                dataBean.setThumbs((friendsList.get(position).getResultList().getThumbs()) + 1);
                dataBean.setIsThumds("1");
                // A new FriendsItem with the current loginState and userId takes the slot, and the
                // whole list is redrawn.
                friendsList.set(position, new FriendsItem(loginState, userId, dataBean));
                HomeStrategyFragment.this.adapter.notifyDataSetChanged();
              }

            }

            break;
          case R.id.img_concern:
            if (GuardianApplication.isLoggedIn()) {
              // Selected means followed, so a tap unfollows; otherwise it follows. The selection
              // is then toggled and stored as isfollow "1" or "0" without waiting for the server.
              if (view.isSelected()) {
                mPresenter.unfollowUser(HomeStrategyFragment.this.adapter.getData().get(position).getResultList()
                                                                                                      .getAppuserid()
                             + "");
              } else {
                mPresenter.followUser(HomeStrategyFragment.this.adapter.getData().get(position).getResultList()
                                                                                                      .getAppuserid()
                             + "");
              }
              view.setSelected(!view.isSelected());
              HomeStrategyFragment.this.adapter.getData().get(position).getResultList().setIsfollow(view.isSelected() ? "1" : "0");
            } else {
              Intent intent = new Intent(getActivity(), LoginActivity.class);
              launchActivity(intent);
            }
            break;
          // These three children all open the detail screen for a logged-in user, and the login
          // screen otherwise.
          case R.id.btn_show_all:
          case R.id.ll_comment:
          case R.id.rcv_user_zan_content:
            if (GuardianApplication.isLoggedIn()) {
              Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
              intent.putExtra("arttype",
                              HomeStrategyFragment.this.adapter.getData().get(position).getResultList()
                                                                                                      .getArticle_type());
              intent.putExtra("forumid",
                              HomeStrategyFragment.this.adapter.getData().get(position).getResultList()
                                                                                                      .getId() + "");
              intent.putExtra("frienduid",
                              HomeStrategyFragment.this.adapter.getData().get(position).getResultList()
                                                                                                      .getAppuserid() + "");
              launchActivity(intent);
            } else {
              Intent intent = new Intent(getActivity(), LoginActivity.class);
              launchActivity(intent);
            }
            break;
        }
      }
    });
    refreshLayout.setOnRefreshListener(this);
    // The spinner starts here because initData issues the first request straight after this
    // method.
    refreshLayout.setRefreshing(true);
  }

  @Override
  public void showMessage(@NonNull String message) {
    // Throws when message is null.
    com.jess.arms.utils.Preconditions.checkNotNull(message);
    Toasty.info(getActivity(), message).show();
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    // Throws when intent is null.
    com.jess.arms.utils.Preconditions.checkNotNull(intent);
    getActivity().startActivity(intent);
  }

  @Override
  public void killMyself() {

  }

  /**
   * Called when there are no more pages. It stops the spinner and ends load-more. If nothing was
   * loaded, it also gives the adapter the empty list and clears the RecyclerView's child views so
   * the empty layout can show.
   */
  @Override
  public void showNoMore() {
    if (refreshLayout != null) {
      if (refreshLayout.getVisibility() != View.VISIBLE) {
        refreshLayout.setVisibility(View.VISIBLE);
      }
      refreshLayout.setRefreshing(false);
      if (friendsList.size() > 0) {
        adapter.loadMoreEnd();
        adapter.notifyDataSetChanged();
      } else {
        LogUtils.getInstance().i("", "showNoMore======mGameAdapter");
        adapter.setNewData(friendsList);
        mRecyclerView.removeAllViews();
        adapter.loadMoreEnd();
      }
    }
  }

  /**
   * Ends a running refresh spinner and turns off load-more if a load was in progress. A later
   * non-empty refresh turns load-more back on.
   */
  @Override
  public void showNetworkError() {
    if (refreshLayout != null) {
      if (refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing(false);
      }
      if (adapter.isLoading()) {
        adapter.setEnableLoadMore(false);
      }
    }
    onLoadError("网络异常");
  }

  @Override
  public void onLoadError(String msg) {
  }

  /**
   * With posts and a refresh layout present, a refresh clears and refills the list and re-enables
   * load-more, while a load-more appends and marks the footer complete. Each post is wrapped with
   * the loginState and userId at arrival.
   */
  @Override
  public void showFriendsList(List<FriendsResult.DataBeanX.DataBean> resultList, boolean isRefresh) {

    if (refreshLayout != null && resultList.size() > 0) {
      if (refreshLayout.getVisibility() != View.VISIBLE) {
        refreshLayout.setVisibility(View.VISIBLE);
      }
      refreshLayout.setRefreshing(false);
      if (isRefresh) {
        friendsList.clear();
        for (int i = 0; i < resultList.size(); i++) {
          friendsList.add(new FriendsItem(loginState, userId, resultList.get(i)));
        }
        adapter.setNewData(friendsList);
        adapter.setEnableLoadMore(true);
      } else {
        for (int i = 0; i < resultList.size(); i++) {
          friendsList.add(new FriendsItem(loginState, userId, resultList.get(i)));
        }
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
      }
    } else {
      // Here an empty result only clears friendsList. The spinner and load-more state are left
      // unchanged.
      friendsList.clear();
    }
  }

  /**
   * Reads the login state at call time. Logged in, it sends the user's id and no game name; logged
   * out, it sends "0" and the saved game name, with the page as a string.
   */
  private void requestData(boolean isRefresh) {
    if (GuardianApplication.isLoggedIn()) {
      userId = GuardianApplication.getUserData().getId();
      gameName = "";
    } else {
      userId = "0";
      String gamearr = SpUtils.getString(getActivity(), "gameName");
      gameName = gamearr;
      LogUtils.d("", "gamearr==" + gamearr);
    }
    //请求网络
    mPresenter.requestFriendsList(userId, page + "", isRefresh, null, articleType, gameName);
  }

  /**
   * Pull-to-refresh restarts from page 1 and asks for a replacing result.
   */
  @Override
  public void onRefresh() {
    page = 1;
    requestData(true);
  }
}
