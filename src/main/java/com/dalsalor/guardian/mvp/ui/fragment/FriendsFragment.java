/*
 * Hosts a four-tab pager of social feeds under a title bar with search, my-friends and publish
 * buttons, and shows a game-type picker that appears once. initData asks the presenter for game
 * types, builds the pager and binds the title buttons. When the presenter answers through
 * showGameTypes with a non-empty list, showLikeView inflates a ViewStub grid, collects the checked
 * ids and submits them on confirm. The selected tab is saved in SpUtils under "tab" on every page
 * change and restored in onResume, and each page change or button click sends a ReportManager
 * event built from reportEvent. An event-bus subscriber opens the detail screen for a tapped item.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.ANJBaseFragment;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.di.component.DaggerFriendsComponent;
import com.dalsalor.guardian.di.module.FriendsModule;
import com.dalsalor.guardian.mvp.contract.FriendsContract;
import com.dalsalor.guardian.mvp.model.entity.FriendsItem;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;
import com.dalsalor.guardian.mvp.model.entity.GameTypeResult;
import com.dalsalor.guardian.mvp.presenter.FriendsPresenter;
import com.dalsalor.guardian.mvp.ui.activity.FriendsDetailActivity;
import com.dalsalor.guardian.mvp.ui.activity.FriendsSearchActivity;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.activity.MyFriendsActivity;
import com.dalsalor.guardian.mvp.ui.adapter.FriendsPagerAdapter;
import com.dalsalor.guardian.mvp.ui.adapter.LikeTypeAdapter;
import com.dalsalor.guardian.mvp.ui.widget.PublishPopup;
import com.chad.library.adapter.base.BaseQuickAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FriendsFragment extends ANJBaseFragment<FriendsPresenter>
        implements SwipeRefreshLayout.OnRefreshListener
        ,View.OnClickListener
        ,View.OnTouchListener
        ,FriendsContract.FriendsView {

    @BindView(R.id.iv_search_title)
    ImageView mSearchView;                 //搜索按钮

    @BindView(R.id.tv_my_friends)
    TextView mMyFriendsTv;                 //我的好友

    @BindView(R.id.tv_right_title)
    TextView btn_upload;

    @BindView(R.id.tab_my_friends)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager_friend)
    ViewPager mViewPager;
    /**
     * Built in setupViewPager over the child fragment manager, so its pages are nested inside this
     * fragment.
     */
    FriendsPagerAdapter pagerAdapter;                   //viewpager适配器

    @BindView(R.id.rl_contain)
    RelativeLayout mRelativeLayout;

    @BindView(R.id.stub_view)
    ViewStub mViewStub;

    /**
     * Looked up again on every showLikeView call, after the stub has been inflated or made
     * visible.
     */
    private View likeTypeView;
    TextView likeConfirmTv;
    TextView likeCancelTv;
    RecyclerView likeTypeRecycler;

    /**
     * Guards the stub, since ViewStub.inflate may run only once; later calls only make it visible
     * again.
     */
    boolean likeViewInflated = false;

    /**
     * Index of the tab shown, 0 to 3; onResume reads it from SpUtils and clamps it.
     */
    int currentTab = 0;
    public static FriendsFragment newInstance() {
        return new FriendsFragment();
    }

    @Override
    public void setupFragmentComponent(com.jess.arms.di.component.AppComponent appComponent) {
        DaggerFriendsComponent.builder().appComponent(appComponent).friendsModule(new FriendsModule(this)).build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friends_layout, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs before the pager is built; the presenter answers later through showGameTypes.
        requestGameTypes();                 //请求游戏类别
        setupViewPager();
        bindClickListeners();
    }



    private void bindClickListeners() {
        btn_upload.setOnClickListener(this);
        mMyFriendsTv.setOnClickListener(this);

        mSearchView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();


        // The stored index persists across restarts; any value outside 0 to 3, such as a stored 5
        // or -1, falls back to the first tab because there are only four titles.
        currentTab = SpUtils.getInt(getContext(), "tab", 0);
        if (currentTab < 0 || currentTab >3) {
            currentTab = 0;
        }

        // Applied on every resume, so returning to this screen reopens the last tab chosen.
        mViewPager.setCurrentItem(currentTab);
    }

    private void setupViewPager() {
        ArrayList<String> titlelist = new ArrayList<>();
        titlelist.add("全部");
        titlelist.add("圈子");
        titlelist.add("攻略");
        titlelist.add("提问");
        // Four titles give four pages; their order fixes the positions reported in onPageSelected
        // and the range clamped in onResume.
        pagerAdapter = new FriendsPagerAdapter(getChildFragmentManager(), titlelist);
        mViewPager.setAdapter(pagerAdapter);
        // On a new fragment currentTab is still 0 here; onResume moves to the saved tab
        // afterwards.
        mViewPager.setCurrentItem(currentTab);
        // setOnPageChangeListener replaces any earlier listener; this one saves the tab and sends
        // one report for each position.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Saved before reporting, so that onResume restores this page.
                SpUtils.putInt(getContext(), "tab", position);

                if (position == 0) {
                    ReportManager.sendAppEvent(reportEvent.setHasFrom("social", "clkAll", "23"));
                } else if (position == 1) {
                    ReportManager.sendAppEvent(reportEvent.setHasFrom("social", "clkSocial", "23"));
                } else if (position == 2) {
                    ReportManager.sendAppEvent(reportEvent.setHasFrom("social", "clkResearch", "23"));
                } else if (position == 3) {
                    ReportManager.sendAppEvent(reportEvent.setHasFrom("social", "clkAsk", "23"));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after setAdapter, so the tabs are built from the pager's pages.
        mTabLayout.setupWithViewPager(mViewPager);

        DetailCommentFragment.setIndicator(mTabLayout, 5, 5);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void stopRefreshing() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showFriends(List<FriendsResult.DataBeanX.DataBean> dataBeans, boolean isFirstPage) {
    }

    @Override
    public void showMessage(String msg) {
        Toasty.info(getActivity(), msg).show();
    }

    @Override
    public void launchActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    @Override
    public void hideLoading() {

    }

    //显示选择喜欢类型的页面
    private void showLikeView(final List<GameTypeResult.Category> categories) {
        // Returns without showing anything if the stub, the container or the root view is missing,
        // for example when types arrive after the view has gone.
        if (mViewStub == null || mRelativeLayout == null || getView() == null) {
            return;
        }

        // The flag is cleared as soon as the picker is shown, so requestGameTypes will not ask
        // again while the flag stays false, whether or not the user confirms.
        SpUtils.putBoolean(getActivity(), "gametype", false);
        LogUtils.d("", "showLikeView======");
        // A new set on each call, holding category ids as strings; confirm sends whatever it holds
        // at that moment.
        final Set selectedIds = new HashSet();
        if (!likeViewInflated) {
            // After inflation, the stub's own setVisibility is forwarded to the inflated layout,
            // which is how confirm and cancel hide the picker later.
            mViewStub.inflate();
            likeViewInflated = true;
        } else {
            mViewStub.setVisibility(View.VISIBLE);
        }

        likeTypeView = getView().findViewById(R.id.view_like_type);
        likeConfirmTv = (TextView) likeTypeView.findViewById(R.id.tv_like_true);
        likeCancelTv = (TextView) likeTypeView.findViewById(R.id.tv_like_cancle);
        // Returning true consumes every touch on the overlay, so it never reaches the feed
        // beneath.
        likeTypeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        likeTypeRecycler = (RecyclerView) likeTypeView.findViewById(R.id.grid_like_type);
        LikeTypeAdapter likeAdapter = new LikeTypeAdapter(getActivity(), R.layout.view_like_item, categories);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        likeTypeRecycler.setLayoutManager(layoutManager);
        likeTypeRecycler.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each item view is expected to be a CheckBox; its checked state when the click is
                // handled decides whether the id is added or removed. Adding an id twice leaves
                // the set unchanged.
                CheckBox cb = ((CheckBox)view);
                Boolean select = cb.isChecked();

                //添加或移除所选类型
                if (select) {
                    selectedIds.add("" + categories.get(position).getId());
                } else {
                    selectedIds.remove("" + categories.get(position).getId());
                }
            }
        });

        likeConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the picker, then submits the selected ids, which may be an empty set.
                mViewStub.setVisibility(View.INVISIBLE);

                //请求提交喜欢类型
                mPresenter.submitLikeTypes(selectedIds);
            }
        });

        likeCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the picker without submitting; the cleared flag still keeps the
                // picker from coming back.
                mViewStub.setVisibility(View.INVISIBLE);
            }
        });
    }

    //请求游戏类型
    private void requestGameTypes() {
        // Loads types only for a logged-in user whose "gametype" flag is still true; the flag
        // defaults to true when it has never been stored.
        if (GuardianApplication.isLoggedIn() && SpUtils.getBoolean(getActivity(), "gametype", true)) {
            mPresenter.loadGameTypes();
        }
    }

    @Override
    public void showGameTypes(List<GameTypeResult.Category> categories) {
        // An empty list shows nothing and leaves the "gametype" flag set, so the next initData
        // asks again.
        if (categories.size() > 0) {
            showLikeView(categories);
        }
    }

    @Override
    public void onClick(View view) {
        // Search opens without login; my-friends and publish require login and open LoginActivity
        // otherwise.
        switch (view.getId()) {
            case R.id.iv_search_title:
                ReportManager.sendAppEvent(reportEvent.setHasFrom("social", "clkSearch", "23"));
                //搜索好友
                launchActivity(new Intent(getActivity(), FriendsSearchActivity.class));
                break;
            case R.id.tv_my_friends:
                //跳转到我的好友页面
                ReportManager.sendAppEvent(reportEvent.setHasFrom("social", "clkMySocial", "23"));
                if (!GuardianApplication.isLoggedIn()) {
                    launchActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    launchActivity(new Intent(getActivity(), MyFriendsActivity.class));
                }
                break;
            case R.id.tv_right_title:
                ReportManager.sendAppEvent(reportEvent.setHasFrom("social", "clkPublish", "23"));
                if (GuardianApplication.isLoggedIn()) {
                    // The popup is given reportEvent and is anchored to the publish button.
                    PublishPopup.getInstance(reportEvent).show(getActivity(), btn_upload);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Receives FriendsItem events posted with this tag, delivered on the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "friends_to_detail")
    public void toDetail(FriendsItem friendsItem) {
        if (GuardianApplication.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
            // The numeric ids are turned into strings by concatenation before they go into the
            // extras.
            intent.putExtra("arttype", friendsItem.getResultList().getArticle_type());
            intent.putExtra("forumid", friendsItem.getResultList().getId() + "");
            intent.putExtra("frienduid", friendsItem.getResultList().getAppuserid() + "");
            launchActivity(intent);
        } else {
            launchActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }


}
