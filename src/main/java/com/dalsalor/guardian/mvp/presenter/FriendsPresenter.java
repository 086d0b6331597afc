/*
 * Serves the social hub: it loads the game types to pick from, saves the liked ones, pages the
 * forum feed, and sends likes and follows. Each request runs on the io scheduler with results on
 * the main thread. The two feed entry points share loadFriends and differ only in which view
 * methods take the page and the failure. The one-shot actions share send, which shows the server's
 * message whatever the code.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.text.TextUtils;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.mvp.contract.FriendsContract;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.FriendsResult;
import com.jess.arms.mvp.BasePresenter;

import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The social hub's liked game types and the feed pages: the posts, likes and follows. */
public class FriendsPresenter extends BasePresenter<FriendsContract.Model, FriendsContract.FriendsView> {

    public FriendsPresenter(FriendsContract.Model model, FriendsContract.FriendsView rootView) {
        super(model, rootView);
    }

    public void loadGameTypes() {
        mModel.getGameTypes(AppParamsUtils.getAppUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A refusal or an empty payload is ignored silently; only a network error is
                    // shown.
                    if (result.getCode() == 0 && result.getData() != null) {
                        mRootView.showGameTypes(result.getData());
                    }
                }, throwable -> mRootView.showError("网络异常"));
    }

    /** The ids of the liked types, comma-joined (none: an empty string). */
    public void submitLikeTypes(Set ids) {
        // TextUtils.join uses each element's toString in the set's iteration order; for example,
        // ids 3 and 7 become "3,7" or "7,3".
        send(mModel.saveGameTypes(AppParamsUtils.getAppUserid(), TextUtils.join(",", ids)));
    }

    /** A page of posts for HomeAllFriendsFragment and HomeFriendsFragment. */
    public void getFriends(String userId, String page, boolean fresh, String keyword, String type, String gameName) {
        loadFriends(userId, page, fresh, keyword, type, gameName, false);
    }

    /** A page of posts for HomeQuetionFragment and HomeStrategyFragment. */
    public void requestFriendsList(String userId, String page, boolean fresh, String keyword, String type, String gameName) {
        loadFriends(userId, page, fresh, keyword, type, gameName, true);
    }

    /** An empty page, or a refusal (its message shown), ends the list. */
    private void loadFriends(String userId, String page, final boolean fresh, String keyword, String type, String gameName,
                             final boolean asList) {
        mModel.getForumList(userId, page, keyword, type, gameName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Read before the code check; a null payload or a null inner list counts as
                    // empty.
                    List<FriendsResult.DataBeanX.DataBean> list = result.getData() == null ? null : result.getData().getData();
                    if (result.getCode() != 0) {
                        mRootView.showMessage(result.getMsg());
                    }
                    // Any refusal ends the list, even if it carries rows. For example, code 1 with
                    // ten posts shows the message and then only showNoMore.
                    if (result.getCode() != 0 || list == null || list.isEmpty()) {
                        mRootView.showNoMore();
                    } else if (asList) {
                        mRootView.showFriendsList(list, fresh);
                    } else {
                        mRootView.showFriends(list, fresh);
                    }
                }, throwable -> {
                    // The two feeds report a failure through different view methods, neither with
                    // a message text.
                    if (asList) {
                        mRootView.showNetworkError();
                    } else {
                        mRootView.showError();
                    }
                });
    }

    public void thumbsUp(String forumId) {
        send(mModel.thumbsUp(AppParamsUtils.getAppUserid(), forumId));
    }

    /**
     * true follows and false unfollows; both go through send.
     */
    public void addConcern(String uid) {
        send(mModel.follow(AppParamsUtils.getAppUserid(), uid, true));
    }

    public void cancelConcern(String uid) {
        send(mModel.follow(AppParamsUtils.getAppUserid(), uid, false));
    }

    /**
     * followUser and unfollowUser delegate to addConcern and cancelConcern, so all four reach the
     * same model call.
     */
    public void followUser(String uid) {
        addConcern(uid);
    }

    public void unfollowUser(String uid) {
        cancelConcern(uid);
    }

    /** The server's message, whichever the answer. */
    private void send(Observable<BaseResult> request) {
        // A non-zero code is not treated as an error here; only a thrown error shows the
        // network-error text.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> mRootView.showMessage(result.getMsg()), throwable -> mRootView.showError("网络异常"));
    }
}
