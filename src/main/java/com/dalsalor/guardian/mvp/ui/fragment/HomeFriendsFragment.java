/*
 * Shows a paged, pull-to-refresh feed of friend posts in a RecyclerView, sending filter value "2"
 * with each request, and lets the user like, follow or open each post. initData sets up the
 * adapter and its listeners, creates the backing list and asks for page 1. The presenter replies
 * through showFriends, showNoMore or showError, which update friendsList, the refresh spinner and
 * the adapter's load-more footer. The fields page, userId, gameName and loginState are shared
 * between the request path, the callbacks and the click handlers. A tap on a post of article type
 * "3" shows a message rather than opening a screen.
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
import com.dalsalor.guardian.di.component.DaggerHomeFriendsComponent;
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
import com.jess.arms.base.BaseFragment;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class HomeFriendsFragment extends BaseFragment<FriendsPresenter> implements SwipeRefreshLayout.OnRefreshListener, FriendsView {

    @BindView(R.id.rcv_friends)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout refreshLayout;

    private FriendsAdapter adapter;
    /**
     * Starts at 1, goes back to 1 on refresh, and goes up by one before each load-more request.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter once showFriends passes this list to setNewData; the like handler
     * indexes it with adapter positions.
     */
    private List<FriendsItem> friendsList;

    /**
     * Rewritten by requestData on each request, with the user's id when logged in and "0"
     * otherwise, and stored into new FriendsItems.
     */
    private String userId = "0";
    /**
     * Empty when logged in; otherwise read from the "gameName" preference by requestData.
     */
    private String gameName = "";
    /**
     * Updated in onResume and passed into every FriendsItem; it stays 0 before the first onResume.
     */
    private int loginState = 0; //0 :未登录 1：登录
    /**
     * Sent unchanged as the filter argument of getFriends; this feed uses "2".
     */
    private String filterType = "2";

    public static HomeFriendsFragment newInstance() {
        HomeFriendsFragment fragment = new HomeFriendsFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Creates the Dagger component from the app component and a FragmentModule for this
        // fragment, then injects into it.
        DaggerHomeFriendsComponent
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
        // Listeners and the list exist before the first page is requested, so results always have
        // somewhere to go.
        initRecyclerView();
        initFriendsList();
        requestData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so that rows created afterwards reflect whether the user is
        // logged in now.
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
            // Type "3" posts only show a fixed toast; every other type opens the detail screen
            // with the type, the post id and the author id as strings.
            if (adapter.getData().get(position).getResultList().getArticle_type().equals("3")) { //游戏攻略
                showMessage("跳转到攻略");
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
                    // Without a user or with an empty user id, the tap only opens the login
                    // screen.
                    UserDataBean userData = GuardianApplication.getUserData();
                    if (userData == null || TextUtils.isEmpty(userData.getUserid())) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        launchActivity(intent);
                        return;
                    }

                    // Found inside the tapped ll_thumbs view; the icon's selected state feeds the
                    // check below.
                    ImageView imgThumbsIcon = view.findViewById(R.id.img_thumbs_icon);
                    TextView tvThumbsNumber = view.findViewById(R.id.tv_thumbs_number);
                    LinearLayout llUserZan = view.findViewById(R.id.ll_user_zan);
                    // The like is sent if the post's isThumds is "0" or the icon is unselected;
                    // otherwise a toast says the post cannot be liked twice. Adapter positions
                    // index friendsList directly, since the adapter was given that list.
                    if ("0".equals(friendsList.get(position).getResultList().getIsThumds()) || !imgThumbsIcon.isSelected()) {
                        //请求接口并更新本地点赞数据
                        mPresenter.thumbsUp("" + friendsList.get(position).getResultList().getId());
                        FriendsResult.DataBeanX.DataBean db = friendsList.get(position).getResultList();
                        // Copies the current likers' icons and appends the user's own icon, then
                        // raises the count by one. Example: 7 likes and 3 icons become 8 likes and
                        // 4 icons, with isThumds "1".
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
                        // Wraps the edited data in a fresh FriendsItem with the current loginState
                        // and userId, then redraws every row.
                        friendsList.set(position, new FriendsItem(loginState, userId, db));
                        this.adapter.notifyDataSetChanged();
                    } else {
                        Toasty.info(getActivity().getApplicationContext(), "不能重复点赞").show();
                    }
                    break;
                case R.id.ll_comment:
                case R.id.rcv_user_zan_content:
                case R.id.btn_show_all:
                    // These three areas open the detail screen when logged in and the login screen
                    // otherwise.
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
                        // Selected means already followed, so the tap cancels the follow;
                        // unselected adds one. The icon is flipped afterwards and isfollow becomes
                        // "1" or "0" to match the new state.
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
        // The spinner is shown at once for the first request that initData sends next.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // A null message fails checkNotNull before anything is shown.
        com.jess.arms.utils.Preconditions.checkNotNull(message);
        Toasty.info(getActivity(), message).show();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        com.jess.arms.utils.Preconditions.checkNotNull(intent);
        // Launched through the host activity.
        getActivity().startActivity(intent);
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void showNoMore() {
        // Skipped when the layout view is not bound.
        if (refreshLayout != null) {
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }

            refreshLayout.setRefreshing(false);

            // With existing rows, only the load-more footer changes to its end state. With none,
            // the empty list is set so the adapter can show its empty view, the old child views
            // are removed, and load-more is ended.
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

            // Stops further load-more triggers after a failed page; the next fresh result with
            // rows turns it back on.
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
        // Only a non-empty page with the layout bound changes the display; otherwise friendsList
        // is cleared.
        if (refreshLayout != null && list.size() > 0) {
            if (refreshLayout.getVisibility() != View.VISIBLE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.setRefreshing(false);
            // Fresh results rebuild every row and re-enable load-more; appended pages keep the
            // current rows, add the new ones after them and complete the load. Example: 10 rows
            // plus a page of 5 gives 15 rows.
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
            // Sets the shared userId that FriendsItems built later will store.
            userId = GuardianApplication.getUserData().getId();
            gameName = "";
        } else {
            userId = "0";
            gameName = SpUtils.getString(getActivity(), "gameName");
            LogUtils.d("", "gamearr==" + gameName);
        }

        // The page number goes as a string, the fourth argument is a literal null, and isfresh is
        // passed through so the result is handled as a replace or an append.
        mPresenter.getFriends(userId, page + "", isfresh, null, filterType, gameName);
    }

    @Override
    public void onRefresh() {
        // Back to the first page before a replacing request.
        page = 1;
        requestData(true);
    }
}
