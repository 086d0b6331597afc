/*
 * Shows a pull-to-refresh, paged list of feed posts of article type "1", and lets the user like a
 * post, follow its author or open its detail screen. initData wires the adapter and its listeners,
 * creates the backing list and requests page 1. The FriendsView callbacks showFriendsList,
 * showNoMore and showNetworkError then fill, close or stop the list. Pull-to-refresh resets the
 * page and load-more advances it, and both go through requestData, which picks the user id and
 * game-name filter from the current login state. Likes and follows are sent to the presenter and
 * applied to the local item at once, without waiting for a reply.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.dalsalor.guardian.di.component.DaggerHomeQuestionComponent;
import com.dalsalor.guardian.di.module.FragmentModule;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.RecyclerViewUtils;
import com.dalsalor.guardian.mvp.contract.FriendsContract.FriendsView;
import com.dalsalor.guardian.mvp.presenter.FriendsPresenter;
import com.dalsalor.guardian.mvp.model.entity.FriendsItem;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;
import com.dalsalor.guardian.mvp.ui.activity.FriendsDetailActivity;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.adapter.FriendsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class HomeQuetionFragment extends BaseFragment<FriendsPresenter> implements
    SwipeRefreshLayout.OnRefreshListener,
    FriendsView {

  /**
   * Page number sent with each request. It starts at 1, onRefresh resets it to 1 and each
   * load-more adds 1, so after two load-mores the request asks for page "3".
   */
  private int page = 1;
  private FriendsAdapter adapter;
  /**
   * Backing list of wrapped posts. It is created in initFriendsList, rebuilt on refresh and
   * appended on load-more. The like handler indexes it with the adapter's click position, so its
   * order must match the adapter's data.
   */
  private List<FriendsItem> friendsList;
  /**
   * Id sent with every request and stored in each FriendsItem. requestData sets it to the
   * logged-in user's id, or back to "0" when logged out.
   */
  private String userId = "0";
  /**
   * Game-name filter for requests. requestData leaves it empty for a logged-in user and otherwise
   * reads the saved "gameName" preference.
   */
  private String gameName = "";
  /**
   * Holds 1 if the user was logged in at the last onResume, else 0. It is copied into every
   * FriendsItem built after that.
   */
  private int loginState = 0;
  /**
   * Article type sent with every list request. The strategy fragment sends "3" through the same
   * presenter call.
   */
  private String articleType = "1";
  private static HomeQuetionFragment instance = null;

  @BindView(R.id.rcv_friends)
  RecyclerView mRecyclerView;
  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout refreshLayout;

  public static HomeQuetionFragment newInstance() {
    HomeQuetionFragment fragment = new HomeQuetionFragment();
    return fragment;
  }

  /**
   * Builds the Dagger component from the app component and a FragmentModule wrapping this
   * fragment, then injects into this fragment.
   */
  @Override
  public void setupFragmentComponent(AppComponent appComponent) {
    DaggerHomeQuestionComponent //如找不到该类,请编译一下项目
        .builder()
        .appComponent(appComponent)
        .fragmentModule(new FragmentModule(this))
        .build()
        .inject(this);
  }

  @Override
  public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates without attaching to the container, because the fragment machinery attaches the
    // returned view.
    return inflater.inflate(R.layout.fragment_home_friends, container, false);
  }

  /**
   * The order matters. The adapter and listeners exist before the first request, and friendsList
   * is created before any result can be added to it. page is still 1 at this point.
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
    // Re-read on every resume, so posts built after returning from login carry the new state.
    // Items already in the list keep the value they were built with.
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
    // Load-more advances page before requestData(false), so the presenter fetches the next page
    // and showFriendsList appends it instead of replacing the list.
    adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        adapter.setEnableLoadMore(true);
        page++;
        requestData(false);
      }
    }, mRecyclerView);
    // The adapter shows this layout when its data is empty, for example after showNoMore finds no
    // posts.
    adapter.setEmptyView(R.layout.rcv_empty_view);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Posts of type "3" only show a toast here. Any other type opens the detail screen,
        // passing the type, the post id and the author id as string extras.
        if (HomeQuetionFragment.this.adapter.getData().get(position).getResultList()
                                                                                     .getArticle_type()
                                                                                     .equals("3")) {
          showMessage("跳转到攻略");
        } else {
          Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
          intent.putExtra("arttype",
                          HomeQuetionFragment.this.adapter.getData().get(position).getResultList()
                                                                                                  .getArticle_type());
          intent.putExtra("forumid",
                          HomeQuetionFragment.this.adapter.getData().get(position).getResultList()
                                                                                                  .getId() + "");
          intent.putExtra("frienduid",
                          HomeQuetionFragment.this.adapter.getData().get(position).getResultList()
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

            UserDataBean userDataBean = GuardianApplication.getUserData();
            // Login is judged by the stored user data having a non-empty userid, not by
            // isLoggedIn. Without it, the user is sent to LoginActivity.
            if (userDataBean == null || TextUtils.isEmpty(userDataBean.getUserid())) {
              Intent intent = new Intent(getActivity(), LoginActivity.class);
              launchActivity(intent);
            } else {
              // These lookups search inside the clicked thumbs view, so the icon must be a
              // descendant of ll_thumbs.
              ImageView imgThumbsIcon = (ImageView) view.findViewById(R.id.img_thumbs_icon);
              final TextView tvThumbsNumber = (TextView) view.findViewById(R.id.tv_thumbs_number);
              LinearLayout llUserZan = (LinearLayout) view.findViewById(R.id.ll_user_zan);
              // A repeat like is refused only when the data says already liked (any value but "0")
              // and the icon is also selected. If either disagrees, the like is sent again.
              if (!"0".equals(friendsList.get(position).getResultList().getIsThumds()) && imgThumbsIcon.isSelected()) {
                Toasty.info(getActivity().getApplicationContext(), "不能重复点赞").show();
              } else {
                // Sends the like, then updates the item locally. The existing liker icons are
                // copied and the user's icon appended: for example, two icons with thumbs 4 become
                // three icons with thumbs 5, and isThumds is set to "1".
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
                // Replaces the entry with a new FriendsItem built from the current loginState and
                // userId, then redraws the whole list.
                friendsList.set(position, new FriendsItem(loginState, userId, dataBean));
                HomeQuetionFragment.this.adapter.notifyDataSetChanged();
              }

            }

            break;
          case R.id.img_concern:
            if (GuardianApplication.isLoggedIn()) {
              // The icon's selected state decides the call: selected means currently followed, so
              // it unfollows. The state is then flipped and written back as isfollow "1" or "0"
              // before any reply.
              if (view.isSelected()) {
                mPresenter.unfollowUser(HomeQuetionFragment.this.adapter.getData().get(position).getResultList()
                                                                                                      .getAppuserid() + "");
              } else {
                mPresenter.followUser(HomeQuetionFragment.this.adapter.getData().get(position).getResultList()
                                                                                                      .getAppuserid() + "");
              }
              view.setSelected(!view.isSelected());
              HomeQuetionFragment.this.adapter.getData().get(position).getResultList().setIsfollow(view.isSelected() ? "1" : "0");
            } else {
              Intent intent = new Intent(getActivity(), LoginActivity.class);
              launchActivity(intent);
            }
            break;
          // All three children open the same detail screen as an item click, but only for a
          // logged-in user.
          case R.id.btn_show_all:
          case R.id.ll_comment:
          case R.id.rcv_user_zan_content:
            if (GuardianApplication.isLoggedIn()) {
              Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
              intent.putExtra("arttype",
                              HomeQuetionFragment.this.adapter.getData().get(position).getResultList()
                                                                                                      .getArticle_type());
              intent.putExtra("forumid",
                              HomeQuetionFragment.this.adapter.getData().get(position).getResultList()
                                                                                                      .getId() + "");
              intent.putExtra("frienduid",
                              HomeQuetionFragment.this.adapter.getData().get(position).getResultList()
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
    // Shows the spinner up front, because initData starts the first request right after
    // setupViews.
    refreshLayout.setRefreshing(true);
  }

  @Override
  public void showMessage(@NonNull String message) {
    // Throws on a null message instead of showing a toast.
    com.jess.arms.utils.Preconditions.checkNotNull(message);
    Toasty.info(getActivity(), message).show();
  }

  @Override
  public void launchActivity(@NonNull Intent intent) {
    com.jess.arms.utils.Preconditions.checkNotNull(intent);
    getActivity().startActivity(intent);
  }

  @Override
  public void killMyself() {

  }

  /**
   * Stops the spinner and ends load-more when no further page exists. With an empty list it also
   * hands that list to the adapter and removes the RecyclerView's child views, so the empty view
   * can appear.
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
   * Stops the refresh spinner. If a load-more was running, it disables load-more until a refreshed
   * non-empty result re-enables it.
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
   * A non-empty refresh replaces the list and re-enables load-more. A non-empty load-more result
   * is appended and the footer marked complete. Each post is wrapped with the loginState and
   * userId current when it arrives.
   */
  @Override
  public void showFriendsList(List<FriendsResult.DataBeanX.DataBean> resultList, boolean isRefresh) {
    Log.e("ssss", "showForumList");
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
      // An empty result stops the spinner, disables a running load-more and empties friendsList.
      if (refreshLayout != null && refreshLayout.isRefreshing()) {
        refreshLayout.setRefreshing(false);
      }
      if (adapter.isLoading()) {
        adapter.setEnableLoadMore(false);
      }
      friendsList.clear();
    }
  }

  /**
   * Identity and filter follow the login state at call time. A logged-in user sends their id and
   * an empty game name; a logged-out user sends "0" and the saved game name. The page goes out as
   * a string, such as "2".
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
   * Restarting at page 1 with isRefresh true makes showFriendsList replace the list rather than
   * append to it.
   */
  @Override
  public void onRefresh() {
    page = 1;
    requestData(true);
  }
}
