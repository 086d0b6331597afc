/*
 * Hosts a ViewPager filled by FriendsPagerAdapter and keeps four tab labels in step with it, so
 * the label for the current page is the selected one. A swipe reaches highlightTab through the
 * page-change listener, and a tap on a label sets the page and highlights it directly. The
 * fragment also listens on the event bus for the "friends_to_detail" tag. For those events it
 * opens a post's detail screen, or the login screen when no user is logged in.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.di.component.DaggerMyFriendsComponent;
import com.dalsalor.guardian.di.module.MyFriendsModule;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.mvp.contract.MyFriendsContract;
import com.dalsalor.guardian.mvp.presenter.MyFriendsPresenter;
import com.dalsalor.guardian.mvp.model.entity.MyFriendContentResult;
import com.dalsalor.guardian.mvp.ui.activity.FriendsDetailActivity;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.adapter.FriendsPagerAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseFragment;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import static com.jess.arms.utils.Preconditions.checkNotNull;

public class MyFriendsPagerFragment extends BaseFragment<MyFriendsPresenter> implements MyFriendsContract.MyFriendsView {
    @BindView(R.id.tv_type_all)
    TextView mTvTypeAll;
    @BindView(R.id.tv_type_content)
    TextView mTvTypeContent;
    @BindView(R.id.tv_type_my_reward)
    TextView mTvTypeMyReward;
    @BindView(R.id.tv_type_my_reply)
    TextView mTvTypeMyReply;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private FriendsPagerAdapter pagerAdapter;

    public static MyFriendsPagerFragment newInstance() {
        MyFriendsPagerFragment fragment = new MyFriendsPagerFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerMyFriendsComponent.builder().appComponent(appComponent).myFriendsModule(new MyFriendsModule(this)).build().inject(this);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_friend_content, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Uses the child fragment manager, so the page fragments belong to this fragment rather
        // than to the activity.
        pagerAdapter = new FriendsPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires after a swipe, or after a setCurrentItem that changes the page, and keeps
                // the tab highlight in step.
                highlightTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not report its initial page through onPageSelected, so the tab for page 0
        // is highlighted here by hand.
        highlightTab(0);
    }

    /**
     * Runs on the main thread for every event posted with this tag, so the activity below is
     * started from the main thread.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "friends_to_detail")
    public void toDetail(MyFriendContentResult.Result.Forum bean) {
        if (GuardianApplication.isLoggedIn()) {
            Intent intent = new Intent(getActivity(), FriendsDetailActivity.class);
            // The forum id extra comes from forum_id when the post's type is 3 and from id for any
            // other type, sent as a String.
            if (bean.getType() == 3) {
                intent.putExtra("forumid", "" + bean.getForum_id());
            } else {
                intent.putExtra("forumid", "" + bean.getId());
            }
            // Article type and author id use the same String conversion as the forum id.
            intent.putExtra("arttype", "" + bean.getArticle_type());
            intent.putExtra("frienduid", "" + bean.getAppuserid());

            launchActivity(intent);
        } else {
            launchActivity(new Intent(getActivity(), LoginActivity.class));

        }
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

    @OnClick({R.id.tv_type_all, R.id.tv_type_content, R.id.tv_type_my_reward, R.id.tv_type_my_reply})
    public void onViewClicked(View view) {
        // highlightTab is also called directly because setCurrentItem on the page already shown
        // triggers no onPageSelected. When the page does change, the listener highlights the same
        // tab a second time, which has no further effect.
        switch (view.getId()) {
            case R.id.tv_type_all:
                highlightTab(0);
                mViewpager.setCurrentItem(0);
                break;
            case R.id.tv_type_content:
                mViewpager.setCurrentItem(1);
                highlightTab(1);
                break;
            case R.id.tv_type_my_reward:
                mViewpager.setCurrentItem(2);
                highlightTab(2);
                break;
            case R.id.tv_type_my_reply:
                mViewpager.setCurrentItem(3);
                highlightTab(3);
                break;
        }
    }

    /**
     * Clears all four labels before selecting one, so a position outside 0 to 3 leaves none
     * selected.
     */
    public void highlightTab(int position) {

        mTvTypeAll.setSelected(false);
        mTvTypeContent.setSelected(false);
        mTvTypeMyReward.setSelected(false);
        mTvTypeMyReply.setSelected(false);

        switch (position) {
            case 0:
                mTvTypeAll.setSelected(true);
                break;
            case 1:
                mTvTypeContent.setSelected(true);
                break;
            case 2:
                mTvTypeMyReward.setSelected(true);
                break;
            case 3:
                mTvTypeMyReply.setSelected(true);
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


}
