/*
 * Shows a paged, pull-to-refresh feed of friend posts in a RecyclerView and lets the user like a
 * post, follow its author or open its details. initData wires the adapter and its click listeners,
 * creates the backing list and requests page 1. The presenter answers through the FriendsView
 * callbacks showFriends, showNoMore and showError, which fill friendsList, stop the refresh
 * spinner and set the adapter's load-more state. The fields page, userId and gameName are shared
 * between requestData and those callbacks: pull-to-refresh resets page to 1, and scrolling to the
 * end increments it. Likes and follow toggles call the presenter and update the local row data at
 * once.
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
import com.dalsalor.guardian.di.component.DaggerAllFriendsComponent;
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
import com.jess.arms.base.BaseFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class HomeAllFriendsFragment extends BaseFragment<FriendsPresenter> implements SwipeRefreshLayout.OnRefreshListener, FriendsView {

    @BindView(R.id.rcv_friends)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout refreshLayout;

    private FriendsAdapter adapter;

    /**
     * Page number sent to the presenter as a string; it starts at 1, onRefresh resets it to 1, and
     * it is incremented before each load-more request.
     */
    private int page = 1;
    /**
     * Backing list of wrapped rows. It is created in initData after initRecyclerView, handed to
     * the adapter by showFriends, and indexed by adapter position in the like handler.
     */
    private List<FriendsItem> friendsList;

    /**
     * Overwritten by requestData before every request with the logged-in user's id, or "0" when
     * logged out; each FriendsItem built afterwards stores it.
     */
    private String userId = "0";
    /**
     * Set by requestData: empty when logged in, otherwise the value saved under the "gameName"
     * preference key.
     */
    private String gameName = "";
    /**
     * Copied into each FriendsItem; it keeps its default 0 until onResume first sets it.
     */
    private int loginState = 0; //0 :未登录 1：登录
    /**
     * Filter value passed unchanged to getFriends; this feed sends "0".
     */
    private String filterType = "0";

    public static HomeAllFriendsFragment newInstance() {
        HomeAllFriendsFragment fragment = new HomeAllFriendsFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Builds the Dagger component from the app component and a module bound to this fragment,
        // then injects this fragment's fields.
        DaggerAllFriendsComponent
                .builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_friends, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter and listeners are set up, and friendsList is created, before the first
        // request is made, so showFriends has a list to fill when results arrive.
        initRecyclerView();
        initFriendsList();
        requestData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume so that rows built later by showFriends and the like handler
        // carry the current login state.
        if (GuardianApplication.isLoggedIn()) {
            loginState = 1; //已登录
        } else {
            loginState = 0;
        }
    }

    /**
     * 初始化好友列表
     */
    private void initFriendsList() {
        friendsList = new ArrayList<>();
    }

    /**
     * 初始化列表和适配器
     */
    private void initRecyclerView() {
        RecyclerViewUtils.configRecyclerView(mRecyclerView, new LinearLayoutManager(getActivity()));
        adapter = new FriendsAdapter(getActivity(), R.layout.rcv_friends_item);
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);

        // 设置上拉加载更多数据回调
        adapter.setOnLoadMoreListener(() -> {
            adapter.setEnableLoadMore(true);
            page++;
            requestData(false);
        }, mRecyclerView);

        // set empty layout
        adapter.setEmptyView(R.layout.rcv_empty_view);

        // item点击事件回调
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // Article type "3" opens a web page whose query carries the post id. Any other type
            // opens the detail screen with the type, the post id and the author id as string
            // extras.
            if (adapter.getData().get(position).getResultList().getArticle_type().equals("3")) {  //游戏攻略
                int id = adapter.getData().get(position).getResultList().getId();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", "https://app.strategy.example/Index/index/gameStrategyInfo?gamestrategyid=" + id);
                getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
                intent.putExtra("arttype", adapter.getData().get(position).getResultList().getArticle_type());
                intent.putExtra("forumid", "" + adapter.getData().get(position).getResultList().getId());
                intent.putExtra("frienduid", "" + adapter.getData().get(position).getResultList().getAppuserid());
                launchActivity(intent);
            }
        });

        // item底部子view点击事件回调
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_thumbs: //点赞
                    // Liking needs a user with a non-empty user id; otherwise the login screen
                    // opens and nothing else changes.
                    UserDataBean userData = GuardianApplication.getUserData();
                    if (userData == null || TextUtils.isEmpty(userData.getUserid())) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        launchActivity(intent);
                        return;
                    }

                    // Looked up inside the clicked ll_thumbs view; the icon's selected state is
                    // part of the already-liked test below.
                    ImageView imgThumbsIcon = view.findViewById(R.id.img_thumbs_icon);
                    TextView tvThumbsNumber = view.findViewById(R.id.tv_thumbs_number);
                    LinearLayout llUserZan = view.findViewById(R.id.ll_user_zan);
                    // A like goes through when the post is marked "0" or the icon is not selected;
                    // otherwise a toast refuses a second like. Rows are read from friendsList by
                    // adapter position, and the two match because showFriends passes friendsList
                    // to setNewData.
                    if ("0".equals(friendsList.get(position).getResultList().getIsThumds()) || !imgThumbsIcon.isSelected()) {
                        //请求接口并更新本地点赞数据
                        mPresenter.thumbsUp("" + friendsList.get(position).getResultList().getId());
                        FriendsResult.DataBeanX.DataBean db = friendsList.get(position).getResultList();
                        // Builds a new icon list: the existing likers' icons in order, then the
                        // current user's icon at the end. Example: a post with 4 likes and 2 icons
                        // becomes 5 likes with 3 icons and isThumds "1", so a second tap on the
                        // same post reaches the toast branch.
                        List<FriendsResult.DataBeanX.DataBean.UserIcon> userIcons = new ArrayList<>();
                        FriendsResult.DataBeanX.DataBean.UserIcon userIcon = new FriendsResult.DataBeanX.DataBean.UserIcon();
                        userIcon.setIcon(userData.getIcon());
                        for (FriendsResult.DataBeanX.DataBean.UserIcon classicAData : friendsList.get(position).getResultList().getThumbsDataUsericon()) {
                            userIcons.add(classicAData);
                        }
                        userIcons.add(userIcon);
                        db.setThumbsDataUsericon(userIcons);
                        db.setThumbs(friendsList.get(position).getResultList().getThumbs() + 1);
                        db.setIsThumds("1");
                        // Replaces the row with a new FriendsItem around the same edited data,
                        // using the current loginState and userId, then redraws the whole list.
                        friendsList.set(position, new FriendsItem(loginState, userId, db));
                        this.adapter.notifyDataSetChanged();
                    } else {
                        Toasty.info(getActivity().getApplicationContext(), "不能重复点赞").show();
                    }
                    break;
                case R.id.ll_comment:
                case R.id.rcv_user_zan_content:
                case R.id.btn_show_all:
                    // Comments, the likers strip and show-all open the same detail screen as a row
                    // tap when the user is logged in, and the login screen when not.
                    if (GuardianApplication.isLoggedIn()) {
                        //进入详情
                        Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
                        intent.putExtra("arttype", adapter.getData().get(position).getResultList().getArticle_type());
                        intent.putExtra("forumid", "" + adapter.getData().get(position).getResultList().getId());
                        intent.putExtra("frienduid", "" + adapter.getData().get(position).getResultList().getAppuserid());
                        launchActivity(intent);
                    } else {
                        //登录
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        launchActivity(intent);
                    }
                    break;

                case R.id.img_concern:
                    if (GuardianApplication.isLoggedIn()) {
                        // A selected follow icon means the author is followed, so the tap
                        // unfollows; otherwise it follows. The icon flips right after the call,
                        // and the row's isfollow is set to match. Example: selected true leads to
                        // cancelConcern, then the icon is unselected and isfollow becomes "0".
                        if (view.isSelected()) { //取消
                            mPresenter.cancelConcern("" + adapter.getData().get(position).getResultList().getAppuserid());
                        } else {
                            mPresenter.addConcern("" + adapter.getData().get(position).getResultList().getAppuserid());
                        }
                        view.setSelected(!view.isSelected());
                        adapter.getData().get(position).getResultList().setIsfollow(view.isSelected() ? "1" : "0");
                    } else {
                        //登录
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        launchActivity(intent);
                    }
                    break;

                default:
                    break;
            }
        });
        // The spinner starts here because initData sends the first request right afterwards; the
        // presenter callbacks below turn it off.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull rejects a null message before the toast is shown.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toasty.info(getActivity(), message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        // Starts the screen from the host activity rather than through the fragment.
        getActivity().startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showNoMore() {
        // Does nothing while the layout view is not bound.
        if (refreshLayout != null) {
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }

            refreshLayout.setRefreshing(false);

            // With rows present, only the load-more footer switches to its end state. With none,
            // the adapter gets the empty list so its empty view can show, its current child views
            // are removed, and load-more is ended as well.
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

    @Override
    public void showError() {
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }

            // A failed page load turns load-more off so the end-of-list trigger stops firing; a
            // later fresh result turns it back on in showFriends.
            if (adapter.isLoading()) {
                adapter.setEnableLoadMore(false);
            }
        }
        showTip("网络异常");
    }

    @Override
    public void showTip(String tip) {
    }

    @Override
    public void showFriends(List<FriendsResult.DataBeanX.DataBean> list, boolean isFresh) {
        // Rows are built only for a non-empty page while the layout is bound; in any other case
        // friendsList is just cleared.
        if (refreshLayout != null && list.size() > 0) {
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.setRefreshing(false);
            // A fresh result replaces all rows, hands friendsList to the adapter and turns
            // load-more back on. An appended page adds its rows after the current ones and marks
            // the load as complete. Example: page 2 with 10 items after 10 rows gives 20 rows.
            if (isFresh) {
                friendsList.clear();
                for (int i = 0; i < list.size(); i++) {
                    friendsList.add(new FriendsItem(loginState, userId, list.get(i)));
                }
                adapter.setNewData(friendsList);
                adapter.setEnableLoadMore(true);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    friendsList.add(new FriendsItem(loginState, userId, list.get(i)));
                }
                adapter.notifyDataSetChanged();
                adapter.loadMoreComplete();
            }
        } else {
            friendsList.clear();
        }
    }

    /**
     * 请求数据
     */
    private void requestData(boolean isfresh) {
        //已登录用用户id，未登录用userId=0和本地保存的gameName
        if (GuardianApplication.isLoggedIn()) {
            // Reassigns the shared userId, which FriendsItems built later pick up.
            userId = GuardianApplication.getUserData().getId();
            gameName = "";
        } else {
            userId = "0";
            gameName = SpUtils.getString(getActivity(), "gameName");
            LogUtils.d("", "gamearr==" + gameName);
        }

        // page is sent as a decimal string and the fourth argument is a literal null; isfresh is
        // passed through so the result reaches showFriends as a replace or an append.
        mPresenter.getFriends(userId, page + "", isfresh, null, filterType, gameName);
    }

    @Override
    public void onRefresh() {
        // page is reset before the request so the refresh loads page 1 and replaces the list.
        page = 1;
        requestData(true);
    }
}
