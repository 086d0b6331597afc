/*
 * Loads pages of the user's own forum posts through getMyForumList and sends follow or unfollow
 * requests, all on the io scheduler with results on the main thread. Both list entry points share
 * load, which differs only by the reward flag. That flag picks showForumList with showNoMoreData,
 * or setData with finishLoading. The four public follow methods reduce to two cases of the private
 * follow(uid, boolean).
 */
package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.contract.FriendContract;
import com.dalsalor.guardian.mvp.contract.FriendsContract;
import com.dalsalor.guardian.mvp.model.entity.MyFriendContentResult;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The user's own forum lists ("my friends" pages) and the follow toggle on them. */
public class FriendPresenter extends BasePresenter<FriendsContract.Model, FriendContract.RewardView> {

    public FriendPresenter(FriendsContract.Model model, FriendContract.RewardView rootView) {
        super(model, rootView);
    }

    /** A page of this type for MyFriendAllContent, MyFriendContent and MyFriendQuestion. */
    public void loadFriendContent(String page, String type, boolean refresh) {
        load(page, type, refresh, false);
    }

    /** A page of this type for MyFriendReward. */
    public void getForumList(String page, String type, boolean refresh) {
        load(page, type, refresh, true);
    }

    /** A refresh shows even an empty first page (so the empty view shows); an empty further page ends the list. */
    private void load(String page, String type, final boolean refresh, final boolean reward) {
        mModel.getMyForumList(AppParamsUtils.getAppUserid(), page, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Read before the code check, so a refusal that still carries a list shows
                    // both its message and its rows.
                    List<MyFriendContentResult.Result.Forum> forums = result.getData() == null ? null : result.getData().getData();
                    if (result.getCode() != 0) {
                        mRootView.showMessage(result.getMsg());
                    }
                    // Example: a refresh that returns an empty list still hands that empty list to
                    // the view, while an empty later page skips this and only ends the list below.
                    if (forums != null && (refresh || !forums.isEmpty())) {
                        if (reward) {
                            mRootView.showForumList(forums, refresh);
                        } else {
                            mRootView.setData(forums, refresh);
                        }
                    }
                    // A null list, from a missing payload or a missing inner list, also ends the
                    // list, so the view stops asking for more.
                    if (forums == null || forums.isEmpty()) {
                        if (reward) {
                            mRootView.showNoMoreData();
                        } else {
                            mRootView.finishLoading();
                        }
                    }
                }, throwable -> {
                    // A network error shows the message and also ends loading, so the view does
                    // not wait for a page that will not come.
                    mRootView.showMessage("网络异常");
                    if (reward) {
                        mRootView.showNoMoreData();
                    } else {
                        mRootView.finishLoading();
                    }
                });
    }

    public void followUser(String uid) {
        follow(uid, true);
    }

    public void unfollowUser(String uid) {
        follow(uid, false);
    }

    /**
     * follow(uid) makes the same request as followUser, and cancelFollow the same as unfollowUser.
     */
    public void follow(String uid) {
        follow(uid, true);
    }

    public void cancelFollow(String uid) {
        follow(uid, false);
    }

    /**
     * The server's message is shown whatever the code, so success and refusal reach the view the
     * same way.
     */
    private void follow(String uid, boolean follow) {
        mModel.follow(AppParamsUtils.getAppUserid(), uid, follow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mRootView.showMessage(result.getMsg()), throwable -> mRootView.showMessage("网络异常"));
    }
}
